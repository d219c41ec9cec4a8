/*
 * Shows a grid of lighting effects served from a backend and saves the ones the user picks to
 * external storage. onCreate reads "refCode" and "filename" from the launching intent, looks up
 * the matching "AppXML" row through Parse, and hands the URL of its "jsonFile" to
 * makeJsonObjectRequest. That Volley request parses the "lighting" array into AfterEffectPojo
 * items and passes them to settingAdapter, which installs the grid adapter. The download button
 * then copies the adapter's URL and name lists into selectedUrls and selectedNames and runs
 * DownloadImage. That task fetches each bitmap with getBitmapFromURL, writes it with saveImage
 * into the folder named by filename, and finally sets the activity result and closes.
 */
package com.telrania.dslrblur.afterEffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.dslrblur.DslrBlurApplication;
import com.telrania.dslrblur.R;
import com.telrania.dslrblur.ServerStickerLoading.ProgressDialogWithNativeAd;
import com.telrania.dslrblur.utils.ImageUtils;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerLightActivity extends Activity {
    ImageUtils imageUtils;
    Button download;
    ImageView back_button;
    TextView category_refrence;
    private GridView templatesGridView;
    private String TAG = "Sub cAtegory Activity";
    Context context;
    SharedPreferences sp;
    /**
     * Set from the "jsonFile" URL in the Parse callback and read only when the request is queued.
     */
    private String urlJsonObj;
    /**
     * Filled by the Volley response handler; settingAdapter then points this field at the list it
     * is given, which here is the same list.
     */
    public ArrayList<AfterEffectPojo> subbannerGridData;

    /**
     * Null until a response with at least one entry reaches settingAdapter, so before that the
     * download listener meets a null adapter and falls into its NullPointerException handler.
     */
    AfterEffectGridViewAdapter<AfterEffectPojo> aftereffectGridAdapter;
    /**
     * Paired by index with selectedUrls: DownloadImage saves the image at URL position i under the
     * name at position i, so this list must be at least as long.
     */
    ArrayList<String> selectedNames;

    ArrayList<String> selectedUrls;
    /**
     * Folder name under the sticker directory; isFilePresent checks for it and DownloadImage
     * passes it to saveImage as albumName.
     */
    public String filename;
    String path;
    /**
     * Starts false and is set to true only by saveImage on an IOException, never back;
     * onPostExecute reads it to pick the result code.
     */
    boolean saveFailed;
    /**
     * isfile, yourUri, shareImageFileName and path are overwritten by each saveImage call, so
     * after a download they describe the last image written.
     */
    File isfile;
    Uri yourUri;
    String shareImageFileName;

    /**
     * Sets up a full-screen layout, starts the Parse lookup that leads to the grid data, and wires
     * both buttons; the grid stays empty until the lookup and the JSON request both succeed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_server_light);
        context = this;
        selectedUrls = new ArrayList<String>();
        selectedNames = new ArrayList<String>();
        download = (Button) findViewById(R.id.action_button);
        back_button = (ImageView) findViewById(R.id.back_button);
        category_refrence = (TextView) findViewById(R.id.category_refrence);
        sp = getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE);

        imageUtils = new ImageUtils(this);

        // The intent must carry "refCode" as a decimal string; a missing extra or a non-numeric
        // value makes parseInt throw, and onCreate fails before the query starts.
        int refCode = Integer.parseInt(getIntent().getStringExtra("refCode"));
        filename = getIntent().getStringExtra("filename");
        System.out.println("REFFF"+refCode);
        System.out.println("FILEENAMEE"+filename);
        category_refrence.setText(R.string.light);
        templatesGridView = (GridView) findViewById(R.id.sub_banner_grid_view);
        subbannerGridData = new ArrayList<>();
        // When the folder for filename already exists on storage, the button reads as apply rather
        // than its layout text.
        if(isFilePresent()){
            download.setText(R.string.apply);
        }
        try {
            // Only "jsonFile" and "jsonChangeTag" are fetched, from the first AppXML row whose
            // "refCode" equals the parsed number.
            ParseQuery<ParseObject> imageQuery = ParseQuery.getQuery("AppXML");
            imageQuery.selectKeys(Arrays.asList("jsonFile","jsonChangeTag"));
            imageQuery.whereEqualTo("refCode" ,refCode);
            imageQuery.getFirstInBackground(new GetCallback<ParseObject>() {
                public void done(ParseObject object, ParseException e) {
                    // A non-null ParseException, which Parse also reports when no row matches,
                    // leads to the connection toast and no request.
                    if (e == null) {
                        try {
                            System.out.println("XML FILE:" + object.get("jsonFile"));
                            System.out.println("changeTag:" + object.get("jsonChangeTag"));
                            try {
                                // If "jsonFile" is missing or not a ParseFile, a toast is shown
                                // and no request is made.
                                ParseFile fileObject = (ParseFile) object.get("jsonFile");
                                urlJsonObj = fileObject.getUrl();
                            } catch (Exception e1) {
                                Toast.makeText(ServerLightActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            System.out.println("PARSEOBJECTURLLL" + urlJsonObj);

                            // Without a network nothing is requested, so the adapter stays null
                            // and the button handler refuses downloads.
                            if (imageUtils.isNetworkAvailable()) {
                                makeJsonObjectRequest(urlJsonObj);
                            }
                        } catch (IllegalStateException e1) {
                            Toast.makeText(ServerLightActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ServerLightActivity.this, "Exception in Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });



        } catch (Exception e) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A null adapter throws here and is caught below; a null URL list from an
                    // existing adapter does nothing.
                    if(aftereffectGridAdapter.getItemsUrls() != null) {
                        selectedUrls = aftereffectGridAdapter.getItemsUrls();
                        selectedNames = aftereffectGridAdapter.getItemsNames();
                        // A fresh task is created per click because an AsyncTask instance can be
                        // executed only once.
                        new DownloadImage().execute();
                    }
                } catch (NullPointerException e) {
                    Toast.makeText(ServerLightActivity.this, "Sticker are not loaded ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Downloads and saves the selected images off the main thread while a non-cancelable progress
     * dialog covers the screen; the task's parameters and progress values are not used.
     */
    @SuppressLint("StaticFieldLeak")
    class DownloadImage extends AsyncTask<String, String, Bitmap> {
        Bitmap bitmap;

        /**
         * Built when the task is constructed, which happens on the main thread in the click
         * handler.
         */
        ProgressDialogWithNativeAd progressDialogWithNativeAd = new ProgressDialogWithNativeAd(ServerLightActivity.this);

        @Override
        protected Bitmap doInBackground(String... URL) {
            try {
                // An exception at any step, such as a names list shorter than the URL list, ends
                // the loop and leaves later images unsaved; it is caught and printed below.
                for (int position = 0; position < selectedUrls.size(); position++) {
                    bitmap = getBitmapFromURL(selectedUrls.get(position));
                    // A null bitmap, from a network error or undecodable data, is skipped without
                    // touching saveFailed.
                    if (bitmap!= null) {
                        saveImage(selectedNames.get(position), 100, bitmap,filename);
                    }
                    System.out.println("BITMAP =" + bitmap);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns the last bitmap fetched, which may be null; onPostExecute does not depend on
            // it.
            return bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogWithNativeAd.show();
            progressDialogWithNativeAd.setCancelable(false);
        }

        /**
         * After completing background task Dismiss the progress dialog *
         **/
        protected void onPostExecute(Bitmap image) {
            super.onPostExecute(image);
            // The result is set before finish so the caller receives it: RESULT_CANCELED if writing
            // an image failed, otherwise RESULT_OK, even if every download failed.
            setResult(saveFailed ? RESULT_CANCELED : RESULT_OK);
            finish();
            // finish only schedules the activity's teardown, so the dialog can still be dismissed
            // and the button relabelled afterwards.
            progressDialogWithNativeAd.dismiss();
            download.setText(R.string.apply);
        }
    }

    /**
     * Blocking fetch, so it must run off the main thread, as it does from doInBackground. An
     * IOException, which includes a malformed URL, gives null, and so does data that BitmapFactory
     * cannot decode; other runtime exceptions reach the caller.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // try-with-resources closes the stream before the finally block disconnects.
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes <external storage><stickername><albumName>/<id>.png, with the folder path joined
     * by plain concatenation. A second save with the same id overwrites the earlier file.
     */
    public void saveImage(String id, int quality, Bitmap bitmap, String albumName) {
        // For example, with a storage root of "/sdcard", a stickername string of "/Stickers/" and
        // albumName "neon", the folder is "/sdcard/Stickers/neon"; without separators at both ends
        // of that string the parts run together.
        File albumFolder = new File(Environment.getExternalStorageDirectory().toString() + context.getString(R.string.stickername) + albumName);
        // The return value is ignored: an existing folder is fine, and a folder that cannot be
        // made makes the FileOutputStream below throw into the IOException handler.
        albumFolder.mkdirs();
        FileOutputStream fos = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;
            shareImageFileName = albumFolder + id + ".png";
            isfile = new File(albumFolder, id + ".png");
            yourUri = Uri.fromFile(isfile);
            fos = new FileOutputStream(isfile);
            OutputStream outputStream = new BufferedOutputStream(fos);
            try {
                // PNG is lossless, so the quality value passed in has no effect on the output; a
                // NullPointerException from a null bitmap is swallowed, though the task passes
                // only non-null bitmaps.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
                outputStream.flush();
            } catch (NullPointerException ignored) {

            } finally {
                // Closing the buffered stream also closes fos.
                outputStream.close();
            }
            path = isfile.getPath();
            // Asks the media scanner to index the new file so gallery apps can list it; the
            // completion listener does nothing.
            MediaScannerConnection.scanFile(this,
                    new String[]{isfile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });

        } catch (IOException e) {
            // Only an IOException marks failure; the loop in DownloadImage still goes on to save
            // the remaining images.
            saveFailed = true;
        }
    }

    private void makeJsonObjectRequest(String urlJsonObj) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlJsonObj, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        try {
                            String imageUrl = response.getString("imageUrl");
                            String imageName = response.getString("banner");
                            // getString on an array returns its JSON text, used only for logging;
                            // a missing "lighting" key throws here, before any item is built.
                            String appUrlArray = response.getString("lighting");
                            System.out.println("ICONURLLLL" + imageUrl);
                            System.out.println("APPURLLLL" + appUrlArray);
                            // The banner image replaces the back button's drawable.
                            Picasso.with(ServerLightActivity.this).load(imageUrl+imageName)
                                    .into(back_button);
                            JSONArray responseArray = response.getJSONArray("lighting");

                            for (int i = 0; i < responseArray.length(); i++) {
                                AfterEffectPojo afterEffectPojo = new AfterEffectPojo();
                                JSONObject jobj = responseArray.getJSONObject(i);
                                // A missing key leaves that field unset, but the item is still
                                // added to the grid.
                                if (jobj.has("name"))
                                    afterEffectPojo.setName(jobj.getString("name"));
                                if (jobj.has("changeTag"))
                                    afterEffectPojo.setChangeTag(jobj.getString("changeTag"));
                                if (jobj.has("image"))
                                    afterEffectPojo.setImage(imageUrl+jobj.getString("image"));
                                if (jobj.has("productId"))
                                    afterEffectPojo.setProductId(jobj.getString("productId"));
                                subbannerGridData.add(afterEffectPojo);
                                System.out.println("LISTTTTAPPSETTING" + subbannerGridData);
                            }
                            // The listener already runs on the main thread, so runOnUiThread
                            // executes this at once.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty array installs no adapter, which leaves the
                                    // download button refusing with a toast.
                                    if (subbannerGridData.size() != 0) {
                                        settingAdapter(subbannerGridData);
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            // A bad entry or a missing key aborts parsing; items added before it
                            // stay in subbannerGridData, but no adapter is installed because that
                            // step comes after the loop.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Adding request to request queue
        DslrBlurApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Builds a new adapter on every call and gives it the list both through the constructor and
     * through setGridData.
     */
    public void settingAdapter(ArrayList<AfterEffectPojo> subbannerGridData) {

        this.subbannerGridData = subbannerGridData;
        aftereffectGridAdapter = new AfterEffectGridViewAdapter<>(this, R.layout.sub_banner_row_layout, this.subbannerGridData);
        aftereffectGridAdapter.setGridData(this.subbannerGridData);
        templatesGridView.setAdapter(aftereffectGridAdapter);

    }
    /**
     * Uses the same path formula as saveImage with filename as the album, so it is true once an
     * earlier download has created that folder.
     */
    public boolean isFilePresent() {
        String path = Environment.getExternalStorageDirectory().toString()+ context.getString(R.string.stickername) + this.filename  ;
        File file = new File(path );
        return file.exists();
    }
    /**
     * Closes this activity whenever a result with request code 100 comes back, whatever its result
     * code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            finish();
        }
    }
}
