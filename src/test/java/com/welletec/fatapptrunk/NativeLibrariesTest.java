/*
 * Checks how NativeLibraries.PerformReLink uses the relink cache file. It forces a relink only
 * when a name has no line or an outdated one. It rewrites the file with current values and loads
 * each library through ReLinker. A name with no list throws IOException, while a library that
 * fails to load is printed and the rest still load.
 */
package com.welletec.fatapptrunk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welletec.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeLibrariesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same file that application start-up writes, with one line per name.
     */
    private final File cache = new File(context.getCacheDir(), "fatapp_relink_cache.txt");

    private List<String> lines() throws IOException {
        return Files.readAllLines(cache.toPath());
    }

    @Test
    public void relinkIsForcedOnlyWhenTheActorsLineIsMissingOrOld() throws Exception {
        Game.clearLog();
        // fatappads already has a current line, so the loader logs only the load, with no forced
        // relink.
        NativeLibraries.PerformReLink(context, "fatappads");
        assertEquals(Arrays.asList("loaded fatappads"), Game.log("ReLinker"));

        // Plants a blank line and an outdated fatapptrunk line among current ones.
        Files.write(cache.toPath(), Arrays.asList("unity:1:1.0", "", "fatapptrunk:0:0.9", "fatappads:1:1.0"));
        Game.clearLog();
        NativeLibraries.PerformReLink(context, "fatapptrunk");
        // extra has no line, so it is forced too. Its libraries come from the array, here
        // fatappads.
        NativeLibraries.PerformReLink(context, "extra", new String[] {"fatappads"});
        assertEquals(Arrays.asList("forced relink", "loaded fatapptrunk (relinked)", "forced relink", "loaded fatappads (relinked)"),
                Game.log("ReLinker"));
        // Afterwards the blank line is gone, fatapptrunk is updated in place and extra is appended
        // at the end.
        assertEquals(Arrays.asList("unity:1:1.0", "fatapptrunk:1:1.0", "fatappads:1:1.0", "extra:1:1.0"), lines());
    }

    @Test
    public void aMissingListThrowsAndAFailedLibraryIsPrintedWhileTheRestLoad() throws Exception {
        // The one-argument call for a name with no known list throws rather than loading nothing.
        assertThrows(IOException.class, () -> NativeLibraries.PerformReLink(context, "absent"));

        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures stderr, since the failed library is printed there; the finally block always
        // restores it.
        System.setErr(new PrintStream(printed, true));
        try {
            NativeLibraries.PerformReLink(context, "mixed", new String[] {"nosuchlib", "fatapptrunk"});
        } finally {
            System.setErr(err);
        }
        assertTrue(printed.toString().contains("nosuchlib"));
        assertTrue(Game.log("ReLinker").contains("loaded fatapptrunk (relinked)"));
        // Index 3 because start-up wrote three lines first, and the partial failure still records
        // mixed.
        assertEquals("mixed:1:1.0", lines().get(3));
    }
}
