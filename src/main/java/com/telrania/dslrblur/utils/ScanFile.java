package com.telrania.dslrblur.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a bitmap into the app's DslrBlur folder on external storage and tells the media scanner.
 */
public class ScanFile {

    /**
     * Writes bitmap as <external storage>/DslrBlur/name, a PNG when name ends with ".png" and a
     * JPEG of the given quality otherwise, and returns the file's path. A failed write is printed
     * and the path is still returned, so callers can test whether the file exists.
     */
    public String saveImageSdcard(Context context, String name, int quality, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/DslrBlur");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }
}
