/*
 * Returns one fixed drawable as the small icon and ignores the intent.
 */
package com.welletec.notifications;

import android.content.Intent;

class SmallIconResolver {

    static int getSmallIcon(Intent intent) {
        return R$drawable.fatapp_local_notfn_small_icon;
    }
}
