package com.telrania.dslrblur;

import android.graphics.Bitmap;

/** Holds the last composed image and the folder it was saved under, for sharing it later. */
public class ShareActivity {
    public static Bitmap bitmap;
    public static String folderName;

    public static void bitmapInformation(Bitmap bitmap, String folderName) {
        ShareActivity.bitmap = bitmap;
        ShareActivity.folderName = folderName;
    }
}
