/*
 * Activity whose lookups of the audio service go to the application context; every other service
 * name uses the normal activity lookup.
 */
package com.welletec.android.modules;

import android.app.Activity;

import androidx.annotation.NonNull;

public class AudioContextActivity extends Activity {
    @Override
    public Object getSystemService(@NonNull String name) {
            if (AUDIO_SERVICE.equals(name)) {
                return getApplicationContext().getSystemService(name);
            }
            return super.getSystemService(name);
        }
}
