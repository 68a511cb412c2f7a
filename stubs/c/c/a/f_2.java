// Stand-in for ReLinker's library loader under the name the project calls (served only as an
// .aar). Libraries load through System.loadLibrary from java.library.path; there is no APK to
// extract them from, so a forced relink only logs.
package c.c.a;

import android.content.Context;
import android.util.Log;

public class f_2 {
    boolean force;

    /** Forces the next loads to relink; returns this loader. */
    public f_2 a() {
        force = true;
        Log.i("ReLinker", "forced relink");
        return this;
    }

    /** Loads the named library, or throws b_2 when it can't be loaded. */
    public void a(Context context, String library) {
        try {
            System.loadLibrary(library);
            Log.i("ReLinker", "loaded " + library + (force ? " (relinked)" : ""));
        } catch (UnsatisfiedLinkError e) {
            throw new b_2(e);
        }
    }
}
