/*
 * Installs an actor's native libraries through a relinker object and keeps a cache file with one
 * line per actor, recording the app version the libraries were last installed for. PerformReLink
 * reads the cache and finds the actor's line. It compares that line with the current
 * versionCode:versionName and calls the relinker's no-argument a() only when they differ. It then
 * passes each library name to relinker.a(context, name) and rewrites the cache if the version
 * changed. The two-argument overload reads the library names from an asset, one per line.
 */
package com.welletec.fatapptrunk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Keep;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class NativeLibraries {
    @Keep
    public static void PerformReLink(Context context, String actorID, String[] libraryNames) throws PackageManager.NameNotFoundException, IOException {
        PackageManager packageManager = context.getPackageManager();

        PackageInfo pi = packageManager.getPackageInfo(context.getPackageName(), 0);
        // Example: versionCode 12 and versionName 1.4 give "12:1.4"; a change to either makes the
        // actor's entry count as changed.
        String currentVersionString = Integer.toString( pi.versionCode) + ":" + pi.versionName;

        List<String> cacheLines = new ArrayList<>();
        int actorIndex = -1;
        // Starts true, so a missing cache file or a missing actor line is treated as changed.
        boolean actorVersionChanged = true;

        File cacheFile = new File( context.getCacheDir(), "fatapp_relink_cache.txt" );

        if( cacheFile.exists() ) {
            // The colon is part of the prefix, so actor "ab" does not match the line "abc:12:1.4".
            String cachePrefix = actorID + ":";
            FileInputStream fis = new FileInputStream(cacheFile);
            cacheLines = readLines(fis);

            //Find the first instance of the actor version in the cache (if any)
            for (int x = 0; x < cacheLines.size(); x++) {
                if (cacheLines.get(x).startsWith( cachePrefix )) {
                    actorIndex = x;

                    // Everything after the prefix is compared; for example, the line "ab:12:1.4"
                    // yields "12:1.4".
                    if (cacheLines.get(x).substring(cachePrefix.length()).equals(currentVersionString)) {
                        actorVersionChanged = false;
                    }
                    break;
                }
            }
        }

        c.c.a.f_2 relinker = c.c.a.c_2.a();

        if( actorVersionChanged ) {
            relinker.a();
        }

        //(re)install our libraries
        for (String library : libraryNames) {
            // A failure for one name is printed and skipped, so the remaining names are still
            // processed.
            try {
                relinker.a(context, library);
            } catch (c.c.a.b_2 e) {
                e.printStackTrace();
            }
        }

        // The file is rewritten only when the version differed; an up-to-date entry leaves it
        // untouched.
        if( actorVersionChanged ) {
            //Update the cache
            if( actorIndex < 0 ) {
                actorIndex = cacheLines.size();
                cacheLines.add("");
            }

            // Other actors' lines are written back unchanged, so one cache file serves every
            // actor.
            cacheLines.set(actorIndex,actorID + ":" + currentVersionString);
            writeLines( new FileOutputStream(cacheFile), cacheLines );
        }
    }

    private static List<String> readLines( InputStream s ) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(s));
        ArrayList<String> list = new ArrayList<>();

        while( r.ready() ) {
            String line = r.readLine();

            // Blank and whitespace-only lines are dropped, so list indexes count only non-blank
            // lines.
            if( line.trim().isEmpty() ) continue;

            list.add(line);
        }

        // Closing the reader also closes the stream passed in.
        r.close();

        return list;
    }

    private static void writeLines( OutputStream s, List<String> lines ) throws IOException {
        BufferedWriter w = new BufferedWriter( new OutputStreamWriter(s));

        for( int x=0; x<lines.size(); x++ ) {
            w.write( lines.get(x) );
            w.newLine();
        }

        // close flushes the buffer; the lines reach the file only at this point.
        w.close();
    }

	@Keep
	public static void PerformReLink( Context context, String actorID ) throws PackageManager.NameNotFoundException, IOException {
		// The asset name is actorID plus "-jni-lib.txt", so actor "ab" reads "ab-jni-lib.txt";
		// readLines skips blank lines in it.
		List< String > items = readLines(context.getAssets().open(actorID + "-jni-lib.txt"));

		PerformReLink( context, actorID, items.toArray(new String[items.size()]));
	}
}
