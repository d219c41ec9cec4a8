/*
 * Hosts the after-effect editor. A photo whose path was stored through setBitmap is decoded, shown
 * at its own pixel size, and can be recoloured with GPU filters or decorated with frame, bokeh,
 * light or template overlays, each held in its own image view. Each category button resets the
 * mode flags and touch targets, then either lists overlay bitmaps from a category folder on
 * external storage into a grid, or first opens a download screen and lists them when that screen
 * returns OK. Tapping a grid cell puts the chosen bitmap into the layer that matches the current
 * mode, and a seekbar sets the top layer's alpha. Sharing snapshots the whole layer container,
 * writes it as a JPEG and moves to FinalActivity, possibly after an interstitial whose dismissal
 * makes the same move.
 */
package com.telrania.dslrblur.afterEffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telrania.dslrblur.FinalActivity;
import com.telrania.dslrblur.GPUImageFilterTools;
import com.telrania.dslrblur.R;
import com.telrania.dslrblur.utils.MultiTouchListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The activity is both the screen and the click handler for the 25 filter thumbnails registered in
 * initViews. The inner grid adapter reaches back into its fields for the layer views, the mode
 * flags and the photo size, so those fields must be set before any grid is shown.
 */
@SuppressWarnings("ALL")
public class AfterEffect_Activity extends Activity implements View.OnClickListener {


    /**
     * Lists last handed to settingAdapter. This one holds the foreground bitmaps used in template
     * mode, and the next one holds the main-folder bitmaps the grid shows. showServerSticker
     * builds both from the same file-name array, so index i names the same file in each list.
     */
    public ArrayList<Bitmap> templateGridData;
    public ArrayList<Bitmap> bookehGridData;
    /**
     * Pixel size of thisActBitmap, read once in initViews. Every layer view is laid out at this
     * size and every overlay is scaled to it before display, so all layers cover the photo
     * exactly, whatever size the overlay files have.
     */
    int desiredheight, desireedwidth;
    /**
     * These flags choose which layer a grid tap fills. With templatemode true it is the template
     * foreground view; otherwise, with framemode true, it is the frame layer; with both false
     * (bokeh and light) it is the alpha-adjustable top layer. Every category button except filter
     * sets both flags, and the filter button leaves them as they were.
     */
    boolean templatemode, framemode;
    ImageView filter_style_imagev, frames_style_imagev, bokeh_styles_imageV, light_styles_imageV, templates_styles_imageV;

    TextView filter_styles_textV, frames_styles_textV, bokeh_styles_textV, light_styles_textV, templates_styles_textV;

    LinearLayout filterbutton, framesButton, bokehButton, lightButton, templatesButton;
    String[] fileNames1;
    String[] fileNames2;
    MoPubInterstitial mInterstitial;
    int effectIndex = 0;
    /**
     * Layer views: aftereffectmyImage holds the photo, aftereffecttoplayer the bokeh or light
     * overlay whose alpha the seekbar sets, aftereffecttoplayerframe the frame, and templateImage
     * the template foreground. shareaftereffect is the share button, not a layer.
     */
    ImageView aftereffectmyImage, aftereffecttoplayer, aftereffecttoplayerframe, templateImage, shareaftereffect;
    SeekBar blend_seekbar;
    /**
     * Last bitmap picked in the grid, already scaled to the photo size. Each tap replaces it, and
     * it is shown in either the frame layer or the top layer depending on the mode flags.
     */
    Bitmap setOverLay;
    LinearLayout scrollmenu, effect_layout, alphalayout;
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageView10;
    ImageView imageView11, imageView12, imageView13, imageView14, imageView15, imageView16, imageView17, imageView18, imageView19, imageView20;
    ImageView imageView21, imageView22, imageView23, imageView24, imageView25;
    LinearLayout llDelete;
    ImageView ivDelete;
    /**
     * Output of addWatermark; every call replaces it with a new bitmap of the source's size.
     */
    Bitmap bmp;
    Bitmap watermark;
    private GridView GridViewCategory;
    ImageButton done, seekblend, blend_seekbar_btn;
    public ImageButton hide_view;
    /**
     * A single gesture listener shared by the layer views. Category buttons move it between the
     * photo view and the top layer, so drags and pinches act on the view that matters for the
     * current category.
     */
    MultiTouchListener mtlAfterEffect;
    RelativeLayout aftereffectcontainer;
    /**
     * Screen size in pixels, taken from the display metrics in onCreate; it stays 0 if no window
     * service was found there.
     */
    int templateHeight, templateWidth;
    public String filename;
    File isfile, isfile1;
    /**
     * SaveImage sets path and shareImageFileName, and saveImagee sets path2 and
     * shareImageFileName1, each to the full path of the JPEG just written.
     */
    String path, path2, shareImageFileName1, shareImageFileName;
    GPUImageFilter filter;
    /**
     * GPUImage renders the image given through setImage with the current filter into the surface
     * view. filter and mFilterAdjuster hold the last thumbnail choice made in onClick(View).
     */
    private GPUImage mGPUImage;
    GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    /**
     * Static copy of the decoded photo. onCreate sets it from imagePath and this class never
     * reassigns it, so it stays the unfiltered original that the filter, frames, bokeh and light
     * buttons restore.
     */
    public static Bitmap thisActBitmap;
    Context context;
    /**
     * Random UUID string used as the file name of the shared JPEG, so each share writes a new file
     * and never overwrites an earlier one.
     */
    String fieName1;
    /**
     * Interstitial shown before an already-downloaded overlay list. It is created in
     * mopubInterstitialEffectsAds, and its dismiss callback opens the grid.
     */
    private MoPubInterstitial mInterstitialEffect;
    /**
     * Highlight colours for the category bar, loaded from resources in initViews;
     * appllyHighlightColor needs them to be loaded first.
     */
    private int activeColor;
    private int deactiveColor;
    private Bitmap markedimage;

    /**
     * Snapshot of the layer container taken when sharing, and handed to FinalActivity through its
     * static field.
     */
    private Bitmap frame2shot;
    private InterstitialAd fbinterstitial;

    /**
     * Path of the photo to edit. It must be set through setBitmap before this activity is created,
     * because onCreate decodes it and everything else sizes itself from the result.
     */
    static String imagePath;
    /**
     * Index of the last picked filter thumbnail: 1 to 24 for a filter, 0 for the pass-through
     * thumbnail. applyHighlight reads it to mark that thumbnail.
     */
    int count;

    /**
     * Stores the photo path statically for the next onCreate to decode. Only onCreate reads it, so
     * calling this while the screen is already open does not change the shown image.
     */
    public static void setBitmap(String images) {
        imagePath = images;
    }

    @SuppressWarnings("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; the platform rejects window
        // features once content has been set, so this order cannot be swapped.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_after_effect);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager wmm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // If the window service lookup returns null, the metrics keep their zero defaults and
        // templateWidth and templateHeight become 0.
        if (wmm != null) {
            wmm.getDefaultDisplay().getMetrics(displaymetrics);
        }
        context = this;
        templateWidth = displaymetrics.widthPixels;
        templateHeight = displaymetrics.heightPixels;
        // Decoding has to happen before initViews, which reads this bitmap's width and height to
        // size the layers. BitmapFactory.decodeFile returns null for a missing or undecodable
        // file, so imagePath must name a readable image by this point.
        thisActBitmap = BitmapFactory.decodeFile(imagePath);
        done = (ImageButton) findViewById(R.id.imageButton1);

        // initViews must run before the following lines, since it creates mGPUImage and finds
        // every view that the listeners below use.
        initViews();
        // mInterstitial is created here, before mopubInterstitialAds, because that method only
        // attaches a listener and starts loading. The effect interstitial, by contrast, is created
        // inside its own method.
        mInterstitial = new MoPubInterstitial(this, context.getString(R.string.fullmopubid));
        mopubInterstitialAds();
        mopubInterstitialEffectsAds();
        // GPUImage receives the original photo, so a filter picked later renders from it.
        mGPUImage.setImage(thisActBitmap);
        // Filter button: highlights index 5, opens the thumbnail strip and reloads the original
        // photo into GPUImage. Each filter session therefore starts from the unfiltered image, not
        // from an earlier Done result. The mode flags and layers are left as they were.
        filterbutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                appllyHighlightColor(5);
                effect_layout.setVisibility(View.VISIBLE);
                mGPUImage.setImage(thisActBitmap);
            }
        });
        // Frames button: hides the filter strip and the blend button, puts the original photo back
        // in the base view, moves gestures to the base view and removes them from the top layer.
        // If the 'frame' folder exists, the list is shown, after the effect interstitial when one
        // is ready. Otherwise the download screen opens with request code 111, and
        // onActivityResult shows the list.
        framesButton.setOnClickListener(new OnClickListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")

            public void onClick(View view) {
                effect_layout.setVisibility(View.GONE);
                seekblend.setVisibility(View.GONE);

                RelativeLayout.LayoutParams aftereffectmyImagelayout = new RelativeLayout.LayoutParams(
                        templateWidth, templateWidth);
                // Restoring thisActBitmap drops any filtered result that Done had put into the
                // base view.
                aftereffectmyImage.setImageBitmap(thisActBitmap);
                templatemode = false;
                framemode = true;
                appllyHighlightColor(1);
                UnlaunchSeekBar();
                aftereffectmyImage.setOnTouchListener(mtlAfterEffect);
                aftereffecttoplayer.setOnTouchListener(null);
                filename = "frame";
                // isFilePresent only checks that the category folder exists. A folder that exists
                // but is empty still counts, and the grid then opens with no cells.
                if (isFilePresent(filename)) {
                    // When the ad is shown, its dismiss callback calls showServerSticker with the
                    // same filename, so the list still appears after the ad is closed.
                    if (mInterstitialEffect.isReady()) {
                        mInterstitialEffect.show();
                    } else {
                        showServerSticker(filename);
                    }
                } else {
                    Intent intent = new Intent(AfterEffect_Activity.this, ServerFrameActivity.class);
                    // The refCode and filename extras go to the download screen; the filename
                    // extra is the same name this screen later looks up under external storage.
                    intent.putExtra("refCode", "294");
                    intent.putExtra("filename", "frame");
                    startActivityForResult(intent, 111);
                }
            }
        });
        // Bokeh button: unlike frames, it keeps the blend button visible, clears both mode flags
        // so a grid tap fills the alpha-adjustable top layer, and adds gestures to that top layer.
        // The base view keeps whatever listener it already had. A missing 'bookeh' folder opens
        // the download screen with request code 111.
        bokehButton.setOnClickListener(new OnClickListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onClick(View view) {
                effect_layout.setVisibility(View.GONE);
                seekblend.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams aftereffectmyImagelayout = new RelativeLayout.LayoutParams(
                        templateWidth, templateWidth);
                aftereffectmyImage.setImageBitmap(thisActBitmap);
                templatemode = false;
                framemode = false;

                UnlaunchSeekBar();
                appllyHighlightColor(2);


                // The top layer gets the shared gesture listener so a bokeh overlay can be moved
                // and scaled over the photo.
                aftereffecttoplayer.setOnTouchListener(mtlAfterEffect);
                filename = "bookeh";

                if (isFilePresent(filename)) {
                    if (mInterstitialEffect.isReady()) {
                        mInterstitialEffect.show();
                    } else {
                        showServerSticker(filename);
                    }
                } else {
                    Intent intent = new Intent(AfterEffect_Activity.this, ServerBokehActivity.class);
                    intent.putExtra("refCode", "295");
                    intent.putExtra("filename", "bookeh");
                    startActivityForResult(intent, 111);
                }


            }
        });

        // Light button: same flow as bokeh, with highlight index 3, folder 'light', refCode 296
        // and request code 111. A grid tap again fills the top layer, whose alpha the seekbar
        // controls.
        lightButton.setOnClickListener(new OnClickListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onClick(View view) {
                effect_layout.setVisibility(View.GONE);
                seekblend.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams aftereffectmyImagelayout = new RelativeLayout.LayoutParams(
                        templateWidth, templateWidth);

                aftereffectmyImage.setImageBitmap(thisActBitmap);
                templatemode = false;
                framemode = false;

                UnlaunchSeekBar();
                appllyHighlightColor(3);


                aftereffecttoplayer.setOnTouchListener(mtlAfterEffect);
                filename = "light";

                if (isFilePresent(filename)) {
                    if (mInterstitialEffect.isReady()) {
                        mInterstitialEffect.show();
                    } else {
                        showServerSticker(filename);
                    }
                } else {
                    Intent intent = new Intent(AfterEffect_Activity.this, ServerLightActivity.class);
                    intent.putExtra("refCode", "296");
                    intent.putExtra("filename", "light");
                    startActivityForResult(intent, 111);
                }

            }
        });
        // Templates button: needs both the 'template' folder and its 'templateforeground' twin,
        // and opens the download screen with request code 112 if either is missing. Unlike the
        // other overlay categories, it does not restore the original photo, so a filtered Done
        // result stays under the template.
        templatesButton.setOnClickListener(new OnClickListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onClick(View view) {
                effect_layout.setVisibility(View.GONE);
                seekblend.setVisibility(View.GONE);

                templatemode = true;
                framemode = false;
                appllyHighlightColor(4);

                UnlaunchSeekBar();


                aftereffectmyImage.setOnTouchListener(mtlAfterEffect);

                aftereffecttoplayer.setOnTouchListener(null);
                filename = "template";
                // Both checks are needed because showServerSticker fills the adapter's second list
                // from the foreground folder, and a template-mode tap reads that list.
                if (isFilePresent(filename + "foreground") && isFilePresent(filename)) {
                    if (mInterstitialEffect.isReady()) {
                        mInterstitialEffect.show();
                    } else {
                        showServerSticker(filename);
                    }
                } else {

                    Intent intent = new Intent(AfterEffect_Activity.this, ServerTemplateActivity.class);
                    intent.putExtra("refCode", "297");
                    intent.putExtra("filename", "template");
                    startActivityForResult(intent, 112);
                }

            }
        });

        //---------------------------DONE BUTTON CLICKED----------------
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {


                // Renders the current filter onto the image last given to setImage and shows the
                // result in the base view only. thisActBitmap is left unchanged, so the next
                // filter session, or a frames, bokeh or light tap, starts again from the original.
                Bitmap bitmp = mGPUImage.getBitmapWithFilterApplied();
                aftereffectmyImage.setImageBitmap(bitmp);
                effect_layout.setVisibility(View.GONE);
            }
        });
        //--------------------------------------------------------------


        shareaftereffect.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // With the drawing cache on, getDrawingCache returns a bitmap of the container as
                // currently drawn, so the snapshot includes every layer with any moves or scaling
                // applied.
                aftereffectcontainer.setDrawingCacheEnabled(true);
                frame2shot = Bitmap.createBitmap(aftereffectcontainer.getDrawingCache());
                // FinalActivity receives the snapshot through its static field, not through the
                // intent.
                FinalActivity.sharebitmap = frame2shot;
                fieName1 =  UUID.randomUUID().toString();

                // Quality 100 is the highest JPEG setting. The boolean result is not used here, so
                // navigation goes ahead whether or not the write succeeded.
                SaveImage(fieName1, 100, frame2shot);


                // If the share interstitial has loaded, it is shown and its dismiss callback opens
                // FinalActivity and finishes this screen. Otherwise both steps happen right away.
                if (mInterstitial.isReady()) {
                    mInterstitial.show();
                } else {
                    Intent intent = new Intent(AfterEffect_Activity.this, FinalActivity.class);
                    startActivity(intent);
                finish();
                }

                // This runs on both branches, releasing the container's cached drawing once
                // frame2shot has been taken from it.
                aftereffectcontainer.destroyDrawingCache();


            }
        });

        hide_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the overlay grid and its controls without touching any layer.
                GridViewCategory.setVisibility(View.GONE);
                hide_view.setVisibility(View.GONE);
                llDelete.setVisibility(View.GONE);
            }
        });

        blend_seekbar_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses the seekbar panel and shows the button that reopens it.
                UnlaunchSeekBar();
                seekblend.setVisibility(View.VISIBLE);
            }
        });

        seekblend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // launchSeekBar also attaches the alpha listener. The seekbar therefore only
                // changes the top layer after this, or after a bokeh or light grid tap, has run.
                launchSeekBar();
            }
        });

        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the template, top and frame layers and closes the grid; the photo in the
                // base view stays.
                templateImage.setImageBitmap(null);
                aftereffecttoplayer.setImageBitmap(null);
                aftereffecttoplayerframe.setImageBitmap(null);
                GridViewCategory.setVisibility(View.GONE);
                hide_view.setVisibility(View.GONE);
                llDelete.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Both interstitials are created during onCreate, so both exist here and are destroyed
        // together with the screen.
        super.onDestroy();
        mInterstitial.destroy();
        mInterstitialEffect.destroy();
    }


    /**
     * Sets all the views
     **/

    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {

        // Every lookup here depends on onCreate having set activity_after_effect as the content
        // view first.
        llDelete = (LinearLayout) findViewById(R.id.llDelete);
        ivDelete = (ImageView) findViewById(R.id.ivDelete);
        aftereffectcontainer = (RelativeLayout) findViewById(R.id.aftereffectcontainer);
        framesButton = (LinearLayout) findViewById(R.id.framesButton);
        filterbutton = (LinearLayout) findViewById(R.id.filterbutton);
        bokehButton = (LinearLayout) findViewById(R.id.bokehButton);
        lightButton = (LinearLayout) findViewById(R.id.lightButton);
        templatesButton = (LinearLayout) findViewById(R.id.templatesButton);
        aftereffectmyImage = (ImageView) findViewById(R.id.aftereffectmyImage);
        aftereffecttoplayer = (ImageView) findViewById(R.id.aftereffecttoplayer);
        aftereffecttoplayerframe = (ImageView) findViewById(R.id.aftereffecttoplayerframe);
        templateImage = (ImageView) findViewById(R.id.templateImage);
        filter_style_imagev = (ImageView) findViewById(R.id.filter_style_imagev);
        frames_style_imagev = (ImageView) findViewById(R.id.frames_style_imagev);
        bokeh_styles_imageV = (ImageView) findViewById(R.id.bokeh_styles_imageV);
        light_styles_imageV = (ImageView) findViewById(R.id.light_styles_imageV);
        templates_styles_imageV = (ImageView) findViewById(R.id.templates_styles_imageV);
        shareaftereffect = (ImageView) findViewById(R.id.shareaftereffect);
        filter_styles_textV = (TextView) findViewById(R.id.filter_styles_textV);
        frames_styles_textV = (TextView) findViewById(R.id.frames_styles_textV);
        bokeh_styles_textV = (TextView) findViewById(R.id.bokeh_styles_textV);
        light_styles_textV = (TextView) findViewById(R.id.light_styles_textV);
        templates_styles_textV = (TextView) findViewById(R.id.templates_styles_textV);
        // Colours used by appllyHighlightColor; they must be loaded before any category button is
        // tapped.
        activeColor = getResources().getColor(R.color.blue);
        deactiveColor = getResources().getColor(R.color.black);
        // The font must exist in assets; Typeface.createFromAsset throws when the asset cannot be
        // found.
        Typeface tf = Typeface.createFromAsset(getAssets(), "Montserrat-Bold.ttf");
        filter_styles_textV.setTypeface(tf);
        frames_styles_textV.setTypeface(tf);
        bokeh_styles_textV.setTypeface(tf);
        light_styles_textV.setTypeface(tf);
        templates_styles_textV.setTypeface(tf);
        // The photo's own pixel size, not the screen size, becomes the size of the three layer
        // views. For example, a 3000x4000 photo gives 3000x4000 layout params centred in the
        // container, and every overlay is later scaled to the same 3000x4000.
        desireedwidth = thisActBitmap.getWidth();
        desiredheight = thisActBitmap.getHeight();


        // The same LayoutParams object is given to all three layer views, so they share one size
        // and the CENTER_IN_PARENT rule.
        RelativeLayout.LayoutParams aftereffectmyImagelayout = new RelativeLayout.LayoutParams(desireedwidth, desiredheight);

        aftereffectmyImagelayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        aftereffectmyImage.setLayoutParams(aftereffectmyImagelayout);
        aftereffecttoplayer.setLayoutParams(aftereffectmyImagelayout);
        aftereffecttoplayerframe.setLayoutParams(aftereffectmyImagelayout);
        aftereffectmyImage.setImageBitmap(thisActBitmap);

        GridViewCategory = (GridView) findViewById(R.id.GridViewCategory);
        hide_view = (ImageButton) findViewById(R.id.hide_view);
        // One listener instance is created here; the category buttons and the adapter later
        // reassign it between the photo view and the top layer.
        mtlAfterEffect = new MultiTouchListener();
        aftereffectmyImage.setOnTouchListener(mtlAfterEffect);
        alphalayout = (LinearLayout) findViewById(R.id.alphalayout);
        blend_seekbar_btn = (ImageButton) findViewById(R.id.blend_seekbar_btn);
        seekblend = (ImageButton) findViewById(R.id.seekblend);
        blend_seekbar = (SeekBar) findViewById(R.id.blend_seekbar);
        mGPUImage = new GPUImage(this);
        // GPUImage draws into the layout's surface view. onCreate supplies the photo right after
        // this method returns.
        mGPUImage.setGLSurfaceView((GLSurfaceView) findViewById(R.id.surfaceView));

        effect_layout = (LinearLayout) findViewById(R.id.effect_layout);
        // The 25 thumbnails are looked up inside the scroll strip by ids named one to twentyfive.
        scrollmenu = (LinearLayout) findViewById(R.id.filterscroll);

        imageView1 = (ImageView) scrollmenu.findViewById(R.id.one);
        imageView2 = (ImageView) scrollmenu.findViewById(R.id.two);
        imageView3 = (ImageView) scrollmenu.findViewById(R.id.three);
        imageView4 = (ImageView) scrollmenu.findViewById(R.id.four);
        imageView5 = (ImageView) scrollmenu.findViewById(R.id.five);
        imageView6 = (ImageView) scrollmenu.findViewById(R.id.six);
        imageView7 = (ImageView) scrollmenu.findViewById(R.id.seven);
        imageView8 = (ImageView) scrollmenu.findViewById(R.id.eight);
        imageView9 = (ImageView) scrollmenu.findViewById(R.id.nine);
        imageView10 = (ImageView) scrollmenu.findViewById(R.id.ten);
        imageView11 = (ImageView) scrollmenu.findViewById(R.id.eleven);
        imageView12 = (ImageView) scrollmenu.findViewById(R.id.twelve);
        imageView13 = (ImageView) scrollmenu.findViewById(R.id.thirteen);
        imageView14 = (ImageView) scrollmenu.findViewById(R.id.fourteen);
        imageView15 = (ImageView) scrollmenu.findViewById(R.id.fifteen);
        imageView16 = (ImageView) scrollmenu.findViewById(R.id.sixteen);
        imageView17 = (ImageView) scrollmenu.findViewById(R.id.seventeen);
        imageView18 = (ImageView) scrollmenu.findViewById(R.id.eighteen);
        imageView19 = (ImageView) scrollmenu.findViewById(R.id.ninteen);
        imageView20 = (ImageView) scrollmenu.findViewById(R.id.twenty);
        imageView21 = (ImageView) scrollmenu.findViewById(R.id.twentyone);
        imageView22 = (ImageView) scrollmenu.findViewById(R.id.twentytwo);
        imageView23 = (ImageView) scrollmenu.findViewById(R.id.twentythree);
        imageView24 = (ImageView) scrollmenu.findViewById(R.id.twentyfour);
        imageView25 = (ImageView) scrollmenu.findViewById(R.id.twentyfive);


        // The activity itself receives these clicks in onClick(View), which maps each thumbnail id
        // to a filter.
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView4.setOnClickListener(this);
        imageView5.setOnClickListener(this);
        imageView6.setOnClickListener(this);
        imageView7.setOnClickListener(this);
        imageView8.setOnClickListener(this);
        imageView9.setOnClickListener(this);
        imageView10.setOnClickListener(this);
        imageView11.setOnClickListener(this);
        imageView12.setOnClickListener(this);
        imageView13.setOnClickListener(this);
        imageView14.setOnClickListener(this);
        imageView15.setOnClickListener(this);
        imageView16.setOnClickListener(this);
        imageView17.setOnClickListener(this);
        imageView18.setOnClickListener(this);
        imageView19.setOnClickListener(this);
        imageView20.setOnClickListener(this);
        imageView21.setOnClickListener(this);
        imageView22.setOnClickListener(this);
        imageView23.setOnClickListener(this);
        imageView24.setOnClickListener(this);
        imageView25.setOnClickListener(this);

    }

    /**
     * Builds the same path that showServerSticker reads: the external storage root, then the
     * stickername string resource, then the category name, joined with no separator added, so any
     * separator must come from the stickername resource. Returns true if anything exists at that
     * path, whether a folder or a file.
     */
    public boolean isFilePresent(String fileName) {
        String path = Environment.getExternalStorageDirectory().toString() + context.getString(R.string.stickername) + fileName;
        File file = new File(path);
        return file.exists();
    }

    public void UnlaunchSeekBar() {
        // Hides the seekbar panel only when it is showing; calling this while it is hidden does
        // nothing.
        if (alphalayout.getVisibility() == View.VISIBLE) {
            alphalayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with a confirm dialog. setCancelable(false) means
        // back and outside taps do not dismiss it: Yes finishes the activity, and No only closes
        // the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Exit");
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setMessage("Do you really want to exit?")
                .setCancelable(false).setPositiveButton("Yes",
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

    /**
     * The index picks the active category: 1 frames, 2 bokeh, 3 light, 4 templates, 5 filter. That
     * icon and label get activeColor, and the other four icon-label pairs get deactiveColor. Any
     * other index matches no case and leaves the colours unchanged.
     */
    public void appllyHighlightColor(int index) {
        switch (index) {
            case 1:
                filter_style_imagev.setColorFilter(deactiveColor);
                filter_styles_textV.setTextColor(deactiveColor);
                frames_style_imagev.setColorFilter(activeColor);
                bokeh_styles_imageV.setColorFilter(deactiveColor);
                light_styles_imageV.setColorFilter(deactiveColor);
                templates_styles_imageV.setColorFilter(deactiveColor);
                frames_styles_textV.setTextColor(activeColor);
                bokeh_styles_textV.setTextColor(deactiveColor);
                light_styles_textV.setTextColor(deactiveColor);
                templates_styles_textV.setTextColor(deactiveColor);

                break;

            case 2:
                filter_style_imagev.setColorFilter(deactiveColor);
                filter_styles_textV.setTextColor(deactiveColor);
                frames_style_imagev.setColorFilter(deactiveColor);
                bokeh_styles_imageV.setColorFilter(activeColor);
                light_styles_imageV.setColorFilter(deactiveColor);
                templates_styles_imageV.setColorFilter(deactiveColor);
                frames_styles_textV.setTextColor(deactiveColor);
                bokeh_styles_textV.setTextColor(activeColor);
                light_styles_textV.setTextColor(deactiveColor);
                templates_styles_textV.setTextColor(deactiveColor);
                break;

            case 3:
                filter_style_imagev.setColorFilter(deactiveColor);
                filter_styles_textV.setTextColor(deactiveColor);
                frames_style_imagev.setColorFilter(deactiveColor);
                bokeh_styles_imageV.setColorFilter(deactiveColor);
                light_styles_imageV.setColorFilter(activeColor);
                templates_styles_imageV.setColorFilter(deactiveColor);
                frames_styles_textV.setTextColor(deactiveColor);
                bokeh_styles_textV.setTextColor(deactiveColor);
                light_styles_textV.setTextColor(activeColor);
                templates_styles_textV.setTextColor(deactiveColor);
                break;

            case 4:
                filter_style_imagev.setColorFilter(deactiveColor);
                filter_styles_textV.setTextColor(deactiveColor);
                frames_style_imagev.setColorFilter(deactiveColor);
                bokeh_styles_imageV.setColorFilter(deactiveColor);
                light_styles_imageV.setColorFilter(deactiveColor);
                templates_styles_imageV.setColorFilter(activeColor);
                frames_styles_textV.setTextColor(deactiveColor);
                bokeh_styles_textV.setTextColor(deactiveColor);
                light_styles_textV.setTextColor(deactiveColor);
                templates_styles_textV.setTextColor(activeColor);
                break;

            case 5:
                filter_style_imagev.setColorFilter(activeColor);
                filter_styles_textV.setTextColor(activeColor);
                frames_style_imagev.setColorFilter(deactiveColor);
                bokeh_styles_imageV.setColorFilter(deactiveColor);
                light_styles_imageV.setColorFilter(deactiveColor);
                templates_styles_imageV.setColorFilter(deactiveColor);
                frames_styles_textV.setTextColor(deactiveColor);
                bokeh_styles_textV.setTextColor(deactiveColor);
                light_styles_textV.setTextColor(deactiveColor);
                templates_styles_textV.setTextColor(deactiveColor);
                break;

        }

    }

    /**
     * Attaches the listener and starts loading fbinterstitial. When it is dismissed, FinalActivity
     * opens and this screen finishes; a load error falls back to mopubInterstitialAds.
     */
    public void facebookfullAdd() {
        // Set listeners for the Interstitial Ad
        AdSettings.addTestDevice("8668B33E62FD8A0748347A79F30AF0BD");
        // Only the dismiss and error callbacks act; displayed, loaded, clicked and impression
        // events are ignored.
        fbinterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Continues the share flow after the ad, in the same way as the other
                // interstitial's dismissal.
                Intent intent = new Intent(AfterEffect_Activity.this, FinalActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Falls back to mopubInterstitialAds, which re-registers the listener on
                // mInterstitial and loads it again.
                mopubInterstitialAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        fbinterstitial.loadAd();
    }


    /**
     * Sets up the share interstitial. Only the dismiss callback acts, opening FinalActivity and
     * finishing, and that is how the share flow continues after the ad. Load failures are ignored,
     * so isReady in the share handler stays false and the handler navigates directly.
     */
    public void mopubInterstitialAds() {

        mInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                // FinalActivity reads the snapshot that the share handler already stored in its
                // static field.
                Intent intent = new Intent(AfterEffect_Activity.this, FinalActivity.class);
                startActivity(intent);
            finish();
            }
        });
        // load() only starts the fetch; isReady turns true later, once the ad has arrived.
        mInterstitial.load();

    }


    /**
     * Creates a fresh interstitial on each call and replaces the field. Its dismiss callback opens
     * the grid for the category stored in filename at dismissal time, then loads the next ad, so a
     * later category tap can show one again.
     */
    public void mopubInterstitialEffectsAds() {

        mInterstitialEffect = new MoPubInterstitial(this, getString(R.string.fullmopubid));
        mInterstitialEffect.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                // filename is the field, last set by the category button that showed this ad, so
                // the grid matches that category.
                showServerSticker(filename);
                // Reloading after each dismissal keeps an ad ready for the next already-downloaded
                // category.
                mInterstitialEffect.load();
            }
        });
        mInterstitialEffect.load();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 111 comes from the frames, bokeh and light download screens, and 112 from the
        // template one; any non-OK result leaves the screen unchanged. filename was set by the
        // button before launching, so the grid lists that category.
        if (resultCode == RESULT_OK && requestCode == 111) {
            showServerSticker(filename);

        }
        if (resultCode == RESULT_OK && requestCode == 112) {
            showServerSticker(filename);
        }

    }

    /**
     * Opens the blend panel and attaches a new alpha listener, replacing any earlier one. Until
     * the first call, moving the seekbar has no effect.
     */
    public void launchSeekBar() {
        if (alphalayout.getVisibility() == View.GONE) {
            alphalayout.setVisibility(View.VISIBLE);
        }
        blend_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Alpha is progress plus 50: progress 0 gives 50, progress 30 gives 80 and
                // progress 100 gives 150. setImageAlpha works on a 0 to 255 scale, so at the low
                // end the overlay stays faintly visible instead of vanishing.
                int makeVisible = blend_seekbar.getProgress() + 50;
                aftereffecttoplayer.setImageAlpha(makeVisible);

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Writes bmp as a JPEG to <external storage>/Dslrblur/<filepath>.jpg. It stores the path under
     * "PATH" in the "PREFERENCE_NAME" preferences and asks the media scanner to index the file.
     * The result of mkdirs is ignored; a write that throws returns false.
     */
    public boolean SaveImage(String filepath, int qualitypercentage, Bitmap bmp) {
        FileOutputStream outStream = null;
        String previewPath = Environment.getExternalStorageDirectory().toString() + "/Dslrblur/";
        File file = new File(previewPath);

        // The directory is created in place if it is missing; an existing directory is left as it
        // is.
        file.mkdirs();
        try {
            BitmapFactory.Options bitmapFatoryOptions = new BitmapFactory.Options();
            bitmapFatoryOptions.inSampleSize = 5;
            // Both the string and the File point to <external storage>/Dslrblur/<filepath>.jpg;
            // the string stays in a field for later use.
            shareImageFileName = previewPath + filepath + ".jpg";
            isfile = new File(previewPath, filepath + ".jpg");
            outStream = new FileOutputStream(isfile);
            BufferedOutputStream bos = new BufferedOutputStream(outStream);

            try {
                // A null bmp throws inside compress. The catch absorbs it, finally still closes
                // the stream, and the method goes on to record and scan a file that holds no image
                // data.
                bmp.compress(Bitmap.CompressFormat.JPEG, qualitypercentage, bos);
                bos.flush();
            } catch (NullPointerException e) {
            } finally {
                bos.close();
            }
            path = isfile.getPath();

            // commit writes synchronously, so PATH is stored before the method returns. Each save
            // overwrites the previous PATH value.
            getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE)
                    .edit()
                    .putString("PATH", path)
                    .commit();
            // The completion callback does nothing; the scan only adds the new file to the media
            // store so gallery apps can list it.
            MediaScannerConnection.scanFile(this, new String[]{isfile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });


        } catch (IOException e) {
            return false;
        }
        return true;
    }


    /**
     * Same steps as SaveImage, but into a different folder under external storage, and with
     * isfile1, path2 and shareImageFileName1 as its fields. It writes the same PATH preference
     * key, so whichever of the two saves ran last decides the stored path.
     */
    public boolean saveImagee(String filepath, int qualitypercentage, Bitmap bmp) {
        FileOutputStream outStream = null;
        String previewPath = Environment.getExternalStorageDirectory().toString() + "/Men Body Styles/";
        File file = new File(previewPath);

        file.mkdirs();
        try {
            BitmapFactory.Options bitmapFatoryOptions = new BitmapFactory.Options();
            bitmapFatoryOptions.inSampleSize = 5;
            shareImageFileName1 = previewPath + filepath + ".jpg";
            isfile1 = new File(previewPath, filepath + ".jpg");
            outStream = new FileOutputStream(isfile1);
            BufferedOutputStream bos = new BufferedOutputStream(outStream);

            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, qualitypercentage, bos);
                bos.flush();
            } catch (NullPointerException e) {
            } finally {
                bos.close();
            }
            path2 = isfile1.getPath();

            getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE)
                    .edit().putString("PATH", path2).commit();

            MediaScannerConnection.scanFile(this, new String[]{isfile1.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path1, Uri uri) {
                        }
                    });


        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Returns a new ARGB_8888 copy of source with the watermark drawable in its lower-left corner,
     * scaled to 4% of the image height. For example, with h = 2000 and a 400x1000 watermark, scale
     * = 80 / 400 = 0.2. The mapped rect is 200x80, so the mark is drawn at x = 30, y = 2000 - 80 =
     * 1920, and its bottom edge meets the image's bottom edge.
     */
    public Bitmap addWatermark(Resources res, Bitmap source) {


        int w, h;
        Canvas c;
        Paint paint;

        w = source.getWidth();
        h = source.getHeight();


        bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        c = new Canvas(bmp);
        // The source is copied first, so the watermark is drawn on top of it and the source bitmap
        // itself is not modified.
        c.drawBitmap(source, 0, 0, paint);


        watermark = BitmapFactory.decodeResource(res, R.drawable.watermark);

        // Scale factor = 4% of the image height divided by the watermark's height, applied to both
        // axes to keep its aspect ratio.
        float scale = (float) (((float) h * 0.04) / (float) watermark.getHeight());

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        RectF r = new RectF(0, 0, watermark.getWidth(), watermark.getHeight());
        // Mapping the watermark's rect through the scale gives its drawn height, which the
        // translation uses to align it with the bottom edge.
        matrix.mapRect(r);

        // The horizontal inset is a fixed 30 pixels at every image size, while the height follows
        // the image.
        matrix.postTranslate(30, h - r.height());

        c.drawBitmap(watermark, matrix, paint);
        // The decoded watermark is recycled right after drawing, since only the composed bmp keeps
        // its pixels.
        watermark.recycle();

        return bmp;
    }


    /**
     * Keeps both lists in fields and gives them to a new adapter on the grid. The ArrayAdapter
     * count comes from the first list, so the grid has one cell per main-folder bitmap, in the
     * same order.
     */
    public void settingAdapter(ArrayList<Bitmap> bookeh, ArrayList<Bitmap> template) {
        this.bookehGridData = bookeh;
        this.templateGridData = template;

        StickerGridViewAdapter gridAppAdapter = new StickerGridViewAdapter(this,
                R.layout.sub_banner_row_layout, bookehGridData, templateGridData);
        gridAppAdapter.setGridData(bookehGridData, templateGridData);
        GridViewCategory.setAdapter(gridAppAdapter);
    }

    /**
     * Decodes every file in the category folder, and for each of those names the file in the
     * matching 'foreground' folder. It then opens the grid with its hide and delete controls and
     * hands both lists to settingAdapter. The caller must have set the mode flags first, since the
     * adapter's tap handler reads them.
     */
    public void showServerSticker(String filename) {
        //called when stickers screen come into the view
        ArrayList<Bitmap> bookehFramesBitmaps = new ArrayList<Bitmap>();
        if (!bookehFramesBitmaps.isEmpty()) {
            bookehFramesBitmaps.clear();
        }
        // Same path as isFilePresent. A missing folder gives an empty list, so the grid opens with
        // no cells.
        File dir = new File(Environment.getExternalStorageDirectory().toString() + context.getString(R.string.stickername) + filename);
        if (dir.exists()) {
            // File.list guarantees no order, so grid order follows whatever the file system
            // returns. decodeFile returns null for a file it cannot decode, and that null is still
            // added as a cell.
            fileNames1 = dir.list();
            if (fileNames1 != null) {
                for (int i = 0; i <= fileNames1.length - 1; i++) {
                    bookehFramesBitmaps.add(BitmapFactory.decodeFile(dir.getPath() + "/" + fileNames1[i]));
                }
            }
        }


        ArrayList<Bitmap> templatelist = new ArrayList<>();
        if (!templatelist.isEmpty()) {
            templatelist.clear();
        }
        // A missing foreground folder leaves templatelist empty; only template mode reads it.
        File dir1 = new File(Environment.getExternalStorageDirectory().toString() + context.getString(R.string.stickername) + filename + "foreground");
        if (dir1.exists()) {
            // foreground files are looked up by the names found in the main folder
            fileNames2 = dir.list();
            if (fileNames2 != null) {
                for (int i = 0; i <= fileNames2.length - 1; i++) {
                    // A name with no decodable foreground file adds null. A template-mode tap on
                    // that cell then ends in the 'unavailable' toast.
                    templatelist.add(BitmapFactory.decodeFile(dir1.getPath() + "/" + fileNames2[i]));
                }
            }
        }


        // The grid and its controls are made visible before the adapter is set, and all three
        // close again after a tap, a hide or a delete.
        GridViewCategory.setVisibility(View.VISIBLE);
        hide_view.setVisibility(View.VISIBLE);
        llDelete.setVisibility(View.VISIBLE);
        settingAdapter(bookehFramesBitmaps, templatelist);


    }

    /**
     * Thumbnails one to twentyfour each build a GPUImageFilterTools filter of the listed type,
     * install it on GPUImage and store their index in count. Twentyfive installs a plain copy
     * shader and sets count to 0. Any other id returns before applyHighlight, so the icons stay as
     * they were.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.one:
                // The filter renders from the image last given to setImage, which is the original
                // photo as long as the filter button or onCreate set it.
                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_AIMEI);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 1;

                break;
            case R.id.two:
                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_DANHUANG);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 2;
                break;
            case R.id.three:
                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_DANLAN);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 3;
                break;
            case R.id.four:
                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_FUGU);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 4;
                break;
            case R.id.five:

                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_GAOLENG);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 5;
                break;
            case R.id.six:
                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_HUAIJIU);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 6;
                break;
            case R.id.seven:
                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_JIAOPIAN);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 7;
                break;
            case R.id.eight:

                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_KEAI);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 8;
                break;
            case R.id.nine:

                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_LOMO);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 9;
                break;
            case R.id.ten:
                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_MORENJIAQIANG);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 10;
                break;
            case R.id.eleven:
                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_NUANXIN);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 11;
                break;
            case R.id.twelve:
                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_QINGXIN);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 12;
                break;
            case R.id.thirteen:
                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_RIXI);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 13;
                break;
            case R.id.fourteen:
                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_WENNUAN);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 14;
                break;
            case R.id.fifteen:
                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_CURVES01);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 15;
                break;
            case R.id.sixteen:
                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_CURVES02);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 16;
                break;

            case R.id.seventeen:
                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_CURVES03);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 17;
                break;
            case R.id.eighteen:
                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_AQUA);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 18;
                break;

            case R.id.ninteen:
                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_ARROW);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 19;
                break;

            case R.id.twenty:
                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_ZEEBRA);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 20;
                break;

            case R.id.twentyone:
                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_GREEN);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 21;
                break;

            case R.id.twentytwo:
                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_MIXED);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 22;

                break;
            case R.id.twentythree:

                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_YELLOW);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 23;
                break;

            case R.id.twentyfour:
                filter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.ACV_BLUE);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count = 24;
                break;
            case R.id.twentyfive:
                // plain pass-through shader, i.e. no effect
                mGPUImage.setFilter(new GPUImageFilter("attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}", "varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}"));
                // count 0 tells applyHighlight to mark thumbnail 25 instead of a filter thumbnail.
                count = 0;
                break;
            default:
                return;

        }
        // Runs after every recognised thumbnail, so the tick always follows the latest choice.
        applyHighlight();
    }

    /**
     * Rewrites all 25 thumbnail icons so only the picked one differs. For count k from 1 to 24,
     * thumbnail k shows tickfilter, every other one shows its effectN image, and thumbnail 25
     * shows the fault drawable. For count 0, thumbnails 1 to 24 show their effect images and 25
     * shows tickhighlight2. A count outside 0 to 24 changes nothing.
     */
    public void applyHighlight() {
        if (count == 0) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            // With no filter chosen, the pass-through thumbnail alone is highlighted.
            imageView25.setImageResource(R.drawable.tickhighlight2);
        } else if (count == 1) {
            // Example: after a tap on thumbnail one, count is 1, so imageView1 gets the tick and
            // all others their normal icons.
            imageView1.setImageResource(R.drawable.tickfilter);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            // While a real filter is active, the pass-through thumbnail shows the fault drawable
            // instead of its highlight.
            imageView25.setImageResource(R.drawable.fault);

        } else if (count == 2) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.tickfilter);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);

        } else if (count == 3) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.tickfilter);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);

        } else if (count == 4) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.tickfilter);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);

        } else if (count == 5) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.tickfilter);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);

        } else if (count == 6) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.tickfilter);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);

        } else if (count == 7) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.tickfilter);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);

        } else if (count == 8) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.tickfilter);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);
        } else if (count == 9) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.tickfilter);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);
        } else if (count == 10) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.tickfilter);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);
        } else if (count == 11) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.tickfilter);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);
        } else if (count == 12) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.tickfilter);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);
        } else if (count == 13) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.tickfilter);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);
        } else if (count == 14) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.tickfilter);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);
        } else if (count == 15) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.tickfilter);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);
        } else if (count == 16) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.tickfilter);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);
        } else if (count == 17) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.tickfilter);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);
        } else if (count == 18) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.tickfilter);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);
        } else if (count == 19) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.tickfilter);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);
        } else if (count == 20) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.tickfilter);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);
        }
        // From 21 on, plain ifs follow the else-if chain. Since count holds one value, at most one
        // branch across both runs.
        if (count == 21) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.tickfilter);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);
        }
        if (count == 22) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.tickfilter);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);
        }
        if (count == 23) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.tickfilter);
            imageView24.setImageResource(R.drawable.effect24);
            imageView25.setImageResource(R.drawable.fault);
        }
        // Last branch: thumbnail 24 ticked. No branch exists for 25, because the pass-through tap
        // stores 0, not 25.
        if (count == 24) {
            imageView1.setImageResource(R.drawable.effect1);
            imageView2.setImageResource(R.drawable.effect2);
            imageView3.setImageResource(R.drawable.effect3);
            imageView4.setImageResource(R.drawable.effect4);
            imageView5.setImageResource(R.drawable.effect5);
            imageView6.setImageResource(R.drawable.effect6);
            imageView7.setImageResource(R.drawable.effect7);
            imageView8.setImageResource(R.drawable.effect8);
            imageView9.setImageResource(R.drawable.effect9);
            imageView10.setImageResource(R.drawable.effect10);
            imageView11.setImageResource(R.drawable.effect11);
            imageView12.setImageResource(R.drawable.effect12);
            imageView13.setImageResource(R.drawable.effect13);
            imageView14.setImageResource(R.drawable.effect14);
            imageView15.setImageResource(R.drawable.effect15);
            imageView16.setImageResource(R.drawable.effect16);
            imageView17.setImageResource(R.drawable.effect17);
            imageView18.setImageResource(R.drawable.effect18);
            imageView19.setImageResource(R.drawable.effect19);
            imageView20.setImageResource(R.drawable.effect20);
            imageView21.setImageResource(R.drawable.effect21);
            imageView22.setImageResource(R.drawable.effect22);
            imageView23.setImageResource(R.drawable.effect23);
            imageView24.setImageResource(R.drawable.tickfilter);
            imageView25.setImageResource(R.drawable.fault);

        }
    }

    /**
     * Grid adapter whose cells show the main-folder bitmaps. A tap reads the activity's mode flags
     * and fills exactly one layer, clearing the other two overlay layers, then closes the grid and
     * its controls.
     */
    public class StickerGridViewAdapter extends ArrayAdapter<Bitmap> {
        private Context context;
        private int layoutResourceId;
        /**
         * These initial empty lists are replaced by the constructor, and again by setGridData.
         */
        private ArrayList<Bitmap> appGridData = new ArrayList<Bitmap>();
        private ArrayList<Bitmap> templateGridData = new ArrayList<Bitmap>();

        public StickerGridViewAdapter(Context context, int layoutResourceId,
                                      ArrayList<Bitmap> appGridData, ArrayList<Bitmap> templateGridData) {
            // super receives appGridData, so the grid's count and cells follow that list;
            // templateGridData is only read by index on a tap.
            super(context, layoutResourceId, appGridData);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.appGridData = appGridData;
            this.templateGridData = templateGridData;

        }


        @SuppressLint("ClickableViewAccessibility")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;

            // Rows are inflated once and then recycled; the ViewHolder tag saves a findViewById on
            // each rebind.
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new ViewHolder();
                holder.appIcon = (ImageView) row.findViewById(R.id.sticker_image);
                row.setTag(holder);
            } else {
                holder = (StickerGridViewAdapter.ViewHolder) row.getTag();
            }

            // A null entry, left by a file that failed to decode, shows as an empty cell.
            holder.appIcon.setImageBitmap(appGridData.get(position));
            // A new listener is attached on every bind, capturing that position, so a recycled row
            // never keeps an older position.
            holder.appIcon.setOnClickListener(new OnClickListener() {

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public void onClick(View v) {
                    // The tapped position indexes the same list the cell displays.
                    setOverLay = appGridData.get(position);
                    // Scales to the photo's pixel size without bilinear filtering, so the overlay
                    // matches the layer views laid out in initViews. For example, a 1080x1080
                    // frame over a 3000x4000 photo is stretched to 3000x4000.
                    setOverLay = Bitmap.createScaledBitmap(setOverLay, desireedwidth, desiredheight, false);
                    if (templatemode == false) {
                        try {
                            // Frame mode clears the template and top layers and puts the overlay
                            // in the frame layer.
                            if (framemode == true) {
                                templateImage.setImageBitmap(null);
                                RelativeLayout.LayoutParams aftereffectmyImagelayout = new RelativeLayout.
                                        LayoutParams(templateWidth, templateWidth);
                                // In frame mode, gestures stay on the base view.
                                aftereffectmyImage.setOnTouchListener(mtlAfterEffect);
                                aftereffecttoplayer.setImageBitmap(null);
                                aftereffecttoplayerframe.setImageBitmap(setOverLay);
                                GridViewCategory.setVisibility(View.GONE);
                                hide_view.setVisibility(View.GONE);
                                llDelete.setVisibility(View.GONE);
                            } else {
                                // Bokeh or light mode: opening the seekbar here also registers the
                                // alpha listener for the new top-layer overlay.
                                launchSeekBar();
                                templateImage.setImageBitmap(null);
                                RelativeLayout.LayoutParams aftereffectmyImagelayout = new RelativeLayout.
                                        LayoutParams(templateWidth, templateWidth);
                                aftereffecttoplayerframe.setImageBitmap(null);
                                // The top layer keeps its current alpha, so a new overlay shows at
                                // the last seekbar setting.
                                aftereffecttoplayer.setImageBitmap(setOverLay);
                                GridViewCategory.setVisibility(View.GONE);
                                hide_view.setVisibility(View.GONE);
                                llDelete.setVisibility(View.GONE);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Image Currently UnAvailble", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            // Reads the same position in the foreground list, which was built from
                            // the same file names. A foreground that failed to decode is null,
                            // scaling it throws NullPointerException, and the catch shows the
                            // toast instead.
                            Bitmap template_set_overlay = templateGridData.get(position);
                            // Bilinear filtering is on for templates, unlike the frame and
                            // top-layer overlays.
                            template_set_overlay = Bitmap.createScaledBitmap(template_set_overlay, desireedwidth, desiredheight, true);
                            // The template foreground replaces any frame or top-layer overlay,
                            // which are cleared just below.
                            templateImage.setImageBitmap(template_set_overlay);
                            RelativeLayout.LayoutParams aftereffectmyImagelayout = new RelativeLayout.
                                    LayoutParams(templateWidth, templateWidth);
                            aftereffecttoplayer.setImageBitmap(null);
                            aftereffecttoplayerframe.setImageBitmap(null);
                            GridViewCategory.setVisibility(View.GONE);
                            hide_view.setVisibility(View.GONE);
                            llDelete.setVisibility(View.GONE);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Image Currently UnAvailble", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });


            return row;
        }

        /**
         * Swaps both lists used by getView and the tap handler, then asks the grid to redraw. The
         * ArrayAdapter's own backing list, which sets the count, stays the one given to the
         * constructor; settingAdapter passes the same lists to both.
         */
        public void setGridData(ArrayList<Bitmap> appGridData,
                                ArrayList<Bitmap> templateGridData) {
            this.appGridData = appGridData;
            this.templateGridData = templateGridData;
            notifyDataSetChanged();
        }

        /**
         * Holds the row's image view, found once at inflation and reused on rebinds.
         */
        class ViewHolder {
            ImageView appIcon;
        }
    }


}
