/*
 * Holds the generated resource identifier of the file_paths XML resource.
 */
package com.welletec.sharesheet;

public final class R$xml {
   public static final int file_paths = 2131689472;

   private R$xml() {
   }
}
