// Stand-in for Google Play services' image loader: it reads the Uri through the ContentResolver
// on the main looper and answers onImageLoaded(uri, drawable, true), or (uri, null, false) when
// the image can't be read.
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;

public class ImageManager {
    public interface OnImageLoadedListener {
        void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable);
    }

    private final Context context;

    private ImageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageManager create(Context context) {
        return new ImageManager(context);
    }

    public void loadImage(OnImageLoadedListener listener, Uri uri) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Drawable drawable = null;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                drawable = Drawable.createFromStream(in, uri.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.onImageLoaded(uri, drawable, drawable != null);
        });
    }
}
