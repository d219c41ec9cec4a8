/*
 * Downloads each URL in StickerSubGridAdapter.selectedUrls, saves each decoded bitmap as a PNG
 * named by the matching selectedNames entry under a hidden sticker folder on external storage,
 * then reloads that folder into the sub grid. onPreExecute shows a non-cancelable
 * ProgressDialogWithNativeAd on the UI thread, and doInBackground does the network and file work
 * off it. onPostExecute dismisses the dialog and calls showServerSticker, which decodes every file
 * in the category folder and installs a new StickerGridAdapter. The folder name comes from the
 * static StrickerGridViewAdapter.filenameSticker, read both when saving and when reloading.
 */
package com.telrania.dslrblur.ServerStickerLoading;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import com.telrania.dslrblur.ProgressDialogWithNativeAd;
import com.telrania.dslrblur.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The String params are not read; the URLs and names come from static lists on
 * StickerSubGridAdapter.
 */
public class DownloadImage extends AsyncTask<String, String, Bitmap> {
    String[] fileNames1;
    String path;
    File isfile;
    Uri yourUri;
    Context pcontext;
    ProgressDialog progressDialog;
    public ArrayList<Bitmap> stickerGridData = new ArrayList<Bitmap>();
    GridView subGridView;
    ImageButton hideButton;
    /**
     * Holds the last bitmap fetched; doInBackground returns it, so the task result reflects only
     * the final URL, and it is null if that download failed.
     */
    Bitmap bitmap ;
    SharedPreferences sp;
    String shareImageFileName;
    ProgressDialogWithNativeAd progressDialogWithNativeAd;


    public DownloadImage(Context context,GridView subGridView,ImageButton hideButton) {
        pcontext = context;
        this.subGridView = subGridView;
        this.hideButton = hideButton;
        progressDialogWithNativeAd = new ProgressDialogWithNativeAd(pcontext);
    }

    /**
     * Returns null when the connection throws an IOException, and also when BitmapFactory cannot
     * decode the stream. try-with-resources closes the stream before the finally block
     * disconnects.
     */
    public static Bitmap getBitmapFromURL(String strURL) {
        try{
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        }catch (IOException ex){
        }
        return null;
    }

    @Override
    protected Bitmap doInBackground(String... params) {

        try{

            // selectedUrls and selectedNames are read at the same index, so both lists must have
            // the same order and at least the same length.
            for (int i = 0; i < StickerSubGridAdapter.selectedUrls.size(); i++) {
                bitmap = getBitmapFromURL(StickerSubGridAdapter.selectedUrls.get(i));
                // A failed download is skipped, and the loop moves on to the next URL.
                if (bitmap != null) {
                    saveImage(StickerSubGridAdapter.selectedNames.get(i), 100, bitmap, StrickerGridViewAdapter.filenameSticker);

                }
                System.out.println("BITMAP ="+bitmap);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);

        // onPostExecute runs on the UI thread, so the dialog is dismissed and the grid is rebuilt
        // there.
        progressDialogWithNativeAd.dismiss();
        showServerSticker(StrickerGridViewAdapter.filenameSticker, subGridView, hideButton);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown before doInBackground starts; setCancelable(false) keeps the back key from closing
        // it while downloads run.
        progressDialogWithNativeAd.show ();
        progressDialogWithNativeAd.setCancelable(false);
    }
    /**
     * The target folder is built from StrickerGridViewAdapter.filenameSticker under
     * .PixelMovieEffectsSticker.
     */
    public boolean saveImage(String pictureName, int quality, Bitmap bitmap, String folderPath) {
        String filePath = Environment.getExternalStorageDirectory().toString()+ "/.PixelMovieEffectsSticker/"+StrickerGridViewAdapter.filenameSticker;


        File file = new File(filePath);
        File stickerRoot = new File(Environment.getExternalStorageDirectory(), ".PixelMovieEffectsSticker");
        try {
            // Both checks compare canonical paths. The folder must be the sticker root or lie
            // inside it, and the PNG must lie inside that folder. For example, a filenameSticker
            // of "../x" or a pictureName of "../a" resolves outside and returns false before any
            // directory is created.
            if (!isWithin(stickerRoot, file) || !isWithin(file, new File(filePath, pictureName + ".png"))) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }

        // Directories are created only after the checks pass. If mkdirs fails, opening the stream
        // below throws FileNotFoundException, an IOException, and the method returns false.
        file.mkdirs();

        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;
            shareImageFileName = filePath + pictureName + ".png";

            isfile = new File(filePath, pictureName + ".png");

            yourUri = Uri.fromFile(isfile);
            FileOutputStream foutstream = new FileOutputStream(isfile);

            BufferedOutputStream bos = new BufferedOutputStream(foutstream);

            // A NullPointerException from compress is swallowed. The finally block still closes
            // the stream, and the method then goes on to return true.
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);

                bos.flush();
            } catch (NullPointerException e) {

            } finally {
                bos.close();
            }

            path = isfile.getPath();

            // Asks the media scanner to index the new file; the completion callback does nothing.
            MediaScannerConnection.scanFile(pcontext, new String[]{isfile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {

                public void onScanCompleted(String path, Uri uri) {

                }
            });
        } catch (IOException e) {
            return false;
        }
        // False when the path checks fail or writing fails.
        return true;

    }
    /**
     * Appending File.separator stops a plain prefix match. For example, base /a/b would otherwise
     * accept /a/bc. getCanonicalPath resolves ".." and symbolic links before the comparison.
     */
    private static boolean isWithin(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    }
    /**
     * Each call builds a new StickerGridAdapter. setGridData receives the grid and button fields
     * set in the constructor, while setAdapter uses the parameter; onPostExecute passes that same
     * field grid.
     */
    public void settingAdapter(ArrayList<Bitmap> data,GridView subGridView) {
        stickerGridData = data;
        StickerGridAdapter adapter = new StickerGridAdapter(pcontext,
                R.layout.sub_banner_row_layout, stickerGridData);
        adapter.setGridData(stickerGridData, this.subGridView, this.hideButton);
        subGridView.setAdapter(adapter);
    }
    public void showServerSticker(String selectedCategoryFolder, GridView subGridView,ImageButton hideButton) {
        ArrayList<Bitmap> filledList= new ArrayList<Bitmap>();
        if (!filledList.isEmpty()){
            filledList.clear();
        }
        String pathList = Environment.getExternalStorageDirectory().toString()+ "/.PixelMovieEffectsSticker/"+selectedCategoryFolder;
        File folderList = new File(pathList);
        // A missing folder, or a null result from list(), leaves the list empty. The grid is still
        // made visible with an empty adapter.
        if(folderList.exists()){
            fileNames1 = folderList.list();

            if (fileNames1 != null){
                for (int i = 0; i <= fileNames1.length - 1; i++) {
                    // decodeFile returns null for a file it cannot decode, and that null is still
                    // added to the list.
                    Bitmap myBitmap = BitmapFactory.decodeFile(folderList.getPath() +"/"+fileNames1[i]);
                    filledList.add(myBitmap);

                }
            }
        }

        subGridView.setVisibility(View.VISIBLE);
        settingAdapter(filledList,subGridView);
    }

}
