/*
 * Entry activity that stores the launch intent's extras for later reads, then either starts
 * UnityPlayerActivity in a cleared task or, when other activities already sit below it in its
 * task, simply finishes.
 */
package com.welletec.blockycops;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import java.util.concurrent.atomic.AtomicReference;

public class LauncherActivity extends Activity {
    @Keep public static AtomicReference<Bundle> intentExtras = new AtomicReference<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Stored on both paths, so a relaunch into a running game still updates the extras.
        intentExtras.set(getIntent().getExtras());
        if(isTaskRoot())
        {
            Intent intent = new Intent(this, UnityPlayerActivity.class);
            int flag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION;
            intent.addFlags(flag);
            startActivity(intent);
        }
        else
        {
            // Not being task root means other activities sit below this one, so finishing reveals
            // them instead of restarting the game.
            finish();
        }
    }
}
