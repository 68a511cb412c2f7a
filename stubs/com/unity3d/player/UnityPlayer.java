// Stand-in for the Unity engine's player view. The engine is not rebuilt: this view takes what the
// activity forwards and logs each call under the tag "Unity", as does UnitySendMessage.
package com.unity3d.player;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(ContextWrapper context) {
        super(context);
        setFocusable(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String value) {
        Log.i("Unity", gameObject + "." + method + "(" + value + ")");
    }

    private static void log(String call) {
        Log.i("Unity", call);
    }

    /**
     * Every key event is reported handled, whatever the engine would have done with it.
     */
    public boolean injectEvent(KeyEvent event) { log("injectEvent(key " + event.getKeyCode() + ")"); return true; }
    public boolean injectEvent(MotionEvent event) { log("injectEvent(" + MotionEvent.actionToString(event.getActionMasked()) + ")"); return true; }
    // The engine's view takes every touch it is given.
    @Override public boolean onTouchEvent(MotionEvent event) { return injectEvent(event); }
    public void configurationChanged(Configuration config) { log("configurationChanged"); }
    public void windowFocusChanged(boolean hasFocus) { log("windowFocusChanged(" + hasFocus + ")"); }
    public void lowMemory() { log("lowMemory"); }
    public void destroy() { log("destroy"); }
    public void pause() { log("pause"); }
    public void resume() { log("resume"); }
    public void start() { log("start"); }
    public void stop() { log("stop"); }
    public void newIntent(Intent intent) { log("newIntent(" + intent.getAction() + ")"); }
}
