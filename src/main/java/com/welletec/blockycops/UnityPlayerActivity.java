/*
 * Hosts the Unity player as the game's main screen: onCreate builds an InputUnityPlayer around
 * this activity's InputAgent, wraps it for banner ad placement and shows it. Lifecycle, focus,
 * configuration, memory, key and touch callbacks are then forwarded to that player. Safe-area
 * insets reach the Unity object FatApp through checkForViewCutout, which runs on display changes
 * via a DisplayCutoutListener registered in onCreate and removed in onDestroy. The forwarding
 * methods assume onCreate has already assigned unityPlayer.
 */
package com.welletec.blockycops;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.Keep;

import com.welletec.android.modules.ADFBannerAdView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
    protected UnityPlayer unityPlayer;
    private DisplayCutoutListener displayListener;

    @Keep protected InputAgent mInputAgent;

    /**
     * Created here rather than in onCreate so the agent exists before the player view is built.
     */
    public UnityPlayerActivity()
    {
        mInputAgent = new InputAgent();
    }

    @Keep
    public void checkForViewCutout()
    {
        // Top and bottom insets come from these helpers and are sent as "top,bottom,0,0", so a top
        // of 80 and a bottom of 0 yield "80,0,0,0".
        int top = com.qmuiteam.qmui.a.d_2.b(this);
        int bottom = com.qmuiteam.qmui.a.d_2.a(this);

        UnityPlayer.UnitySendMessage("FatApp", "onSafeAreaChanged", String.format("%d,%d,0,0", top, bottom));
    }

    @Keep
    public boolean deviceHasCutout()
    {
        return com.qmuiteam.qmui.a.d_2.c(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events skip normal dispatch and go straight to Unity.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return unityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Keep
    public void fetchFirebaseInstanceID() {
        // The token arrives asynchronously through InstanceIdListener.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new InstanceIdListener(this));
    }

    // Pass any events not handled by (unregistered) views straight to UnityPlayer
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)     { return unityPlayer.injectEvent(event); }
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)       { return unityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event)            { return unityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event)    { return unityPlayer.injectEvent(event); }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also handed to the shared lifecycle registry for any components listening
        // there.
        com.welletec.fatapptrunk.AppGlobals.lifecycleRegistry.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onConfigurationChanged(Configuration newConfig)   { super.onConfigurationChanged(newConfig); unityPlayer.configurationChanged(newConfig); }
    @Override public void onWindowFocusChanged(boolean hasFocus)            { super.onWindowFocusChanged(hasFocus); unityPlayer.windowFocusChanged(hasFocus); }
    @Override public void onLowMemory()                                     { super.onLowMemory(); unityPlayer.lowMemory(); }
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        // Must come before setContentView, which onCreate calls below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The "unity" extra is passed through transformUnityArg and written back, so subclasses
        // can rewrite it; here it is returned unchanged.
        String tstr = getIntent().getStringExtra("unity");
        tstr = transformUnityArg(tstr);
        getIntent().putExtra("unity", tstr);

        unityPlayer = new InputUnityPlayer(this, mInputAgent);
        View view = ADFBannerAdView.encloseForBannerPlacement(this, unityPlayer);
        setContentView(view);
        unityPlayer.requestFocus();

        // re-check the safe area whenever the display changes
        displayListener = new DisplayCutoutListener(this);
        ((DisplayManager)getSystemService(DISPLAY_SERVICE)).registerDisplayListener(displayListener, new Handler());
    }
    /**
     * The display listener is removed before the player is destroyed, so no later display change
     * calls checkForViewCutout on a torn-down player.
     */
    @Override protected void onDestroy()        { ((DisplayManager)getSystemService(DISPLAY_SERVICE)).unregisterDisplayListener(displayListener); unityPlayer.destroy(); super.onDestroy(); }
    @Override protected void onPause()          { super.onPause(); unityPlayer.pause(); }
    @Override protected void onResume()         { super.onResume(); unityPlayer.resume(); }
    @Override protected void onStart()          { super.onStart(); unityPlayer.start(); }
    @Override protected void onStop()           { super.onStop(); unityPlayer.stop(); }
    @Override protected void onNewIntent(Intent intent)
    {
        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent);
        unityPlayer.newIntent(intent);
    }

    protected String transformUnityArg(String str) {return str;} // process unity parameters

    /**
     * Only the running-critical trim level is forwarded.
     */
    @Override public void onTrimMemory(int level) { super.onTrimMemory(level); if(level == TRIM_MEMORY_RUNNING_CRITICAL) unityPlayer.lowMemory(); }
}
