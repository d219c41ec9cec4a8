/*
 * Shows a grid of frame images for one category and downloads the user's picks into a folder on
 * external storage. onCreate queries the Parse "AppXML" table for the row whose refCode matches
 * the intent extra and reads the URL of its jsonFile. makeJsonObjectRequest then loads that JSON
 * through Volley, maps each element of its "borders" array to an AfterEffectPojo and shows the
 * list through settingAdapter. When the action button is pressed, DownloadImage takes the
 * adapter's selected URLs and names, saves each decoded bitmap with saveImage into the folder
 * given by the filename extra, and closes the screen with a result code.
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

import com.android.volley.Request.Method;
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
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerFrameActivity extends Activity {
    private GridView templatesGridView;
    ImageUtils imageUtils;
    /**
     * Parsed items, appended by makeJsonObjectRequest and given to the adapter by settingAdapter.
     */
    public ArrayList<AfterEffectPojo> subbannerGridData;
    Button download;
    TextView category_refrence;
    SharedPreferences sp;

    private String TAG = "Sub cAtegory Activity";
    private String urlJsonObj;
    /**
     * Folder name taken from the "filename" extra; it is both the existence check in isFilePresent
     * and the albumName of every saved frame.
     */
    public String filename;
    /**
     * These four fields are rewritten by every saveImage call, so after a download they refer to
     * the last frame saved.
     */
    File isfile;
    String shareImageFileName;
    ImageView back_button;
    Uri yourUri;
    String path;
    /**
     * Never reset after an IOException in saveImage sets it, so one failed write turns the result
     * into RESULT_CANCELED.
     */
    boolean saveFailed;
    /**
     * null until a non-empty list arrives; the download listener depends on that to show "not
     * loaded".
     */
    AfterEffectGridViewAdapter<AfterEffectPojo> aftereffectGridAdapter;
    /**
     * Indexes pair up: the URL at position i is saved under the name at position i, so both lists
     * must keep the same order.
     */
    ArrayList<String> selectedUrls;
    ArrayList<String> selectedNames;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_server_frame);
        context=this;
        selectedUrls=new ArrayList<>();
        selectedNames=new ArrayList<>();
        download=(Button)findViewById(R.id.action_button);
        back_button=(ImageView)findViewById(R.id.back_button);
        category_refrence=(TextView)findViewById(R.id.category_refrence);

        sp = this.getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE);
        imageUtils=new ImageUtils(this);
        // onCreate fails if "refCode" is absent or not a decimal integer string, since parseInt
        // throws.
        int refCode=Integer.parseInt(getIntent().getStringExtra("refCode"));
         filename=getIntent().getStringExtra("filename");
        System.out.println("REFFF"+refCode);
        System.out.println("FILEENAMEE"+filename);
        category_refrence.setText(R.string.frame);
        templatesGridView=(GridView)findViewById(R.id.sub_banner_grid_view);
        subbannerGridData=new ArrayList<>();
        // An existing target folder from a previous download makes the button show the apply label
        // at once.
        if(isFilePresent())
        {
            download.setText(R.string.apply);
        }
            try {
                // The query fetches only two fields of the first row for this refCode, and the
                // callback runs after onCreate has already returned.
                ParseQuery query = ParseQuery.getQuery("AppXML");
                query.selectKeys(Arrays.asList("jsonFile","jsonChangeTag"));
                query.whereEqualTo("refCode",refCode);
                query.getFirstInBackground(new GetCallback<ParseObject>() {
                    @Override
                    public void done(ParseObject object, ParseException e) {
                        if(e==null){
                            try {
                                System.out.println("XML FILE:" + object.get("jsonFile"));
                                System.out.println("changeTag:" + object.get("jsonChangeTag"));
                                try {
                                    // When jsonFile is absent, file is null, so getUrl throws and
                                    // the catch reports "No File Avail" and returns.
                                    ParseFile file = (ParseFile) object.get("jsonFile");
                                    urlJsonObj = file.getUrl();
                                } catch (Exception e1) {
                                    Toast.makeText(ServerFrameActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                System.out.println("PARSEOBJECTURLLL" + urlJsonObj);
                                // Offline, the JSON is not requested at all and the grid stays
                                // empty, with no message shown.
                                if (imageUtils.isNetworkAvailable()) {
                                    makeJsonObjectRequest(urlJsonObj);
                                }
                            }catch(IllegalStateException e1){
                                Toast.makeText(ServerFrameActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(ServerFrameActivity.this, "Exception in Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }catch (Exception e){
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }

              download.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                   try{
                           // Until the JSON has loaded, aftereffectGridAdapter is null, so this
                           // throws and the catch shows the "not loaded" message; a null URL list
                           // starts nothing.
                           if(aftereffectGridAdapter.getItemsUrls()!=null){
                               selectedUrls=aftereffectGridAdapter.getItemsUrls();
                               selectedNames=aftereffectGridAdapter.getItemsNames();
                               new DownloadImage().execute();}
                   }catch (NullPointerException e){
                       Toast.makeText(ServerFrameActivity.this, "Sticker are not loaded ", Toast.LENGTH_SHORT).show();

                   }

                  }
              });

    }
    /**
     * The path is the storage root, the stickername string and filename joined as they are; any
     * existing file or folder there counts.
     */
    public boolean isFilePresent()
    {
        String filepath =Environment.getExternalStorageDirectory().toString()+context.getString(R.string.stickername)+filename;
        File file = new File(filepath);
        if(file.exists()) {
            return true;
        } else {
            return false;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 finishes this screen; any other code is ignored.
        if (requestCode==100)
        {
            finish();
        }
    }

    /* Save an image to specified path.
    * @param nameOfFile Name of the new file
    * @param quality  Quality from 0 - 100
    *                 @param bitmap Bitmap to store
    *                 @param albumName Name of the folder to place the new image
    * */
    public void saveImage(String nameOfFile, int quality, Bitmap bitmap, String albumName){
        String base = Environment.getExternalStorageDirectory().toString()+context.getString(R.string.stickername);
        String path = base+albumName;
        File albumFolder= new File(path);
        FileOutputStream fos = null;
        try {
            File target = new File(path,nameOfFile+".png");
            // Before writing, the album folder must resolve under base, and the target's canonical
            // parent must equal that folder. So a nameOfFile like "a/b" or an albumName like ".."
            // makes the method return silently, without writing and without setting saveFailed.
            if (!isInsideFolder(base, albumFolder)
                    || !albumFolder.getCanonicalFile().equals(target.getCanonicalFile().getParentFile())) {
                return;
            }
            albumFolder.mkdirs();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 5;
            shareImageFileName = path+nameOfFile+".png";
            isfile = new File(path,nameOfFile+".png");  // the File to save to
            yourUri = Uri.fromFile(isfile);
            fos = new FileOutputStream(isfile);

            BufferedOutputStream bos = new BufferedOutputStream(fos);

            try {
                // PNG is lossless, so Android disregards the quality value here.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
                bos.flush();

            } catch (NullPointerException e) {

            } finally {
                // Closing bos also closes the underlying fos, releasing the file even when
                // compress throws.
                bos.close();
            }


            this.path=isfile.getPath();


            // Lets gallery apps see the new file by asking the media scanner to index it; the
            // completion callback is empty.
            MediaScannerConnection.scanFile(this, new String[]{isfile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });

        } catch (IOException e) {
            // Any I/O failure, from path resolution to closing the stream, is reported only
            // through saveFailed.
            saveFailed = true;
        }
    }

    /**
     * Compares canonical paths by prefix after resolving ".." and links. A base of "/s/Stk/"
     * canonicalises to "/s/Stk" and gets its separator back, so "/s/Stk/y" is inside and
     * "/s/StkNew" is not.
     */
    private static boolean isInsideFolder(String base, File target) throws IOException {
        String basePath = new File(base).getCanonicalPath();
        if (base.endsWith(File.separator) && !basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }

    private void makeJsonObjectRequest(String url) {



        // Volley calls onResponse and onErrorResponse on the main thread, where the Toasts and
        // Picasso load below run.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
                url, (JSONObject) null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());

                        // "imageUrl", "banner" and "borders" must be present, or a JSONException
                        // is shown as a toast. imageUrl is joined as a prefix: "A/" with "f.png"
                        // becomes "A/f.png".
                        try {

                            // Parsing json object response
                            // response will be a json object

                            String cat_iconurl= response.getString("imageUrl");
                            String app_banner_url=response.getString("banner");
                            String app_url =response.getString("borders");
                            System.out.println("ICONURLLLL"+cat_iconurl);
                            System.out.println("APPURLLLL"+app_url);

                            // The loaded banner replaces the back button's picture.
                            Picasso.with(ServerFrameActivity.this)
                                    .load(cat_iconurl+app_banner_url)
                                    .into(back_button);
                            JSONArray jsonarray =response.getJSONArray("borders");

                            for (int i =0; i<jsonarray.length();i++){

                                AfterEffectPojo listappsetting =new AfterEffectPojo();
                                JSONObject objt =jsonarray.getJSONObject(i);
                                // Item keys are optional; a missing one leaves that field of the
                                // item unset.
                                if(objt.has("name"))
                                { String name =objt.getString("name");
                                    listappsetting.setName(name);

                                }
                                 if (objt.has("changeTag"))
                                {
                                    String changetag =objt.getString("changeTag");
                                    listappsetting.setChangeTag(changetag);
                                }
                                if (objt.has("image"))
                                {
                                    String imageurl =objt.getString("image");
                                    listappsetting.setImage(cat_iconurl+imageurl);
                                }
                                if(objt.has("productId"))
                                {
                                    listappsetting.setProductId(objt.getString("productId"));
                                }
                                // A JSONException partway through keeps the items already
                                // appended, but the adapter step after the loop never runs.
                                subbannerGridData.add(listappsetting);

                                System.out.println("LISTTTTAPPSETTING" +subbannerGridData);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With no items the adapter stays null, and the download
                                    // button then reports "not loaded".
                                    if(subbannerGridData.size()!=0)
                                    {
                                        settingAdapter(subbannerGridData);

                                    }
                                }
                            });



                        } catch (JSONException e) {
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
     * Runs on the calling thread and blocks, which is why only DownloadImage's worker thread calls
     * it. It yields null on an IOException or undecodable data, and the stream is closed before
     * the connection is disconnected.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            java.net.URL url = new java.net.URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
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
     * Each call builds a fresh adapter over the list, dropping the previous adapter and its
     * selection.
     */
    public void settingAdapter(ArrayList<AfterEffectPojo> subbannerGridData){
        this.subbannerGridData=subbannerGridData;
        aftereffectGridAdapter =
                new AfterEffectGridViewAdapter<>(this,R.layout.sub_banner_row_layout,
                        this.subbannerGridData);
        aftereffectGridAdapter.setGridData(this.subbannerGridData);
        templatesGridView.setAdapter(aftereffectGridAdapter);
         }
    @SuppressLint("StaticFieldLeak")
    class DownloadImage extends AsyncTask<String, String, Bitmap> {
        Bitmap bitmap;
       ProgressDialogWithNativeAd progressDialogWithNativeAd=new ProgressDialogWithNativeAd(ServerFrameActivity.this);
        @Override
        protected Bitmap doInBackground(String... strings) {

            try {
                // Failed downloads (null bitmaps) are skipped without setting saveFailed. An
                // exception, for instance from a names list shorter than the URL list, stops the
                // remaining items.
                for(int i=0;i< selectedUrls.size();i++) {
                    bitmap = getBitmapFromURL(selectedUrls.get(i));
                    if(bitmap!=null) {
                        saveImage(selectedNames.get(i), 100, bitmap, filename);
                    }
                    System.out.println("BITMAP ="+bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The last attempted bitmap, null if that item failed; onPostExecute ignores it.
            return bitmap;
        }
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // RESULT_CANCELED if writing a file failed; otherwise RESULT_OK, however many files
            // downloaded.
            setResult(saveFailed ? RESULT_CANCELED : RESULT_OK);
            // Setting the result before finish lets the calling activity receive it.
            finish();
            progressDialogWithNativeAd.dismiss();
            download.setText(R.string.apply);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogWithNativeAd.show();
            // The dialog cannot be cancelled by back press while downloads run.
            progressDialogWithNativeAd.setCancelable(false);


        }
    }
}
