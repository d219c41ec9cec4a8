package com.telrania.dslrblur;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared test helpers: the backend, waiting on background work, a photo to edit, a gallery. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the local Parse server with its sample content (a no-op when it is up). */
    public static void startParseServer() throws Exception {
        assertEquals("parse server start", 0, new ProcessBuilder("bash", "stubs/parse-server/start").inheritIO().start().waitFor());
    }

    /**
     * The gallery of a targetSdk-28 device, which takes rows carrying the file path (_data);
     * Robolectric's own media provider refuses them. Register it with
     * Robolectric.setupContentProvider(TestSupport.Gallery.class, MediaStore.AUTHORITY).
     */
    public static class Gallery extends ContentProvider {
        final List<ContentValues> rows = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { rows.add(values); return ContentUris.withAppendedId(uri, rows.size()); }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Runs the main looper, moving its clock on, until the condition holds; fails after the given time. */
    public static void waitFor(String what, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A PNG photo with a colour gradient and a dark square, written to external storage. */
    public static File photo(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int x = 0; x < width; x++) {
            paint.setColor(Color.rgb(255 * x / width, 128, 255 - 255 * x / width));
            canvas.drawLine(x, 0, x, height, paint);
        }
        paint.setColor(Color.BLACK);
        canvas.drawRect(width / 4f, height / 4f, width / 2f, height / 2f, paint);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
