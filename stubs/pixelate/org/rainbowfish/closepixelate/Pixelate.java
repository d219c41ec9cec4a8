// Stand-in for the "Close Pixelate for Android" library (org.rainbowfish:close-pixelate, Boris
// Maslakov's port of David DeSandro's close-pixelate): own code with the library's class and member
// names, only the members the app calls.
package org.rainbowfish.closepixelate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Renders pixelation layers of a bitmap into a new one. */
public class Pixelate {

    /**
     * Returns a new ARGB_8888 bitmap of in's size with the layers drawn in order over a
     * transparent background; in is not changed.
     */
    public static Bitmap fromBitmap(Bitmap in, PixelateLayer... layers) {
        int w = in.getWidth();
        int h = in.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (PixelateLayer layer : layers) {
            float size = layer.size == null ? layer.resolution : layer.size;
            float half = size / 2f;
            // A diamond is a square turned 45 degrees whose corners span size.
            float halfDiamond = size / (float) Math.sqrt(2) / 2f;
            for (float y = -layer.resolution / 2f + layer.offset; y <= h + layer.resolution; y += layer.resolution) {
                for (float x = -layer.resolution / 2f + layer.offset; x <= w + layer.resolution; x += layer.resolution) {
                    // Shapes past an edge take the colour of the nearest edge pixel.
                    int pixel = in.getPixel((int) Math.max(0, Math.min(x, w - 1)), (int) Math.max(0, Math.min(y, h - 1)));
                    paint.setColor(Color.argb((int) (Color.alpha(pixel) * layer.alpha),
                            Color.red(pixel), Color.green(pixel), Color.blue(pixel)));
                    switch (layer.shape) {
                        case Circle:
                            canvas.drawCircle(x, y, half, paint);
                            break;
                        case Diamond:
                            canvas.save();
                            canvas.rotate(45, x, y);
                            canvas.drawRect(x - halfDiamond, y - halfDiamond, x + halfDiamond, y + halfDiamond, paint);
                            canvas.restore();
                            break;
                        default:
                            canvas.drawRect(x - half, y - half, x + half, y + half, paint);
                    }
                }
            }
        }
        return out;
    }
}
