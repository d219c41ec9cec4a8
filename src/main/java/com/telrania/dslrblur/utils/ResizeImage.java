package com.telrania.dslrblur.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads a photo from a file path, scaled to a given width with its aspect ratio kept.
 */
public class ResizeImage {

    private Context context;

    public ResizeImage(Context context) {
        this.context = context;
    }

    /**
     * Decodes the file at path and scales it to width; the height follows the aspect ratio, e.g.
     * 2000x1000 at width 1080 gives 1080x540. Returns null when the file does not decode.
     */
    public Bitmap getBitmap(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Subsample very large photos while they stay at least twice the wanted width.
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width * 2) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        int height = Math.max(1, Math.round((float) decoded.getHeight() * width / decoded.getWidth()));
        return Bitmap.createScaledBitmap(decoded, width, height, true);
    }
}
