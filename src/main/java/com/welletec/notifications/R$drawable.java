/*
 * Holds the generated identifier of the drawable that SmallIconResolver returns.
 */
package com.welletec.notifications;

public final class R$drawable {
   public static final int fatapp_local_notfn_small_icon = 2131099785;

   private R$drawable() {
   }
}
