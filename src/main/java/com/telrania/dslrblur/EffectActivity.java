/*
 * Lets the user lay border, bokeh, lighting or template overlays over a static bitmap and save the
 * composed picture as a JPEG in the public Pictures folder. Tapping a category either opens images
 * already stored on external storage or fetches that category's JSON list through a Parse query
 * and a Volley request, shows it in a full-screen grid, and downloads it to storage on demand. The
 * shared int cond selects which list both grid adapters read: values 1 to 4 mean server grids and
 * 5 to 8 mean local grids. An interstitial ad sits between steps, and its dismissal callback runs
 * the step that follows it. The next step is the local content dialog, or FinalActivity once a
 * save has succeeded.
 */
package com.telrania.dslrblur;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.dslrblur.afterEffect.AfterEffectPojo;
import com.telrania.dslrblur.utils.MultiTouchListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EffectActivity extends AppCompatActivity {
    LinearLayout llBorder, llBokeh, llSpace, llTemplates;
    EffectAdapter effectAdapter;
    RecyclerView rvEffect;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.LayoutManager localLayoutManager;
    Dialog dialog;
    Button btCategory, btDownload;
    SharedPreferences sp;
    ImageView ivLoading, ivEffectBitmap, ivSave, ivDeleteDialogBtn;
    String urlJsonObj;
    RvLocalContentAdapter rvLocalContentAdapter;

    Dialog localContentDialog, nativeAdDialog;
    FrameLayout flImage, flSave;
    MultiTouchListener multiTouchListener;
    /**
     * Static input bitmap shown in ivEffectBitmap; onCreate only sizes and shows it when it is
     * non-null when the activity is created.
     */
    public static Bitmap effectBitmap;
    String path, shareImageFileName, contentType;
    Uri yourUri;
    File isFile;
    RelativeLayout rel,parel;
    WindowManager.LayoutParams lWindowParams;
    /**
     * Pixel size of effectBitmap, reused as the size of every overlay ImageView added to flImage
     * so overlays match the base image.
     */
    int bitmapWidth, bitmapHeight;
    RecyclerView rvLocalContent;
    /**
     * Screen-state selector: 1 borders, 2 bokeh, 3 lighting, 4 templates from the server; 5 to 8
     * the same categories from local storage. Both adapters switch on it, so it must be set before
     * notifyDataSetChanged or show.
     */
    int cond;
    /**
     * Server items parsed from JSON, one list per category; only the list matching cond is shown
     * by EffectAdapter.
     */
    ArrayList<AfterEffectPojo> alBorder, alBokeh, alSpace, alTemplates;
    /**
     * Parallel lists filled while parsing JSON and read by index in DownloadImage, so the name at
     * index i is used as the file name for the url, thumbnail or foreground at index i.
     */
    ArrayList<String> alGetItemUrls, alGetItemNames, alGetItemForeground, alGetItemThumbnail;
    /**
     * Files found on storage for each category, filled by listf and shown by
     * RvLocalContentAdapter.
     */
    ArrayList<File> alBorderFile, alBokehFile, alSpaceFile, alTemplatesFile;
    SaveTask saveTask;
    int height, width;
    FrameLayout flWrap;
    MoPubInterstitial moPubInterstitial;
    /**
     * Set true only after a successful save; makes loadAd and the interstitial dismiss callback
     * open FinalActivity instead of the local content dialog.
     */
    boolean isNextScreen = false;

    LayoutInflater inflater;
    MoPubNative moPubNative;

    /**
     * Reports only whether an active network is connected, not whether a server can be reached;
     * returns false when the connectivity service is missing.
     */
    private boolean isNetworkAvailable() {
        boolean isAvailable = false;
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    //to download an image from its url, returns null on failure
    public static Bitmap getBitmapFromURL(String src) {
        // Any IOException, from a bad URL or a failed connect or read, returns null;
        // BitmapFactory.decodeStream also returns null for data it cannot decode, so callers must
        // check for null.
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                // The connection is released whether or not decoding succeeded, after the stream
                // itself was closed by try-with-resources.
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    //to make json object request
    private void makeJsonObjectRequest(String url) {
        // The listener runs on the main thread, so it can touch views and lists directly; items
        // are added to the list for the current contentType, so contentType must not change before
        // the response arrives.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, (JSONObject) null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    //to get root json
                    String urlImageSlash = response.getString("imageUrl");
                    String imgExtSlash = response.getString("banner");
                    // Reads the string stored under the category key; a missing key throws
                    // JSONException and nothing from this response is added.
                    String appIconSLash = response.getString(contentType);
                    System.out.println("ICONURLLLL" + urlImageSlash);
                    System.out.println("APPURLLLL" + appIconSLash);
                    // The banner shown in the loading slot of the server dialog replaces the
                    // placeholder set by loadingBitmap.
                    Picasso.with(EffectActivity.this).load(urlImageSlash + imgExtSlash).into(ivLoading);
                    // Parsing json array response
                    // loop through each json object
                    JSONArray jsonArray = response.getJSONArray(contentType);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AfterEffectPojo afterEffectPojo = new AfterEffectPojo();
                        JSONObject person = jsonArray
                                .getJSONObject(i);
                        // Optional keys are copied only when present, so a missing name or image
                        // leaves that field unset and adds nothing to the parallel download lists.
                        if (person.has("name")) {
                            String name = person.getString("name");
                            afterEffectPojo.setName(name);
                            alGetItemNames.add(name);
                        }
                        if (person.has("changeTag")) {
                            String changeTag = person.getString("changeTag");
                            afterEffectPojo.setChangeTag(changeTag);
                        }
                        if (person.has("image")) {
                            String image = person.getString("image");
                            afterEffectPojo.setImage(urlImageSlash + image);
                            alGetItemUrls.add(urlImageSlash + image);
                        }
                        if (person.has("productId")) {
                            String productId = person.getString("productId");
                            afterEffectPojo.setProductId(productId);
                        }
                        // Only templates carry a thumbnail for the grid and a separate foreground
                        // for applying; both are stored as full urls.
                        if (contentType.equalsIgnoreCase("templates")) {
                            if (person.has("thumbnail")) {
                                String thumbnail = person.getString("thumbnail");
                                afterEffectPojo.setThumbnail(urlImageSlash + thumbnail);
                                alGetItemThumbnail.add(urlImageSlash + thumbnail);
                            }
                            if (person.has("foreground")) {
                                String foreground = person.getString("foreground");
                                afterEffectPojo.setForeground(urlImageSlash + foreground);
                                alGetItemForeground.add(urlImageSlash + foreground);
                            }
                        }
                        // Routes the item to the list EffectAdapter reads for the current cond; an
                        // unknown contentType drops the item.
                        switch (contentType) {
                            case "borders":
                                alBorder.add(afterEffectPojo);
                                break;
                            case "bokeh":
                                alBokeh.add(afterEffectPojo);
                                break;
                            case "lighting":
                                alSpace.add(afterEffectPojo);
                                break;
                            case "templates":
                                alTemplates.add(afterEffectPojo);
                                break;
                        }
                    }
                    // Refreshes the server grid once after the whole array has been parsed.
                    effectAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "Error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            //to show error in loading json object
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures only show a toast; the server dialog stays open with
                // whatever it already shows.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // Adding request to request queue
        DslrBlurApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    // an asyn task class to save image and share image
    public class SaveTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute, so it covers the whole save.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hiding the save button stops a second tap on a task that is already running.
            ivSave.setVisibility(View.GONE);
            progressDialog = new ProgressDialog(EffectActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("saving...");
            progressDialog.show();

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The boolean result from captureImage decides between retry and moving on in
            // onPostExecute.
            return captureImage();
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            super.onPostExecute(saved);
            progressDialog.dismiss();
            if (!saved) {
                Toast.makeText(EffectActivity.this, "Image Not saved", Toast.LENGTH_SHORT).show();
                // A fresh task lets the user save again.
                saveTask = new SaveTask();
                ivSave.setVisibility(View.VISIBLE);
                return;
            }
            // Marks the save as done so that loadAd, or the interstitial dismiss callback, opens
            // FinalActivity and finishes this screen.
            isNextScreen = true;
            loadAd();
        }
    }

    //this method is used to capture the layout into image file and save it inside sdcard
    public boolean captureImage() {
        // Runs from doInBackground and captures flSave as currently drawn. If the folder cannot be
        // created or the file written, it returns false and SaveTask shows a toast.
        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Dslr Blur");
        // True when the folder already exists or mkdirs succeeds; otherwise nothing is written and
        // the method returns false.
        boolean created;
        if (myDir.exists()) {
            created = true;
        } else {
            created = myDir.mkdirs();
        }
        if (created) {
            Date now = new Date();
            // The name comes from java.sql.Timestamp.toString, for example "2000-01-02
            // 03:04:05.678" followed by "Image.jpg", so saves made in different milliseconds get
            // different files.
            File file = new File(myDir.getAbsolutePath() + File.separator + new Timestamp(now.getTime()).toString() + "Image.jpg");
            try {
                // Reads what flSave has drawn, including the base image and any overlay added to
                // flImage inside it.
                flSave.setDrawingCacheEnabled(true);
                Bitmap bitmap = flSave.getDrawingCache();
                // A separate copy is handed to FinalActivity so it does not depend on this view's
                // drawing cache.
                FinalActivity.sharebitmap = Bitmap.createBitmap(bitmap);
                file.createNewFile();
                ByteArrayOutputStream bytearroutstream = new ByteArrayOutputStream();
                // Quality 100 is the maximum JPEG quality; the bytes are buffered in memory, then
                // written in one call.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytearroutstream);
                try (FileOutputStream fileoutputsteam = new FileOutputStream(file)) {
                    fileoutputsteam.write(bytearroutstream.toByteArray());
                }
                // Registers the written file with the media store so galleries can list it; the
                // DATA column carries the absolute path.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                return true;
            } catch (IOException e) {
                // Write or create failures fall through to return false, which makes SaveTask show
                // a toast and allow a retry.
                e.printStackTrace();
            }
        }
        return false;
    }

    // an asyntask class to download content url from server and save locally
    class DownloadImage extends AsyncTask<Void, Void, Void> {
        /**
         * Hold the most recent downloaded images; each loop pass overwrites them.
         */
        Bitmap bitmap, thumbnail, foreground;

        protected void onPreExecute() {
            super.onPreExecute();
            // The native ad dialog cannot be cancelled, so it blocks the screen for the whole
            // download and is closed only in onPostExecute.
            nativeAdDialog.show();
            nativemopu();
        }

        protected Void doInBackground(Void... aurl) {
            try {
                // Non-template categories save one image per url; templates save a thumbnail and a
                // foreground per item.
                if (!contentType.equalsIgnoreCase("templates")) {
                    for (int i = 0; i < alGetItemUrls.size(); i++) {
                        bitmap = getBitmapFromURL(alGetItemUrls.get(i));
                        // Failed downloads are skipped, so that item simply has no file on
                        // storage.
                        if (bitmap != null)
                            saveImage(alGetItemNames.get(i),
                                    100, bitmap, contentType);
                    }

                } else {
                    for (int i = 0; i < alGetItemThumbnail.size(); i++) {
                        thumbnail = getBitmapFromURL(alGetItemThumbnail.get(i));
                        // Thumbnail and foreground lists are read with the same index; both are
                        // expected to have one entry per template.
                        foreground = getBitmapFromURL(alGetItemForeground.get(i));
                        if (thumbnail != null) {
                            saveImage(alGetItemNames.get(i),
                                    100, thumbnail, contentType);
                        }
                        if (foreground != null) {
                            saveImage(alGetItemNames.get(i),
                                    100, foreground, contentType + "foreground");
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception ends the remaining downloads, but onPostExecute still runs and
                // shows whatever was saved.
                e.printStackTrace();
            }

            return null;
        }


        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Moves from the server state to the matching local state, for example 2 (bokeh grid)
            // plus 4 gives 6 (local bokeh), so both adapters now read the file lists.
            cond = cond + 4;
            nativeAdDialog.dismiss();
            dialog.dismiss();
            // Lists the files just saved and opens the local content dialog when the category
            // folder exists.
            loadLocalContent();

        }

    }

    //native mopub
    public void nativemopu() {

        // When an ad arrives it is built inside parel and rendered into rel, the view inflated
        // into the native ad dialog in onCreate.
        MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener = new MoPubNative.MoPubNativeNetworkListener(){
            @Override
            public void onNativeLoad(final NativeAd nativeAd) {
                System.out.println("native mopu loaded ");
                rel.setBackgroundColor(Color.YELLOW);
                nativeAd.createAdView(EffectActivity.this, parel);
                nativeAd.renderAdView(rel);
                nativeAd.prepare(rel);

            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                System.out.println("error native mopu " + errorCode);
            }
        };
        moPubNative = new MoPubNative(this, getResources().getString(R.string.stickernativemopubid), moPubNativeNetworkListener);
        // Maps each ad asset to a view id in the native_admopub layout; both renderers registered
        // below use this binding.
        ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_admopub)
                .mainImageId(R.id.native_ad_main_image)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();

        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);

        GooglePlayServicesAdRenderer googleAdRenderer = new GooglePlayServicesAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(googleAdRenderer);


        // Create a location object and pass in desired values
        Location location = new Location("example_location");
        location.setLatitude(22.0);
        location.setLongitude(84.0);
        location.setAccuracy(100.0f);
        // You can target users by their gender and age
        String keywords = "gender:m,age:27";

        // Asks the ad server only for the assets the layout can show.
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE, RequestParameters.NativeAdAsset.TEXT, RequestParameters.NativeAdAsset.MAIN_IMAGE, RequestParameters.NativeAdAsset.ICON_IMAGE, RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
        // Create the request parameters that will be sent to ads server
        RequestParameters requestParameters = new RequestParameters.Builder().keywords(keywords).location(location).desiredAssets(desiredAssets).build();
        // Make a request
        moPubNative.makeRequest(requestParameters);

    }
    // to check if path of content exist or not
    public Boolean isPathExists() {
        // The category folder path is the storage root, then the stickername resource, then
        // contentType, joined with no separator; saveImage writes into the same path.
        String folderPath = Environment.getExternalStorageDirectory().toString() + getResources().getString(R.string.stickername) + contentType;
        return new File(folderPath).exists();
    }

    //to confirm exit from the screen
    @Override
    public void onBackPressed() {
        // Only the YES button finishes the activity; NO just closes the dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setIcon(R.mipmap.ic_launcher);
        alert.setTitle("Exit!");
        alert
                .setMessage("Do you really want to exit?")
                .setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alert.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is needed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_effect);
        llBorder = (LinearLayout) findViewById(R.id.llBorders);
        llBokeh = (LinearLayout) findViewById(R.id.llBokeh);
        llSpace = (LinearLayout) findViewById(R.id.llSpace);
        llTemplates = (LinearLayout) findViewById(R.id.llTemplates);
        alBorder = new ArrayList<>();
        alBokeh = new ArrayList<>();
        alSpace = new ArrayList<>();
        alTemplates = new ArrayList<>();
        alGetItemUrls = new ArrayList<>();
        alGetItemNames = new ArrayList<>();
        alGetItemForeground = new ArrayList<>();
        alGetItemThumbnail = new ArrayList<>();
        alBorderFile = new ArrayList<>();
        alBokehFile = new ArrayList<>();
        alSpaceFile = new ArrayList<>();
        alTemplatesFile = new ArrayList<>();
        effectAdapter = new EffectAdapter();
        layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        // Full-screen dialog that shows the server grid, its loading banner, the category label
        // and the download button.
        dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.borders_layout);
        ivLoading = (ImageView) dialog.findViewById(R.id.ivLoading);
        rvEffect = (RecyclerView) dialog.findViewById(R.id.rvServer);
        btCategory = (Button) dialog.findViewById(R.id.btCategory);
        btDownload = (Button) dialog.findViewById(R.id.btDownload);
        // Dialog that holds the native ad while DownloadImage runs.
        nativeAdDialog = new Dialog(this);
        nativeAdDialog.setContentView(R.layout.native_ad_dialog);
        nativeAdDialog.setCancelable(false);
        localContentDialog = new Dialog(this);
        localContentDialog.setContentView(R.layout.local_content_layout);
        localContentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.t_color)));
        // Copies the server dialog's window attributes and makes the local content dialog fill the
        // screen in both directions.
        lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        localContentDialog.getWindow().setAttributes(lWindowParams);
        rvLocalContent = (RecyclerView) localContentDialog.findViewById(R.id.rvLocalContent);
        ivDeleteDialogBtn = (ImageView) localContentDialog.findViewById(R.id.ivDeleteDialogBtn);
        rvLocalContentAdapter = new RvLocalContentAdapter();
        localLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        rvLocalContent.setLayoutManager(localLayoutManager);


        rvLocalContent.setAdapter(rvLocalContentAdapter);
        rvEffect.setLayoutManager(layoutManager);
        rvEffect.setAdapter(effectAdapter);
        ivEffectBitmap = (ImageView) findViewById(R.id.ivEffectImage);
        ivSave = (ImageView) findViewById(R.id.ivSave);
        flImage = (FrameLayout) findViewById(R.id.flImage);
        flSave = (FrameLayout) findViewById(R.id.flSave);
        flWrap = (FrameLayout) findViewById(R.id.flWrap);
        multiTouchListener = new MultiTouchListener();

        moPubInterstitial = new MoPubInterstitial(this, getResources().getString(R.string.stickerfullmopubid));
        // The interstitial is only preloaded when a network is connected; loadAd checks isReady,
        // so without a preload it moves straight to the next step.
        if (isNetworkAvailable()) {
            loadMoPubAd();
        }
        // Screen size in pixels, kept in height and width.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        if (effectBitmap != null) {
            float density = getResources().getDisplayMetrics().density;
            bitmapWidth = effectBitmap.getWidth();
            bitmapHeight = effectBitmap.getHeight();
            // The image view takes the bitmap's pixel size, the same size later given to overlays,
            // so base and overlay line up in flImage.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmapWidth, bitmapHeight);
            ivEffectBitmap.setLayoutParams(layoutParams);
            ivEffectBitmap.setMaxWidth(bitmapWidth);
            ivEffectBitmap.setMaxHeight(bitmapHeight);
            ivEffectBitmap.setImageBitmap(effectBitmap);
        }
        saveTask = new SaveTask();
        // Inflates the native ad layout into the dialog's ad container; rel is looked up
        // afterwards so it can be found inside what was just added.
        parel= (RelativeLayout)nativeAdDialog.findViewById(R.id.adLayout_native);
        inflater = LayoutInflater.from(nativeAdDialog.getContext());
        RelativeLayout parent = (RelativeLayout) inflater.inflate(R.layout.native_admopub, parel, false);
        parel.addView(parent);
        rel = (RelativeLayout)nativeAdDialog.findViewById(R.id.native_outer_view);
        llBorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Borders, bokeh and templates let the base image be moved with multi-touch;
                // lighting instead makes its overlay movable.
                setOnTouch();

                contentType = "borders";
                // Clears the lists from any earlier tap so repeated taps do not show duplicates.
                alBorder.clear();
                alBorderFile.clear();
                alGetItemNames.clear();
                alGetItemUrls.clear();
                // If the category folder already exists, the local state is used and the
                // interstitial is offered first; the local dialog opens after it, or at once if no
                // ad is ready.
                if (isPathExists()) {
                    cond = 5;
                    loadAd();
                } else {
                    if (isNetworkAvailable()) {
                        cond = 1;
                        // Looks up this category's JSON file by its reference code; the grid fills
                        // when the JSON request returns.
                        loadContentFromServer(294);
                        dialog.show();
                        // Shows a placeholder until the banner from the JSON replaces it.
                        loadingBitmap();
                        btCategory.setText(contentType);
                    } else
                        Toast.makeText(EffectActivity.this, "Please enable Internet for Borders...", Toast.LENGTH_SHORT).show();

                }
            }
        });
        llBokeh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOnTouch();
                contentType = "bokeh";
                alBokeh.clear();
                alGetItemNames.clear();
                alGetItemUrls.clear();
                alBokehFile.clear();
                // Same flow as borders with cond 6 for local bokeh and cond 2 for the server grid.
                if (isPathExists()) {
                    cond = 6;
                    loadAd();
                } else {
                    if (isNetworkAvailable()) {
                        cond = 2;
                        loadContentFromServer(295);
                        dialog.show();
                        loadingBitmap();
                        btCategory.setText(contentType);
                    } else
                        Toast.makeText(EffectActivity.this, "Please enable Internet for Bokeh...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        llSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeOnTouch();
                contentType = "lighting";
                alSpace.clear();
                alGetItemNames.clear();
                alGetItemUrls.clear();
                alSpaceFile.clear();
                // Same flow with cond 7 for local lighting and cond 3 for the server grid.
                if (isPathExists()) {
                    cond = 7;
                    loadAd();
                } else {
                    if (isNetworkAvailable()) {
                        cond = 3;
                        loadContentFromServer(296);
                        dialog.show();
                        loadingBitmap();
                        btCategory.setText(contentType);
                    } else
                        Toast.makeText(EffectActivity.this, "Please enable Internet for Lighting...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        llTemplates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOnTouch();

                contentType = "templates";
                // Templates also clear the thumbnail and foreground lists, which only this
                // category fills.
                alTemplates.clear();
                alGetItemNames.clear();
                alGetItemUrls.clear();
                alGetItemForeground.clear();
                alGetItemThumbnail.clear();
                alTemplatesFile.clear();
                // Same flow with cond 8 for local templates and cond 4 for the server grid.
                if (isPathExists()) {
                    cond = 8;
                    loadAd();
                } else {
                    if (isNetworkAvailable()) {
                        cond = 4;
                        loadContentFromServer(297);
                        dialog.show();
                        loadingBitmap();
                        btCategory.setText(contentType);
                    } else
                        Toast.makeText(EffectActivity.this, "Please enable Internet for Templates...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A new task per tap, since each AsyncTask runs only once; it downloads the lists
                // filled by the last JSON response.
                new DownloadImage().execute();
            }
        });


        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An AsyncTask instance can be executed only once. After a save the flow leads to
                // FinalActivity and this screen finishes; a failed save makes a new task.
                saveTask.execute();
            }
        });

        // Closing the local dialog this way also removes the current overlay from flImage.
        ivDeleteDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localContentDialog.dismiss();
                flImage.removeAllViews();
            }
        });
    }

    //adapter that load content from server into recyclerview
    public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.rv_server_grid, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The bound list depends on cond; positions come from getItemCount, which uses the
            // same switch, so the index stays in range.
            switch (cond) {
                case 1:
                    if (alBorder.size() > 0) {
                        Picasso.with(EffectActivity.this).load(alBorder.get(position).getImage()).fit().into(holder.ivServerGrid);
                        holder.ivServerGrid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Server items cannot be applied directly; they first have to be
                                // downloaded.
                                Toast.makeText(EffectActivity.this, "To Apply this Category Plz Click Download Button", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    break;
                case 2:
                    if (alBokeh.size() > 0) {
                        Picasso.with(EffectActivity.this).load(alBokeh.get(position).getImage()).fit().into(holder.ivServerGrid);
                        holder.ivServerGrid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(EffectActivity.this, "To Apply this Category Plz Click Download Button", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                    break;
                case 3:
                    if (alSpace.size() > 0) {
                        Picasso.with(EffectActivity.this).load(alSpace.get(position).getImage()).fit().into(holder.ivServerGrid);
                        holder.ivServerGrid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(EffectActivity.this, "To Apply this Category Plz Click Download Button", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                    break;
                case 4:
                    if (alTemplates.size() > 0) {
                        // Templates show their thumbnail url in the grid rather than the full
                        // image.
                        Picasso.with(EffectActivity.this).load(alTemplates.get(position).getThumbnail()).fit().into(holder.ivServerGrid);
                        holder.ivServerGrid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(EffectActivity.this, "To Apply this Category Plz Click Download Button", Toast.LENGTH_SHORT).show();


                            }
                        });
                    }
                    break;
            }


        }

        @Override
        public int getItemCount() {
            // States 5 to 8 and any other value return 0, so the server grid is empty while local
            // content is shown.
            switch (cond) {
                case 1:
                    return alBorder.size();
                case 2:
                    return alBokeh.size();
                case 3:
                    return alSpace.size();
                case 4:
                    return alTemplates.size();
                default:
                    return 0;
            }

        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivServerGrid;

            public ViewHolder(View itemView) {
                super(itemView);
                ivServerGrid = (ImageView) itemView.findViewById(R.id.ivServerGrid);
            }
        }
    }

    //to query the content json file url from server
    public void loadContentFromServer(int contentReferenceCode) {
        //to get the json file registered under the given reference code
        ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
        // Only the json file and change tag columns are fetched for the row whose refCode matches.
        query.selectKeys(Arrays.asList("jsonFile",
                "jsonChangeTag"));
        query.whereEqualTo("refCode", contentReferenceCode);
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            public void done(ParseObject object, ParseException e) {
                // A non-null exception, which includes finding no matching row, only shows the
                // connection toast.
                if (e == null) {
                    try {
                        System.out.println("XML FILE:" + object.get("jsonFile"));
                        System.out.println("changeTag:" + object.get("jsonChangeTag"));
                        try {
                            // A missing column or a value that is not a ParseFile lands in the
                            // catch, shows a toast and stops before any request.
                            ParseFile file = (ParseFile) object.get("jsonFile");
                            urlJsonObj = file.getUrl();
                        } catch (Exception ex) {
                            Toast.makeText(EffectActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        System.out.println("PARSEOBJECTURLLL" + urlJsonObj);
                        // The network is checked again because the query finishes later and the
                        // connection may have dropped.
                        if (isNetworkAvailable())
                            makeJsonObjectRequest(urlJsonObj);
                    } catch (IllegalStateException ex) {
                        Toast.makeText(EffectActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(EffectActivity.this, "Exception in Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //to show loading bitmap image before content async loads into the grid
    public void loadingBitmap() {
        // Fills the banner slot with a bundled placeholder; fit resizes it to the view.
        Picasso.with(this).load(R.drawable.loadingimage).fit().into(ivLoading);
    }

    //to show local content from the directory
    public void loadLocalContent() {
        // Two paths are built: folderPath, which has separators around contentType, is listed,
        // while folderPathMain, which has none, is the existence check and matches where saveImage
        // writes.
        String folderPath = Environment.getExternalStorageDirectory().toString() + getResources().getString(R.string.stickername) + "/" + contentType + "/";
        String folderPathMain = Environment.getExternalStorageDirectory().toString() + getResources().getString(R.string.stickername) + contentType;
        boolean result = new File(folderPathMain).exists();


        if (result) {
            // Only local states 5 to 8 open the dialog; any other cond returns without showing
            // anything.
            switch (cond) {
                case 5:
                    listf(folderPath, alBorderFile);
                    break;
                case 6:
                    listf(folderPath, alBokehFile);
                    break;
                case 7:
                    listf(folderPath, alSpaceFile);
                    break;
                case 8:
                    // Only the thumbnails are listed; a tap finds its foreground by name.
                    listf(folderPath, alTemplatesFile);
                    break;
                default:
                    return;
            }
            // The dialog is shown before the refresh so the adapter's count uses the newly filled
            // list.
            localContentDialog.show();
            rvLocalContentAdapter.notifyDataSetChanged();
        }

    }

    //to load file inside folders
    public void listf(String directoryName, ArrayList<File> files) {
        // Returns with nothing added when listFiles gives null, as it does for a missing path or
        // one that is not a directory.
        File directory = new File(directoryName);
        // get all the files from a directory
        File[] fList = directory.listFiles();
        if (fList == null) {
            return;
        }
        // Recurses into subfolders, so every nested file is added; the caller clears the list
        // first to avoid duplicates.
        for (File file : fList) {
            Log.e("path : ", "  " + file);
            if (file.isFile()) {
                files.add(file);

            } else if (file.isDirectory()) {
                listf(file.getAbsolutePath(), files);
            }
        }
    }

//adapter that load content from local directory into recyclerview

    public class RvLocalContentAdapter extends RecyclerView.Adapter<RvLocalContentAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.rv_server_grid, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Binds from the file list matching cond; each tap replaces the single overlay in
            // flImage and closes the dialog.
            switch (cond) {
                case 5:
                    if (alBorderFile.size() > 0) {
                        Picasso.with(EffectActivity.this).load(alBorderFile.get(position)).into(holder.ivServerGrid);
                        holder.ivServerGrid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Overlays get the base bitmap's pixel size so they cover the
                                // image exactly.
                                ImageView backgroundImage = new ImageView(EffectActivity.this);

                                backgroundImage.setLayoutParams(new LinearLayout.LayoutParams(bitmapWidth, bitmapHeight));
                                backgroundImage.setMaxHeight(bitmapHeight);
                                backgroundImage.setMaxWidth(bitmapWidth);
                                flImage.removeAllViews();
                                // getAdapterPosition is read at click time, so the tapped item is
                                // used even if positions moved after binding.
                                Picasso.with(EffectActivity.this).load(alBorderFile.get(holder.getAdapterPosition())).into(backgroundImage);
                                flImage.addView(backgroundImage);
                                localContentDialog.dismiss();
                            }
                        });
                    }
                    break;
                case 6:
                    if (alBokehFile.size() > 0) {
                        Picasso.with(EffectActivity.this).load(alBokehFile.get(position)).into(holder.ivServerGrid);
                        holder.ivServerGrid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageView backgroundImage = new ImageView(EffectActivity.this);

                                backgroundImage.setLayoutParams(new LinearLayout.LayoutParams(bitmapWidth, bitmapHeight));
                                backgroundImage.setMaxHeight(bitmapHeight);
                                backgroundImage.setMaxWidth(bitmapWidth);
                                flImage.removeAllViews();
                                Picasso.with(EffectActivity.this).load(alBokehFile.get(holder.getAdapterPosition())).into(backgroundImage);
                                flImage.addView(backgroundImage);
                                localContentDialog.dismiss();
                            }
                        });
                    }
                    break;
                case 7:
                    if (alSpaceFile.size() > 0) {
                        Picasso.with(EffectActivity.this).load(alSpaceFile.get(position)).into(holder.ivServerGrid);
                        holder.ivServerGrid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageView backgroundImage = new ImageView(EffectActivity.this);

                                backgroundImage.setLayoutParams(new LinearLayout.LayoutParams(bitmapWidth, bitmapHeight));
                                backgroundImage.setMaxHeight(bitmapHeight);
                                backgroundImage.setMaxWidth(bitmapWidth);
                                flImage.removeAllViews();
                                // Only lighting overlays get the multi-touch listener, so they can
                                // be moved over a fixed base image.
                                backgroundImage.setOnTouchListener(multiTouchListener);
                                Picasso.with(EffectActivity.this).load(alSpaceFile.get(holder.getAdapterPosition())).into(backgroundImage);
                                flImage.addView(backgroundImage);
                                localContentDialog.dismiss();
                            }
                        });
                    }
                    break;
                case 8:
                    if (alTemplatesFile.size() > 0) {

                        Picasso.with(EffectActivity.this).load(alTemplatesFile.get(position)).into(holder.ivServerGrid);
                        holder.ivServerGrid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageView backgroundImage = new ImageView(EffectActivity.this);
                                backgroundImage.setLayoutParams(new LinearLayout.LayoutParams(bitmapWidth, bitmapHeight));
                                backgroundImage.setMaxHeight(bitmapHeight);
                                backgroundImage.setMaxWidth(bitmapWidth);
                                flImage.removeAllViews();
                                // The grid shows thumbnails from alTemplatesFile; tapping one
                                // applies the foreground saved under the same name in the
                                // sibling "foreground" folder.
                                File thumbnail = alTemplatesFile.get(holder.getAdapterPosition());
                                // The parent path with "foreground" appended names the sibling
                                // folder, for example a thumbnail in ".../templates" is matched to
                                // the same file name in ".../templatesforeground".
                                Picasso.with(EffectActivity.this).load(new File(thumbnail.getParent() + "foreground", thumbnail.getName())).into(backgroundImage);
                                flImage.addView(backgroundImage);
                                localContentDialog.dismiss();
                            }
                        });
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // States 1 to 4 and any other value return 0, so the local grid is empty while server
            // content is shown.
            switch (cond) {
                case 5:
                    return alBorderFile.size();
                case 6:
                    return alBokehFile.size();
                case 7:
                    return alSpaceFile.size();
                case 8:
                    return alTemplatesFile.size();
                default:
                    return 0;
            }

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivServerGrid;

            public ViewHolder(View itemView) {
                super(itemView);
                ivServerGrid = (ImageView) itemView.findViewById(R.id.ivServerGrid);
            }
        }
    }

    // saves a bitmap as png into the folder of the given content type on external storage
    public void saveImage(String fileName, int quality, Bitmap bmp, String contentTypeString) {
        // Writes into the folder named from the storage root, the stickername resource and
        // contentTypeString, creating it if needed; a failed mkdirs shows up later as an
        // IOException, which is ignored.
        String root = Environment.getExternalStorageDirectory().toString();

        File myDir = new File(root + getResources().getString(R.string.stickername) + contentTypeString);
        myDir.mkdirs();

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;
            File target = new File(root + getResources().getString(R.string.stickername) + contentTypeString, fileName + ".png");
            // Names from the JSON that would resolve outside the category folder, such as one
            // starting with "../", are skipped without writing.
            if (!isInsideFolder(myDir, target)) {
                return;
            }
            // Records the last saved file's name, File, Uri and path in fields; each call
            // overwrites them.
            shareImageFileName = root + getResources().getString(R.string.stickername) + contentTypeString + fileName + ".png";
            isFile = target;
            yourUri = Uri.fromFile(isFile);
            FileOutputStream fos = new FileOutputStream(isFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                // PNG is lossless, so the quality argument has no effect for this format.
                bmp.compress(Bitmap.CompressFormat.PNG, quality, bos);
                bos.flush();
            } catch (NullPointerException e) {
            } finally {
                // Closing in finally releases the file even if compression throws.
                bos.close();
            }


            path = isFile.getPath();

            // Asks the media scanner to index the new file; the completion callback does nothing.
            MediaScannerConnection.scanFile(this,
                    new String[]{isFile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        } catch (IOException e) {
        }

    }

    /**
     * Compares canonical paths, which resolve ".." and links; for folder "/a/b", "/a/b/x.png"
     * passes while "/a/bc/x.png" fails because the separator is part of the prefix.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base + File.separator);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Cancels a save still running when the screen goes away, and frees the interstitial.
        if (saveTask != null) {
            if (!saveTask.isCancelled()) {
                saveTask.cancel(true);
            }
        }
        if(moPubInterstitial!=null) {
            moPubInterstitial.destroy();
        }
    }


    //method to load mopub ad
    public void loadMoPubAd(){
        // The dismiss callback drives the flow after an ad: it preloads the next interstitial,
        // then opens FinalActivity after a save or the local content otherwise.
        moPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                System.out.println("native mopub full error " + errorCode);
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                moPubInterstitial.load();
                if (isNextScreen) {
                    Intent intent = new Intent(EffectActivity.this, FinalActivity.class);
                    startActivity(intent);
                    EffectActivity.this.finish();
                } else {
                    loadLocalContent();
                }
            }
        });
        // Starts loading the first interstitial; isReady in loadAd turns true only after it has
        // loaded.
        moPubInterstitial.load();
    }

    // shows the interstitial if ready, otherwise opens the next screen or the local content
    public void loadAd() {
        // When an ad shows, the next step waits for onInterstitialDismissed; otherwise it runs
        // here at once, with the same choice between FinalActivity and local content.
        if (moPubInterstitial.isReady()) {
            moPubInterstitial.show();
        } else {

            if (isNextScreen) {
                Intent intent = new Intent(EffectActivity.this, FinalActivity.class);
                startActivity(intent);
                EffectActivity.this.finish();
            } else {
                loadLocalContent();
            }
        }
    }

    /**
     * Makes the base image movable with multi-touch; removeOnTouch undoes it for the lighting
     * category.
     */
    public void setOnTouch(){
        ivEffectBitmap.setOnTouchListener(multiTouchListener);
    }
    public void removeOnTouch(){
        ivEffectBitmap.setOnTouchListener(null);
    }
}
