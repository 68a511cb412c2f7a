/*
 * Holds the generated resource identifier of the app_id string.
 */
package com.welletec.identifiers;

public final class R$string {
   public static final int app_id = 2131492891;

   private R$string() {
   }
}
