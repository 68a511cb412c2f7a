/*
 * Runs as an AsyncTask. doInBackground turns the drawable into a bitmap, compresses it as PNG
 * through a Base64 stream into memory, and keeps the text in encodedImage. onPostExecute then
 * passes that field to the callback on the UI thread, so the callback receives null if the string
 * could not be built.
 */
package com.welletec.android.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

final class DrawableEncoder extends AsyncTask<Void, Void, Void> {
    final DrawableEncodeHelper.EncodedCallback callback;
    String encodedImage;
    final Drawable drawable;

    DrawableEncoder(final Drawable drawable, final DrawableEncodeHelper.EncodedCallback callback) {
        this.drawable = drawable;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(final Void... voids) {
        final Bitmap bitmap;
        if (this.drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) this.drawable).getBitmap();
        } else {
            // Drawables that are not bitmaps are drawn into a new ARGB bitmap at their intrinsic
            // size. The bounds are set to the canvas first so the drawing fills exactly that
            // bitmap.
            bitmap = Bitmap.createBitmap(this.drawable.getIntrinsicWidth(),
                    this.drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            this.drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            this.drawable.draw(canvas);
        }
        final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // NO_WRAP keeps the encoded text on one line, with no newline characters.
        final Base64OutputStream outputStream
                = new Base64OutputStream(byteStream, Base64.NO_WRAP);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        try {
            // Closing flushes the last Base64 group and padding, so the bytes must be read only
            // after this.
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            this.encodedImage = new String(byteStream.toByteArray(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(final Void aVoid) {
        super.onPostExecute(aVoid);
        this.callback.onEncoded(this.encodedImage);
    }
}
