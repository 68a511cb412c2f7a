/*
 * String callback that forwards each delivered value unchanged as the onAuthenticationSuccess
 * message to the GoogleServicesManager object. GameServicesBridge's lifecycle handler installs it
 * as PlayGamesModule's string listener in onCreate and clears it in onDestroy.
 */
package com.welletec.android.modules;

import com.welletec.android.modules.GameServicesBridge.SignInLifecycleHandler;
import com.welletec.android.modules.PlayGamesModule.StringCallback;
import com.welletec.fatapptrunk.UnityHelper;

class AuthSuccessForwarder implements StringCallback {
    final SignInLifecycleHandler handler;

    AuthSuccessForwarder(final SignInLifecycleHandler handler) {
        this.handler = handler;
    }

    @Override
    public void deliver(String param) {
        UnityHelper.sendMessage("GoogleServicesManager", "onAuthenticationSuccess", param);
    }
}
