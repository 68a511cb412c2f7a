/*
 * Holds the generated identifier of the color that Receiver sets on notifications.
 */
package com.welletec.notifications;

public final class R$color {
   public static final int fatapp_local_notfn_color = 2130968656;

   private R$color() {
   }
}
