/*
 * Shows a grid of bokeh images for one category and saves the ones the user picks into a folder on
 * external storage. onCreate looks up a Parse "AppXML" row by the refCode extra and takes the URL
 * of its jsonFile. makeJsonObjectRequest fetches that JSON with Volley and turns each entry of its
 * "bokeh" array into an AfterEffectPojo for the grid adapter. The action button copies the
 * adapter's selected URLs and names and runs DownloadImage, which fetches each bitmap, writes it
 * through saveImage into the folder named by the filename extra, sets the result and finishes.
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

public class ServerBokehActivity extends Activity {
    private GridView templatesGridView;
    ImageUtils imageUtils;
    /**
     * Filled by makeJsonObjectRequest and handed to the grid by settingAdapter.
     */
    public ArrayList<AfterEffectPojo> subbannerGridData;
    Button download;
    TextView category_refrence;
    SharedPreferences sp;

    private String TAG = "Sub cAtegory Activity";
    private String urlJsonObj;
    /**
     * Folder name from the "filename" extra; isFilePresent checks it and every saved image goes
     * into it as albumName.
     */
    public String filename;
    /**
     * isfile, shareImageFileName, yourUri and path are overwritten by each saveImage call, so
     * after a download they describe only the last image written.
     */
    File isfile;
    String shareImageFileName;
    ImageView back_button;
    Uri yourUri;
    String path;
    /**
     * Only ever set to true, by an IOException in saveImage, so one failed write makes the whole
     * download report RESULT_CANCELED.
     */
    boolean saveFailed;
    /**
     * Stays null until a non-empty item list arrives; the download button depends on that null to
     * show its "not loaded" message.
     */
    AfterEffectGridViewAdapter<AfterEffectPojo> aftereffectGridAdapter;
    /**
     * selectedNames.get(i) names the file saved for selectedUrls.get(i), so both lists must keep
     * the same order.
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
setContentView(R.layout.activity_server_bookeh);
        context=this;
        selectedUrls=new ArrayList<>();
        selectedNames=new ArrayList<>();
        download=(Button)findViewById(R.id.action_button);
        back_button=(ImageView)findViewById(R.id.back_button);
        category_refrence=(TextView)findViewById(R.id.category_refrence);

        sp = this.getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE);
        imageUtils=new ImageUtils(this);
        // The "refCode" extra must be a decimal integer string; if it is missing or not numeric,
        // parseInt throws and onCreate fails.
        int refCode=Integer.parseInt(getIntent().getStringExtra("refCode"));
         filename=getIntent().getStringExtra("filename");
        System.out.println("REFFF"+refCode);
        System.out.println("FILEENAMEE"+filename);
        category_refrence.setText(R.string.bookeh);
        templatesGridView=(GridView)findViewById(R.id.sub_banner_grid_view);
        subbannerGridData=new ArrayList<>();
        // If the folder already exists from an earlier download, the button shows the apply label
        // from the start.
        if(isFilePresent())
        {
            download.setText(R.string.apply);
        }
            try {
                // Only jsonFile and jsonChangeTag are fetched for the first row matching refCode;
                // the result arrives in the callback later, after onCreate has returned.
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
                                    // A missing jsonFile leaves file null, so getUrl throws and
                                    // the catch shows "No File Avail" and stops.
                                    ParseFile file = (ParseFile) object.get("jsonFile");
                                    urlJsonObj = file.getUrl();
                                } catch (Exception e1) {
                                    Toast.makeText(ServerBokehActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                System.out.println("PARSEOBJECTURLLL" + urlJsonObj);
                                // With no network the request is not sent and no message appears,
                                // so the grid stays empty.
                                if (imageUtils.isNetworkAvailable()) {
                                    makeJsonObjectRequest(urlJsonObj);
                                }
                            }catch(IllegalStateException e1){
                                Toast.makeText(ServerBokehActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(ServerBokehActivity.this, "Exception in Connection", Toast.LENGTH_SHORT).show();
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
                           // Before the JSON loads, the adapter is null, so this call throws and
                           // the catch shows the "not loaded" toast; a null URL list does nothing.
                           if(aftereffectGridAdapter.getItemsUrls()!=null){
                               selectedUrls=aftereffectGridAdapter.getItemsUrls();
                               selectedNames=aftereffectGridAdapter.getItemsNames();
                               new DownloadImage().execute();}
                   }catch (NullPointerException e){
                       Toast.makeText(ServerBokehActivity.this, "Sticker are not loaded ", Toast.LENGTH_SHORT).show();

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
     * Joins the storage root, the stickername string and filename with no added separator, and
     * reports whether anything exists there.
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
        // Only request code 100 closes this screen; results for other codes are ignored.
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
            // The album folder must resolve inside base, and the target's canonical parent must be
            // that folder. A nameOfFile of "a/b" has parent album/a and fails, and an albumName of
            // ".." resolves above base. In either case the method returns without writing and
            // without setting saveFailed.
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
                // Android ignores the quality argument for lossless PNG, so the 100 passed by
                // DownloadImage does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
                bos.flush();

            } catch (NullPointerException e) {

            } finally {
                // Closing the buffered stream also closes fos, so the file handle is released even
                // if compress throws.
                bos.close();
            }


            this.path=isfile.getPath();


            // Asks the media scanner to index the new file so gallery apps can list it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(this, new String[]{isfile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });

        } catch (IOException e) {
            // Covers failures in canonical path resolution, opening, writing or closing; the
            // caller learns of them only through saveFailed.
            saveFailed = true;
        }
    }

    /**
     * Both paths are canonicalised, which removes ".." and resolves links, and then compared by
     * prefix. For example, a base of "/s/Stk/" becomes "/s/Stk", and the trailing separator is
     * added back. Then "/s/Stk/x" passes but "/s/StkOld" does not.
     */
    private static boolean isInsideFolder(String base, File target) throws IOException {
        String basePath = new File(base).getCanonicalPath();
        if (base.endsWith(File.separator) && !basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }

    private void makeJsonObjectRequest(String url) {



        // Volley delivers both callbacks on the main thread, so the Toasts and the Picasso call
        // below run there.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
                url, (JSONObject) null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());

                        // The keys "imageUrl", "banner" and "bokeh" are required, and a missing
                        // one throws JSONException, which is shown as a toast. imageUrl is a
                        // prefix for relative names: "A/" plus "b.png" gives "A/b.png".
                        try {

                            // Parsing json object response
                            // response will be a json object

                            String cat_iconurl= response.getString("imageUrl");
                            String app_banner_url=response.getString("banner");
                            String app_url =response.getString("bokeh");
                            System.out.println("ICONURLLLL"+cat_iconurl);
                            System.out.println("APPURLLLL"+app_url);

                            // The banner image replaces the back button's picture once it loads.
                            Picasso.with(ServerBokehActivity.this)
                                    .load(cat_iconurl+app_banner_url)
                                    .into(back_button);
                            JSONArray jsonarray =response.getJSONArray("bokeh");

                            for (int i =0; i<jsonarray.length();i++){

                                AfterEffectPojo listappsetting =new AfterEffectPojo();
                                JSONObject objt =jsonarray.getJSONObject(i);
                                // Each item key is optional; an absent key leaves that field unset
                                // rather than failing the parse.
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
                                // Items are appended one by one. A JSONException partway through
                                // leaves the earlier items in the list, but the adapter is never
                                // set, because that step comes after the loop.
                                subbannerGridData.add(listappsetting);

                                System.out.println("LISTTTTAPPSETTING" +subbannerGridData);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty array leaves the adapter null, which the download
                                    // button reports as "not loaded".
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
     * Blocks the calling thread, so it must run off the main thread, as it does in DownloadImage.
     * It returns null on an IOException, or when the bytes are not a decodable image.
     * try-with-resources closes the stream before the finally block disconnects.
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
     * Attaches a new adapter over the given list, replacing any earlier adapter and the selection
     * it held.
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
        ProgressDialogWithNativeAd progressDialogWithNativeAd=new ProgressDialogWithNativeAd(ServerBokehActivity.this);
        @Override
        protected Bitmap doInBackground(String... strings) {

            try {
                // A null bitmap is skipped without marking failure. Any exception, such as a names
                // list shorter than the URL list, ends the loop for the remaining items.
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

            // Holds the last item attempted, which is null if that item failed; onPostExecute does
            // not use it.
            return bitmap;
        }
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // RESULT_CANCELED if writing an image failed; otherwise RESULT_OK, however many images
            // downloaded.
            setResult(saveFailed ? RESULT_CANCELED : RESULT_OK);
            // The result is set before finish so the calling activity receives it.
            finish();
            progressDialogWithNativeAd.dismiss();
            download.setText(R.string.apply);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogWithNativeAd.show();
            // Back presses cannot dismiss the dialog, so it stays up until onPostExecute.
            progressDialogWithNativeAd.setCancelable(false);


        }
    }
}
