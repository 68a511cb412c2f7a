/*
 * Entry points called from Unity. initialize loads the native plugin, stores the player class, and
 * blocks its thread until MainThreadInit has run on the main looper. dispatchFocus posts pause or
 * resume work without waiting, and shutdown posts DestroyRunnable and blocks until it has run.
 * Each blocking call shares a fresh monitor and a one-element flag with the runnable it posts.
 * dispatchFocus and shutdown read AppGlobals.mainHandler, so initialize must have completed first.
 */
package com.welletec.fatapptrunk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

public class UnityPlugin {
    @Keep
    private static long nativeHandle;

    static native void i( Handler handler );

    @Keep
    static class ReferenceRunnable implements Runnable {
        final long mReference;

        ReferenceRunnable( long nativeReference ) {
            mReference = nativeReference;
        }

        @Override
        public void run() {
            a( mReference );
        }

        private static native void a( long nativeReference );
    }

    @Keep
    public static void initialize( Class<?> unityPlayer, Activity unityActivity ) {
        // The library must be loaded before UnityPlugin.i is called, and that call happens inside
        // MainThreadInit.
        System.loadLibrary( "fatapptrunk-unityplugin" );

        //This stores the unity class to talk back to unity
        UnityHelper.init( unityPlayer );

        Handler mainHandler = new Handler( Looper.getMainLooper() );

        Object monitor = new Object();
        // A one-element array lets the posted runnable set a flag that this thread reads under the
        // same monitor.
        final boolean[] ready = new boolean[]{ false };

        MainThreadInit init = new MainThreadInit( unityActivity, mainHandler, monitor, ready );

        //The setup itself runs on the main thread
        mainHandler.post( init );

        //Wait for the welletec init to complete
        synchronized( monitor ) {
            // The loop covers spurious wakeups, and an interrupt is printed before the wait
            // resumes, so this returns only once the flag is set. It must not be called on the
            // main thread, because the posted init needs that thread to run.
            while( !ready[ 0 ] ) {
                try {
                    monitor.wait();
                } catch( InterruptedException e ) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Keep
    public static void dispatchFocus( boolean paused ) {
        // true posts PauseRunnable (pause, stop); false posts ResumeRunnable (start, resume).
        if( paused ) {
            AppGlobals.mainHandler.post( new PauseRunnable() );
        } else {
            AppGlobals.mainHandler.post( new ResumeRunnable() );
        }
    }

    @Keep
    public static void shutdown() {
        Object monitor = new Object();
        final boolean[] ready = new boolean[]{ false };

        // Same handshake as initialize: this returns only after onDestroy has gone through the
        // registry and AppGlobals.activity is null.
        AppGlobals.mainHandler.post( new DestroyRunnable( monitor, ready ) );

        synchronized( monitor ) {
            while( !ready[ 0 ] ) {
                try {
                    monitor.wait();
                } catch( InterruptedException e ) {
                    e.printStackTrace();
                }
            }
        }
    }
}
