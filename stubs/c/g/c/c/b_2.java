// Stand-in for the ironSource SDK's integration helper (obfuscated name kept): the check only
// logs that it ran, since there are no ad network adapters to validate.
package c.g.c.c;

import android.app.Activity;
import android.util.Log;

public class b_2 {
    public static void a(Activity activity) {
        Log.i("IronSource", "validateIntegration(" + activity.getClass().getSimpleName() + ")");
    }
}
