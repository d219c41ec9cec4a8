package com.telrania.dslrblur.utils;

import android.graphics.Bitmap;

/**
 * A fast approximation of a Gaussian blur: three box-blur passes each way over the pixels.
 */
public class BlurFilter {

    /**
     * Returns a blurred mutable ARGB_8888 copy of sentBitmap; the source is left unchanged.
     * radius is the box half-width in pixels, so 1 averages 3 pixels per pass; below 1 the copy
     * is returned unblurred.
     */
    public static Bitmap fastblur(Bitmap sentBitmap, int radius) {
        Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pix, tmp, w, h, 1, w, radius);
            boxBlur(tmp, pix, h, w, w, 1, radius);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each line of src along one axis over a window of 2 * radius + 1 pixels (edges
     * clamped) into dst. step moves along a line, lineStep moves to the next line.
     */
    private static void boxBlur(int[] src, int[] dst, int len, int lines, int step, int lineStep, int radius) {
        int div = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = src[base + Math.min(Math.max(i, 0), len - 1) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                int in = src[base + Math.min(i + radius + 1, len - 1) * step];
                int out = src[base + Math.max(i - radius, 0) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
