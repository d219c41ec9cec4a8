/*
 * Shows sharing options for the bitmap held in the static sharebitmap field, plus a grid of
 * promoted apps. onCreate starts JsonClass, whose background step calls loadBanners, and also
 * calls loadMoreApp. Each looks up a Parse AppXML row by refCode, reads the URL of its jsonFile
 * and passes it to makeJsonObjectRequest. That Volley request appends the promoted entries to
 * appGridData and rebinds the grid through settingAdapter. Each share button first calls
 * SaveImage, which writes sharebitmap to a JPEG file and sets isfile; the handler then builds a
 * URI for that file and sends an ACTION_SEND intent. onResume starts a Timer that shakes the
 * more-apps icon, and onPause cancels it.
 */
package com.telrania.dslrblur;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.NativeAd;
import com.facebook.share.ShareApi;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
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
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinalActivity extends Activity {
    /**
     * urlJsonObj is written by both Parse callbacks, so it holds whichever file URL was read last;
     * shareImageFileName is the full path set by SaveImage.
     */
    String urlJsonObj, shareImageFileName;
    LinearLayout llFacebook, llInstagram, llShare, llMore, adView;
    TextView tvSavedToGallery;
    ImageView ivMore;
    /**
     * Set by SaveImage and read right afterwards by each share handler to build the URI it
     * attaches.
     */
    File isfile;
    MoPubNative moPubNative;
    LayoutInflater inflater;
    RelativeLayout fb_view, rel, parel;
    LinearLayoutManager linearLayoutManager;
    GridView appGridView;
    Animation moreAppAnimation;
    /**
     * Holds the rows RV_banner_adapter displays; getItemCount returns its size.
     */
    ArrayList<BannerPojo> al_banner;
    RV_banner_adapter rv_banner_adapter;
    /**
     * Sent as the subject extra in the Facebook and Instagram intents, and as the "sms/body" extra
     * in the generic share.
     */
    String filaname = "/NamePics";
    JsonClass jsonClass;
    /**
     * Static, so its value is kept across instances of this activity; every share path and
     * sharePhotoToFacebook read it.
     */
    public static Bitmap sharebitmap;
    /**
     * Each onResume replaces this with a new Timer, and onPause cancels it.
     */
    private Timer buttonAnimation;
    private NativeAd nativeAd;
    /**
     * Initialised at construction, so makeJsonObjectRequest can append to it before any adapter
     * exists; both JSON requests add to the same list.
     */
    public ArrayList<AppSettings> appGridData = new ArrayList<AppSettings>();


    /**
     * getPackageInfo throws NameNotFoundException when no package by that name is installed, which
     * maps to false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    /**
     * Gates the Facebook, Instagram and store-link handlers and the request in loadBanners. It
     * returns true only when there is an active network that reports itself connected; a null
     * manager or no active network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a GET with no body. The response must have the keys iconUrl, appUrl and promoAds, and
     * each promoAds entry must have name, icon and appId. A missing key throws a JSONException,
     * which shows a toast; entries added before the failure stay in appGridData, but the grid is
     * not rebound, because the exception skips the runOnUiThread step.
     */
    private void makeJsonObjectRequest(String url) {


        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, (JSONObject) null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {

                    String iconPackageUrl = response.getString("iconUrl");
                    String appPackageUrl = response.getString("appUrl");
                    System.out.println("ICONURLLLL" + iconPackageUrl);
                    System.out.println("APPURLLLL" + appPackageUrl);
                    JSONArray promoappsArray = response.getJSONArray("promoAds");
                    for (int i = 0; i < promoappsArray.length(); i++) {

                        AppSettings appSettingsData = new AppSettings();

                        JSONObject obj = promoappsArray.getJSONObject(i);


                        String appName = obj.getString("name");
                        String appiconImage = obj.getString("icon");
                        String appId = obj.getString("appId");
                        System.out.println("NAMEEEEE" + appName);
                        System.out.println("ICONNNNN" + appiconImage);
                        System.out.println("APPIDDDD" + appId);


                        if (!appId.equals("com.telrania.dslrblur")) {
                            appSettingsData.setAppName(appName);
                            appSettingsData.setAppiconImage(iconPackageUrl + appiconImage);
                            appSettingsData.setAppId(appPackageUrl + appId);

                            /** Adding object to arraylist **/
                            appGridData.add(appSettingsData);

                        }
                        System.out.println("LISTTTTAPPSETTING" + appGridData);

                    }
                    // settingAdapter touches the grid view, so it has to run on the UI thread.
                    // runOnUiThread runs it at once if already there and posts it otherwise.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            settingAdapter(appGridData);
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
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Adds the request to the app-wide queue and returns at once; one of the listeners above
        // runs later.
        DslrBlurApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Builds photo content from sharebitmap and posts it through ShareApi with a null callback, so
     * success or failure is not reported back. The Facebook handler calls it just before starting
     * its intent.
     */
    private void sharePhotoToFacebook() {

        Bitmap image = sharebitmap;
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(image)
                .setCaption("Give me my codez or I will ... you know, do that thing you don't like!")
                .build();

        ShareApi.share(new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build(), null);


    }

    /**
     * Loads the shake animation again on each timer tick and starts it on ivMore; startAnimation
     * replaces any animation still running on that view.
     */
    private void updateAnim() {
        //Animation for More app button
        moreAppAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

        ivMore.startAnimation(moreAppAnimation);


    }

    /**
     * Writes the bitmap as Overlays/<name>.jpg under external storage, replacing any file of that
     * name, and sets isfile and shareImageFileName. The share handlers read isfile right after
     * calling this, so it must run before any share URI is built. When the write throws it shows
     * a toast and returns false, and the share handlers stop.
     */
    public boolean SaveImage(String name, int quality, Bitmap bmp) {

        String path = Environment.getExternalStorageDirectory().toString();
        String strDirectory = path + "/" + "Overlays/";
        File f = new File(strDirectory);

        if (!f.exists()) {
            f.mkdirs();
        }
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 5;


            // For name "image", both values point to <external storage>/Overlays/image.jpg.
            shareImageFileName = strDirectory + name + ".jpg";
            isfile = new File(strDirectory, name + ".jpg");

            FileOutputStream fOutStream = new FileOutputStream(isfile);
            BufferedOutputStream bos = new BufferedOutputStream(fOutStream);

            try {
                // quality runs from 0 to 100, and every caller here passes 100. A null bitmap
                // throws here; the exception is caught, the file stays empty after being truncated
                // on open, and the method still returns true.
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                bos.flush();
            } catch (NullPointerException ne) {


            } finally {
                // Closing in finally releases the stream even when compress throws.
                bos.close();
            }
            // Asks the media scanner to index the new file so gallery apps list it. The scan runs
            // asynchronously, and its completion callback does nothing.
            MediaScannerConnection.scanFile(FinalActivity.this,
                    new String[]{isfile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });

        } catch (IOException io) {
            // Reached when opening, flushing or closing the output stream fails.
            Toast.makeText(this, "Image Not saved", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Runs on JsonClass's worker thread. It asks for the first AppXML row whose refCode is 539 and
     * fetches only the jsonFile and jsonChangeTag keys. The callback runs later; on success it
     * requests the file's URL, but only when a network is available.
     */
    public void loadBanners() {
        try {
            ParseQuery<ParseObject> _query = ParseQuery.getQuery("AppXML");
            _query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            _query.whereEqualTo("refCode", 539);
            _query.getFirstInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    // A non-null exception means the query failed, and only a toast is shown.
                    if (e == null) {


                        try {
                            System.out.println("XML FILE:" + object.get("jsonFile"));
                            System.out.println("changeTag:" + object.get("jsonChangeTag"));


                            // If jsonFile is absent or not a ParseFile, the exception is caught
                            // and no request is made.
                            try {
                                ParseFile uril = (ParseFile) object.get("jsonFile");
                                urlJsonObj = uril.getUrl();
                            } catch (Exception n) {
                                Toast.makeText(FinalActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("PARSEOBJECTURLLL" + urlJsonObj);
                            if (isNetworkAvailable()) {
                                makeJsonObjectRequest(urlJsonObj);
                            }

                        } catch (IllegalStateException ex) {
                            Toast.makeText(FinalActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(FinalActivity.this, "Exception in Connection", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same lookup as loadBanners but with refCode 1701. It requests the URL without a network
     * check and does nothing when the query fails. Both methods write urlJsonObj and feed
     * appGridData, so the grid can get entries from both files.
     */
    public void loadMoreApp() {
        try {
            ParseQuery<ParseObject> _query = ParseQuery.getQuery("AppXML");
            _query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            _query.whereEqualTo("refCode", 1701);
            _query.getFirstInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    if (e == null) {


                        try {
                            System.out.println("XML FILE:" + object.get("jsonFile"));
                            System.out.println("changeTag:" + object.get("jsonChangeTag"));

                            try {
                                ParseFile uril = (ParseFile) object.get("jsonFile");
                                urlJsonObj = uril.getUrl();
                            } catch (Exception n) {
                                Toast.makeText(FinalActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("PARSEOBJECTURLLL" + urlJsonObj);
                            makeJsonObjectRequest(urlJsonObj);

                        } catch (IllegalStateException ex) {
                            Toast.makeText(FinalActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates a native ad loader from the ad unit id in the string resources and registers two
     * renderers that share one ViewBinder. It then starts an asynchronous request; the listener
     * receives the loaded ad or the error code.
     */
    public void nativemopu() {

        MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {

            @Override
            public void onNativeFail(final NativeErrorCode errorCode) {
                System.out.println("error native mopu " + errorCode);
            }


            @Override
            public void onNativeLoad(com.mopub.nativeads.NativeAd nativeAd) {
                System.out.println("native mopu loaded ");
                rel.setBackgroundColor(Color.YELLOW);
                // Builds the ad view with parel as its parent, then fills in the ad's assets and
                // registers the view for impressions and clicks.
                nativeAd.createAdView(FinalActivity.this, parel);
                nativeAd.renderAdView(rel);
                nativeAd.prepare(rel);

            }
        };

        moPubNative = new MoPubNative(this, this.getString(R.string.sharenativemopubid), moPubNativeNetworkListener);

        // Maps each ad asset to a view id in the native_admopub layout; both renderers use these
        // ids.
        ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_admopub)
                .mainImageId(R.id.native_ad_main_image)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();

        MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(renderer);
        GooglePlayServicesAdRenderer googlePlayRenderer = new GooglePlayServicesAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(googlePlayRenderer);

        // A fixed location with 100 m accuracy, sent with fixed keywords as targeting parameters.
        Location location = new Location("example_location");
        location.setLatitude(22.0);
        location.setLongitude(84.0);
        location.setAccuracy(100.0f); // Radius of 100 meters

        // Lists the ad assets the request asks for; they match the ids bound above.
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
        RequestParameters requestParameters = new RequestParameters.Builder()
                .keywords("gender:m,age:27")
                .location(location)
                .desiredAssets(desiredAssets)
                .build();
        moPubNative.makeRequest(requestParameters);
    }

    /**
     * Replaces the default back action with a confirmation dialog. Because the dialog is not
     * cancelable, neither back nor an outside touch dismisses it; "Yes" finishes the activity and
     * "No" just closes the dialog.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
          FinalActivity.this);

        alertDialogBuilder.setTitle("Exit!");
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder
                .setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_final);
        al_banner = new ArrayList<>();
        jsonClass = new JsonClass();
        // Starts the background call to loadBanners; loadMoreApp below starts a second lookup of
        // the same kind.
        jsonClass.execute();
        // appGridView has to be assigned before a response reaches settingAdapter, which calls
        // setAdapter on it.
        appGridView = (GridView) findViewById(R.id.rv_banner);
        loadMoreApp();

        llFacebook = (LinearLayout) findViewById(R.id.llFacebook);
        llInstagram = (LinearLayout) findViewById(R.id.llInstagram);
        llShare = (LinearLayout) findViewById(R.id.llShare);
        llMore = (LinearLayout) findViewById(R.id.llMore);
        tvSavedToGallery = (TextView) findViewById(R.id.tvSavedToGallery);
        parel = (RelativeLayout) findViewById(R.id.adLayout2);


        inflater = LayoutInflater.from(this);
        ivMore = (ImageView) findViewById(R.id.playstore);

        DatabaseHandlerForRating dbh = new DatabaseHandlerForRating(this);

        // Store the rating record, then read it back to decide whether to ask for a rating
        Log.d("Insert: ", "Inserting ..");
        // Writes record 1 on each launch and then reads it back; rateMe runs only when that
        // record's name equals the literal written here.
        dbh.addContact(new RateDatabase(1, "Jordan"));

        RateDatabase contact = dbh.getContact(1);

        String pass = contact.getName();
        System.out.println("CheckNMAAAA" + pass);

        if (pass.equals("Jordan")) {
            rateMe();
        }

        // Steps in order: network check, installed check, save the image, build the intent, and
        // confirm some activity can handle it before sharing.
        llFacebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isNetworkAvailable()) {
                    if (appInstalledOrNot("com.facebook.katana")) {


                        if (!SaveImage("image", 100, sharebitmap)) {
                            return;
                        }
                        Intent facebook = new Intent();
                        facebook.setAction(Intent.ACTION_SEND);
                        facebook.setPackage("com.facebook.katana");
                        facebook.setType("image/jpeg");
                        facebook.putExtra(Intent.EXTRA_SUBJECT, filaname);

                        Uri malluri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                FileProvider.getUriForFile(FinalActivity.this,
                                        getApplicationContext()
                                                .getPackageName() + ".provider", isfile) : Uri.parse("file:" + isfile);
                        facebook.putExtra(Intent.EXTRA_STREAM, malluri);
                        // resolveActivity returns null when no activity in that package accepts an
                        // image send, for example when the app is disabled.
                        if (facebook.resolveActivity(getPackageManager()) != null) {

                            // Posts through the SDK first and then opens the app's own share
                            // screen with the same image.
                            sharePhotoToFacebook();
                            startActivity(facebook);

                        } else {
                            Toast.makeText(FinalActivity.this, "Facebook App is Disabled", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Toast.makeText(FinalActivity.this, "Facebook is not installed", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(FinalActivity.this, " Plz Check Your Network Connection", Toast.LENGTH_LONG).show();
                }


            }
        });

        // Follows the Facebook handler's order up to building the URI, then starts the intent
        // directly.
        llInstagram.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    if (appInstalledOrNot("com.instagram.android")) {

                        if (!SaveImage("image", 100, sharebitmap)) {
                            return;
                        }
                        Intent instagram = new Intent();
                        instagram.setAction(Intent.ACTION_SEND);
                        instagram.setPackage("com.instagram.android");
                        instagram.setType("image/jpeg");
                        instagram.putExtra(Intent.EXTRA_SUBJECT, filaname);


                        Uri malluri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                FileProvider.getUriForFile(FinalActivity.this,
                                        getApplicationContext()
                                                .getPackageName() + ".provider", isfile) : Uri.parse("file:" + isfile);
                        instagram.putExtra(Intent.EXTRA_STREAM, malluri);
                        startActivity(instagram);

                    } else {
                        Toast.makeText(FinalActivity.this, "Instagram is not installed", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(FinalActivity.this, " Plz Check Your Network Connection", Toast.LENGTH_LONG).show();
                }


            }
        });

        // Unlike the other two share buttons, this one has no network or installed-app check; it
        // saves the image and lets the user pick the receiving app.
        llShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!SaveImage("image", 100, sharebitmap)) {
                    return;
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra("sms/body", filaname);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_SUBJECT, "Made with Android App - DslrBlur... ");


                Uri malluri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        FileProvider.getUriForFile(FinalActivity.this,
                                getApplicationContext()
                                        .getPackageName() + ".provider", isfile) : Uri.parse("file:" + isfile);
                share.putExtra(Intent.EXTRA_STREAM, malluri);
                // createChooser makes the system show the picker every time, rather than using a
                // default app.
                startActivity(Intent.createChooser(share, "Share image by..."));

            }

        });

        // Opens the store's developer page with ACTION_VIEW when a network is available.
        llMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isNetworkAvailable()) {
                    Intent viewMore = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                    startActivity(viewMore);
                } else {
                    Toast.makeText(FinalActivity.this, "Check your Internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // cancel(true) interrupts doInBackground if it is still running, and the isCancelled check
        // avoids cancelling twice. The Parse query that loadBanners already started is not
        // cancelled, so its callback can still run.
        if (!jsonClass.isCancelled()) {
            jsonClass.cancel(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled Timer cannot be scheduled again, which is why onResume creates a new one.
        buttonAnimation.cancel();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // A TimerTask runs on the Timer's own thread, and views may only be touched on the UI
        // thread, hence the hop through runOnUiThread. The shake restarts immediately and then
        // every 2000 ms. Each onResume creates a new Timer, and onPause cancels it.
        try {
            try {
                buttonAnimation = new Timer();
                buttonAnimation.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateAnim();
                                    }
                                });
                            }
                        },
                        0,
                        2 * 1000);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {

        }
    }


    /**
     * A non-cancelable custom dialog: back and outside touches do not close it, only its own
     * controls.
     */
    public void rateMe() {
        CustomDialogClass dialog = new CustomDialogClass(this);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Replaces the field with the passed list and sets a new adapter, which rebuilds the grid.
     */
    public void settingAdapter(ArrayList<AppSettings> appGridData) {

        // When called from makeJsonObjectRequest, the argument is this same field, so the
        // assignment keeps the same list.
        this.appGridData = appGridData;
        AppGridViewAdapter appGridAdapter = new AppGridViewAdapter(FinalActivity.this, R.layout.app_row_layout, this.appGridData);

        appGridAdapter.setGridData(appGridData);
        appGridView.setAdapter(appGridAdapter);

    }

    /**
     * Binds al_banner rows to the ad_banner_layout item. Each row shows a description, an icon and
     * an image loaded by Picasso. Tapping the row or its button opens the store details page when
     * the row's promoApp is "1"; for example, packageId "x.y" opens "...details?id=x.y&hl=en".
     */
    private class RV_banner_adapter extends RecyclerView.Adapter<RV_banner_adapter.ViewHolder> {
        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout banner_layout;
            ImageView app_icon;
            ImageView icon;
            TextView package_desc;
            Button bt_banner;

            /**
             * Looks up the child views once per inflated item so that binding does not search the
             * tree again.
             */
            ViewHolder(View itemView) {
                super(itemView);
                banner_layout = (LinearLayout) itemView.findViewById(R.id.banner_layout);
                app_icon = (ImageView) itemView.findViewById(R.id.banner_icon_imageview);
                icon = (ImageView) itemView.findViewById(R.id.icon);
                package_desc = (TextView) itemView.findViewById(R.id.packageDesc);
                bt_banner = (Button) itemView.findViewById(R.id.cta);
            }
        }

        @Override
        public int getItemCount() {
            return al_banner.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            if (al_banner.size() > 0) {



                // Uses getAdapterPosition instead of the position argument; the click listeners
                // read it when tapped, so they follow the row even if it moved after binding.
                holder.package_desc.setText(al_banner.get(holder.getAdapterPosition()).getPackageDesc());
                Picasso.with(FinalActivity.this).load(al_banner.get(holder.getAdapterPosition()).getIcon()).into(holder.icon);
                Picasso.with(FinalActivity.this).load(al_banner.get(holder.getAdapterPosition()).getImageNew()).into(holder.app_icon);
                holder.banner_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows whose promoApp is anything other than "1" ignore taps.
                        if (al_banner.get(holder.getAdapterPosition()).getPromoApp().equals("1")) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + al_banner.get(holder.getAdapterPosition()).getPackageId() + "&hl=en")));
                        }
                    }
                });
                holder.bt_banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (al_banner.get(holder.getAdapterPosition()).getPromoApp().equals("1")) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + al_banner.get(holder.getAdapterPosition()).getPackageId() + "&hl=en")));
                        }
                    }
                });
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attach set to false gives the item the right layout params;
            // RecyclerView attaches the view itself.
            View v = getLayoutInflater().inflate(R.layout.ad_banner_layout, parent, false);
            return new ViewHolder(v);
        }
    }

    /**
     * The background step only starts loadBanners, whose query then completes through its own
     * callback. onPostExecute runs on the UI thread afterwards and moves focus to the
     * saved-to-gallery text.
     */
    public class JsonClass extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            loadBanners();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            View v = tvSavedToGallery;
            // Moves focus to the "saved to gallery" text
            v.getParent().requestChildFocus(v, v);

        }
    }
}
