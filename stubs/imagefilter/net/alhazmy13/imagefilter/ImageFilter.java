// Stand-in for the ImageFilter library by alhazmy13 (net.alhazmy13.ImageFilters:library, native
// filters in the original): own Java code with the library's class and member names, only the
// filters the app calls.
package net.alhazmy13.imagefilter;

import android.graphics.Bitmap;

/** Pixel filters; each returns a new bitmap and leaves its input unchanged. */
public class ImageFilter {

    public enum Filter {
        OIL, PIXELATE, MOTION_BLUR
    }

    /**
     * OIL takes an optional radius (default 5), PIXELATE an optional block size in pixels (default
     * 10), MOTION_BLUR an optional x and y speed in pixels (default 5, 1; further values are
     * ignored).
     */
    public static Bitmap applyFilter(Bitmap bitmap, Filter filter, Object... options) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] in = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        int[] out;
        switch (filter) {
            case OIL:
                out = oil(in, w, h, options.length < 1 ? 5 : (Integer) options[0]);
                break;
            case PIXELATE:
                out = pixelate(in, w, h, options.length < 1 ? 10 : (Integer) options[0]);
                break;
            default:
                out = options.length < 2 ? motionBlur(in, w, h, 5, 1)
                        : motionBlur(in, w, h, (Integer) options[0], (Integer) options[1]);
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Oil painting: each colour channel takes its most common value within radius around the
     * pixel (ties go to the lower value), so smooth areas break into flat patches.
     */
    private static int[] oil(int[] in, int w, int h, int radius) {
        int[] out = new int[in.length];
        int[][] count = new int[3][256];
        int[] best = new int[3];
        int[] bestCount = new int[3];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                java.util.Arrays.fill(bestCount, 0);
                for (int pass = 0; pass < 2; pass++) {
                    for (int dy = Math.max(0, y - radius); dy <= Math.min(h - 1, y + radius); dy++) {
                        for (int dx = Math.max(0, x - radius); dx <= Math.min(w - 1, x + radius); dx++) {
                            int p = in[dy * w + dx];
                            for (int c = 0; c < 3; c++) {
                                int v = (p >> (16 - 8 * c)) & 0xff;
                                if (pass == 1) {
                                    count[c][v] = 0; // clear the histograms for the next pixel
                                } else if (++count[c][v] > bestCount[c] || (count[c][v] == bestCount[c] && v < best[c])) {
                                    bestCount[c] = count[c][v];
                                    best[c] = v;
                                }
                            }
                        }
                    }
                }
                out[y * w + x] = (in[y * w + x] & 0xff000000) | best[0] << 16 | best[1] << 8 | best[2];
            }
        }
        return out;
    }

    /** Each size x size block takes the mean colour of its pixels. */
    private static int[] pixelate(int[] in, int w, int h, int size) {
        int[] out = new int[in.length];
        for (int by = 0; by < h; by += size) {
            for (int bx = 0; bx < w; bx += size) {
                long a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int y = by; y < Math.min(h, by + size); y++) {
                    for (int x = bx; x < Math.min(w, bx + size); x++) {
                        int p = in[y * w + x];
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                int c = (int) (a / n << 24 | r / n << 16 | g / n << 8 | b / n);
                for (int y = by; y < Math.min(h, by + size); y++) {
                    java.util.Arrays.fill(out, y * w + bx, y * w + Math.min(w, bx + size), c);
                }
            }
        }
        return out;
    }

    /**
     * Each pixel becomes the mean of the pixels along the streak (xSpeed, ySpeed) ahead of it,
     * clamped at the edges; (20, 0) smears 21 pixels horizontally.
     */
    private static int[] motionBlur(int[] in, int w, int h, int xSpeed, int ySpeed) {
        int steps = Math.max(1, Math.max(Math.abs(xSpeed), Math.abs(ySpeed)));
        int[] out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int i = 0; i <= steps; i++) {
                    int sx = Math.max(0, Math.min(w - 1, x + Math.round((float) i * xSpeed / steps)));
                    int sy = Math.max(0, Math.min(h - 1, y + Math.round((float) i * ySpeed / steps)));
                    int p = in[sy * w + sx];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                int n = steps + 1;
                out[y * w + x] = a / n << 24 | r / n << 16 | g / n << 8 | b / n;
            }
        }
        return out;
    }
}
