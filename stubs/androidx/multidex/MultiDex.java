// Stand-in for androidx.multidex (served only as an .aar): on API 21 and up the runtime loads
// every dex file itself, so install has nothing to do, as on a device.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
