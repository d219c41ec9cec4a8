/*
 * Runs the photo-decorating screen. It loads one image from the path in its second argument, shows
 * it in a card, and lets the user apply GPUImage filters, pick a watermark, add text stickers and
 * bitmap stickers, and place overlays fetched from a remote catalog. onCreateView measures the
 * display and sets up the image loader, initViews then wires every tab, panel and listener, and
 * verifyImagePath decodes the photo and positions the watermark. Catalogs arrive in two hops: a
 * Parse query on the AppXML class by refCode yields a JSON file URL, and a Volley request parses
 * that file into lists that the grid and RecyclerView adapters render. Filters start from
 * bitmap_custom_image and write resultBitmap, while bitmap stickers are StickerView2 children
 * tracked in mViews with one current view in edit mode. Saving snapshots the whole composition,
 * writes it as a PNG and passes the path to AfterEffect_Activity before the activity finishes.
 */
package com.telrania.dslrblur.watersample;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.TextSticker.StickerView;
import com.TextSticker.FlipHorizontallyEvent;
import com.TextSticker.TextSticker;
import com.TextSticker.ZoomIconEvent;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telrania.dslrblur.BlurActivity;
import com.telrania.dslrblur.DslrBlurApplication;
import com.telrania.dslrblur.FinalActivity;
import com.telrania.dslrblur.FontProvider;
import com.telrania.dslrblur.FontsAdapter;
import com.telrania.dslrblur.GPUImageFilterTools;
import com.telrania.dslrblur.MainActivity;
import com.telrania.dslrblur.OverlayCategoryPojo;
import com.telrania.dslrblur.ProgressDialogWithNativeAd;
import com.telrania.dslrblur.R;
import com.telrania.dslrblur.ShareActivity;
import com.telrania.dslrblur.StickerCategoryPojo;
import com.telrania.dslrblur.SubBannerOverlaypojo;
import com.telrania.dslrblur.SubBannerPojo;
import com.telrania.dslrblur.afterEffect.AfterEffect_Activity;
import com.telrania.dslrblur.utils.ResizeImage;
import com.telrania.dslrblur.utils.ScanFile;
import com.telrania.dslrblur.view.StickerView2;
import com.facebook.FacebookSdk;
import com.flask.colorpicker.ColorPickerView;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in fields shared by the anonymous listeners and inner adapters, so a handler
 * often depends on fields assigned somewhere else. The catalog lists, the current sticker view,
 * the last filter and the two interstitials are each read and replaced from several places. Fields
 * declared further down the class are used by initViews as well; their position in the source has
 * no effect.
 */
public class EffectFragment extends Fragment {
    /**
     * Keys for the two string arguments. onCreate copies them into mParam1 and mParam2, and
     * mParam2 is the image path that verifyImagePath loads. A fragment created without arguments
     * leaves both null, which ends in the "image not found" toast.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Bitmap sticker views added by addStickerViewBitmap, in insertion order. The save handler
     * casts every entry to StickerView2 to clear its edit mode, so only StickerView2 instances may
     * be added here. onDeleteClick removes an entry and onTop moves one to the end.
     */
    private ArrayList<View> mViews;

    private RelativeLayout mContentRootView;

    private StickerView mainstickerview;

    //objects for Sticker
    private StickerView2 mCurrentView;

    //BackgroundGallery
    Gallery backgroundGallery;

    //Effects Object
    Gallery effectsGallery;
    private ImageView effectsImageView;

    /**
     * Square size in pixels for each thumbnail in the effect and watermark galleries.
     * initViewFraSize resolves it from the theme's actionBarSize attribute; if the theme lacks
     * that attribute it stays 0.
     */
    int actionBarHeight;

    /**
     * Display width in pixels, measured in onCreateView and passed to ResizeImage as the target
     * width of the photo. It holds the same number as displayWidth, which is read from the same
     * display metrics slightly earlier.
     */
    int screenWidth;
    int screenHeight;
    View view;
    ImageView water_mark_img;
    TypedValue tv;
    /**
     * Display size from initViewFraSize. It is read before initViews because initViews sizes the
     * card from displayWidth and displayHeight and the bottom strip from displayHeight.
     */
    int displayWidth, displayHeight;
    int c=0;
    Button addtext;
    Button italic;
    Button underline;
    Button bold;
    Button opacity;
    Button shadow;
    Button textcolor;
    Button textfont;
    Button size;
    SeekBar opacitybar,shadowbar,sizebar;
    LinearLayout shadowlayout,opacitylayout,sizelayout;
    Button shadowok,opacityok,sizeok;
    private FontProvider fontProvider;
    private TextSticker sticker;
    HorizontalScrollView textbuttonscroll;
    String currentStickerText;
    /**
     * Filter last handed to gpuImage. switchFilterTo compares its class with the new filter's
     * class to decide whether the GPUImage filter needs replacing.
     */
    private GPUImageFilter mFilter;
    private jp.co.cyberagent.android.gpuimage.GPUImage gpuImage;
    DisplayImageOptions defaultOptions;

    ImageLoaderConfiguration.Builder config;
    private LinearLayout btn_water_mrk, btn_sticker, btn_text,effectsButton;
    private ImageView image_water_mrk, image_sticker, image_text;
    private TextView text_water_mrk, text_sticker, text_text,effectsTextView;
    Dialog dialog;
    RecyclerView rv_overlays;
    TextView tv_overlays;
    ImageView iv_overlays;
    RecyclerView.LayoutManager layoutManager;

    RelativeLayout cardview;
    private LinearLayout bottomlayout,bottomlayout1;
    LinearLayout ll_overlays;
    CardView cardviewBottom,bottomlayout1_card;

    FloatingActionButton save_next_fab_btn,fab_close_effectfillter;

    String[] fileNames1;
    String[] fileNames2;
    String[] fileNames3;
    String path;
    /**
     * Decoded source photo set by verifyImagePath. applyEffects filters this bitmap and not
     * resultBitmap, so choosing a second effect replaces the first instead of stacking on it.
     * While it is null, every effect sets resultBitmap to null.
     */
    Bitmap bitmap_custom_image = null;
    /**
     * Latest image for rlSelectedFrame: the source photo after loading, then the output of each
     * ApplyEffectsTask. It is written on the task's worker thread and read in onPostExecute on the
     * main thread.
     */
    Bitmap resultBitmap = null;
    /**
     * Snapshot of completeviews taken by the save button; it is passed to saveBitmap,
     * ShareActivity and FinalActivity.
     */
    Bitmap frame1shot_save;
    /**
     * Package id of the sticker category last tapped. It names the subfolder under
     * .PixeldslrblurStickers that the four-argument saveImage writes into and that DownloadImage
     * then hands to showServerSticker.
     */
    private String filenameSticker;
    private String filenameOverlay;
    /**
     * Package id of the overlay category last tapped in the dialog. showServerOverlay reads files
     * from .PixelOverlays/<packageId>, the folder saveImage1 writes to, because the click handler
     * copies the same value into filenameOverlay.
     */
    String packageId;
    private String filePath;
    /**
     * Set when a bitmap sticker is chosen from the local sticker grid or the downloaded overlay
     * list. The save handler touches mCurrentView only while this is true.
     */
    boolean sticker_set = false;
    private SubcatgStickerGridViewAdapter subcategoryGridAdapter;
    private LinearLayout backgroundlayout,effectsLayout;
    ImageLoader imageLoader;
    /**
     * JSON file URL for the sticker catalog; loadStickers and LoadSubCategorySticker both
     * overwrite it from their Parse result before handing it to Volley. urlJsonObj1 plays the same
     * role for overlays.
     */
    private String urlJsonObj;
    private String refCode;
    private int refCodee;
    String urlJsonObj1;
    /**
     * Absolute path of the saved PNG, set by saveBitmap only after the file is written. The save
     * button checks it for null right after calling saveBitmap.
     */
    private String finalimagePath;
    RelativeLayout completeviews;
    private Uri savedImageUri;
    /**
     * mInterstitial1 gates the sticker tab and mInterstitialGallery2 gates the overlay dialog. In
     * both, the dismiss listener performs the action that the click skipped and starts loading the
     * next ad.
     */
    MoPubInterstitial mInterstitial1,mInterstitialGallery2;
    /**
     * Image view inside the card that shows the photo and then each filter result.
     */
    ImageView rlSelectedFrame;

    /**
     * Factory that stores both strings as arguments; the second one is the path of the image to
     * edit.
     */
    public static EffectFragment newInstance(String param1, String param2) {
        EffectFragment fragment = new EffectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    Context context;
    public EffectFragment() {
        // Required empty public constructor
    }

    /**
     * Caches the application context before any view exists; the overlay button uses it for its
     * offline toast. getActivity() is non-null here because onCreate runs after the fragment is
     * attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        context = getActivity().getApplicationContext();
    }

    /**
     * Order matters here. initViewFraSize comes first because it fills displayWidth, displayHeight
     * and actionBarHeight and initialises the image loader. initViews must precede
     * verifyImagePath, which writes into rlSelectedFrame and water_mark_img. The sticker
     * interstitial is created last, before any click can reach the sticker tab.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_effect, container, false);
        initViewFraSize();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        initViews();
        verifyImagePath(mParam2);
        mopubInterstitialAds1();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * True only when a ConnectivityManager exists and reports an active network in the connected
     * state. It checks the device's link, not whether the catalog servers answer, so a connected
     * device with no reachable host still passes.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Converts density-independent pixels to whole pixels using the display density, rounding to
     * nearest: 16 dp at density 2.0 gives 32, and 10 dp at 1.5 gives 15.
     */
    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics()));
    }

    /**
     * Looks up every view, builds the overlay dialog and the text-sticker icons, and attaches all
     * listeners. Listeners created here reference fields assigned later in this same method, such
     * as save_next_fab_btn and fab_close_effectfillter. That works because no listener runs until
     * the method has returned.
     */
    private void initViews() {
        mainstickerview = (StickerView) view.findViewById(R.id.mainstickerview);
        completeviews = (RelativeLayout) view.findViewById(R.id.imageviews);
        mViews = new ArrayList<>();
        stickerGridView = (GridView) view.findViewById(R.id.stickerGridView);
        stickerGridData = new ArrayList<>();
        hide_view = (ImageButton) view.findViewById(R.id.hide_view);
        stickerGridViewCategory = (GridView) view.findViewById(R.id.stickerGridViewCategory);
        ll_overlays = (LinearLayout) view.findViewById(R.id.ll_overlays);
        iv_overlays = (ImageView) view.findViewById(R.id.iv_overlays);
        tv_overlays = (TextView) view.findViewById(R.id.tv_overlays);
        al_overlay = new ArrayList<>();
        al_sub_overlay = new ArrayList<>();

        // Created here but given its listener and first load only in mopubInterstitialAds2, which
        // runs when the network is up at startup. The overlay button opens the dialog directly
        // whenever this ad is not ready.
        mInterstitialGallery2=new MoPubInterstitial(getActivity(),getResources().getString(R.string.stickerfullmopubid));

        // One full-screen dialog hosts the overlay RecyclerView for three lists: categories, the
        // overlays of one category, and overlays already on disk. Each switch installs a new
        // RVADapter with a different cond and shows this same dialog.
        dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.recyclerview_row);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.t_color)));
        rv_overlays = (RecyclerView) dialog.findViewById(R.id.rv_overlays);
        ivHide = (ImageView) dialog.findViewById(R.id.ivHide);
        layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 3);
        rv_overlays.setLayoutManager(layoutManager);

        // Four corner controls for text stickers: delete at top right, zoom at bottom right, flip
        // both ways at top left and flip horizontally at bottom left. setIcons receives them in
        // that order.
        com.TextSticker.BitmapStickerIcon deleteIcon = new com.TextSticker.BitmapStickerIcon(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.icon_delete),
                com.TextSticker.BitmapStickerIcon.RIGHT_TOP);
        deleteIcon.setIconEvent(new com.TextSticker.DeleteIconEvent());

        com.TextSticker.BitmapStickerIcon resizeIcon = new com.TextSticker.BitmapStickerIcon(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.icon_resize),
                com.TextSticker.BitmapStickerIcon.RIGHT_BOTOM);
        resizeIcon.setIconEvent(new ZoomIconEvent());

        com.TextSticker.BitmapStickerIcon flipIcon = new com.TextSticker.BitmapStickerIcon(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.icon_flip),
                com.TextSticker.BitmapStickerIcon.LEFT_TOP);
        flipIcon.setIconEvent(new com.TextSticker.FlipBothDirectionsEvent());

        com.TextSticker.BitmapStickerIcon flipIcon2 = new com.TextSticker.BitmapStickerIcon(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.flip),
                com.TextSticker.BitmapStickerIcon.LEFT_BOTTOM);
        flipIcon2.setIconEvent(new FlipHorizontallyEvent());
        mainstickerview.setIcons(Arrays.asList(deleteIcon, resizeIcon, flipIcon, flipIcon2));

        // Stickers stay movable while editing; the save button locks the view just before the
        // snapshot.
        mainstickerview.setLocked(false);
        mainstickerview.setConstrained(true);

        // A TextSticker held in the field. The add-text button creates its own local sticker, and
        // the formatting handlers act on mainstickerview.getCurrentSticker() instead of this one.
        sticker = new TextSticker(getActivity());
        fontProvider = new FontProvider(getResources());

        Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable
                .sticker_transparent_background);

        sticker.setDrawable(drawable);
        sticker.setText("Hello, world!");
        sticker.setTextColor(Color.BLACK);
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        sticker.resizeText();


        // Double tap edits text and a tap outside redraws; the remaining callbacks only log or do
        // nothing.
        mainstickerview.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(com.TextSticker.Sticker sticker) {

            }

            @Override
            public void onStickerClicked(com.TextSticker.Sticker sticker) {
                Log.d(TAG, "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(com.TextSticker.Sticker sticker) {
                Log.d(TAG, "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(com.TextSticker.Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished");
            }

            @Override
            public void onStickerTouchedDown(com.TextSticker.Sticker sticker) {
                Log.d(TAG, "onStickerTouchedDown");
            }

            @Override
            public void onStickerZoomFinished(com.TextSticker.Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(com.TextSticker.Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");
            }

            @Override
            public void onStickerNotClicked() {
                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                    mainstickerview.invalidate();
                    Log.d(TAG, "onStickerNotClicked");
                }
            }

            @Override
            public void onStickerDoubleTapped(com.TextSticker.Sticker stickerItem) {

                // Editing happens only when the current sticker is a TextSticker. Double taps on other
                // stickers only log.
                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {

                    LayoutInflater li = LayoutInflater.from(getActivity());
                    final View promptsView = li.inflate(R.layout.custom_dailog, null);

                    currentStickerText = ((TextSticker) mainstickerview.getCurrentSticker()).getText();

                    android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());

                    alertDialogBuilder.setView(promptsView);

                    final EditText userInputDialogEditText = (EditText) promptsView.findViewById(R.id.dialogEditText);
                    userInputDialogEditText.setText(currentStickerText);
                    userInputDialogEditText.requestFocus();

                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("Update Text", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The edited text goes to the sticker that is current when the
                                    // button is pressed. An empty field still passes the null
                                    // check, so the sticker gets empty text and is resized for it.
                                    // The field sticker is replaced with a fresh instance whose
                                    // height is only printed.
                                    sticker = new TextSticker(getActivity());

                                    stickerText = userInputDialogEditText.getText().toString();
                                    if (stickerText != null) {
                                        ((TextSticker) mainstickerview.getCurrentSticker()).setText("" + stickerText);
                                        ((TextSticker) mainstickerview.getCurrentSticker()).resizeText();
                                        mainstickerview.invalidate();
                                        float h = sticker.getHeight();
                                        System.out.println("height of sticker " + h);
                                    }
                                }
                            })
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {
                                            dialog.cancel();
                                        }
                                    });

                    android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }

                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
            }
        });
        textbuttonscroll = (HorizontalScrollView) view.findViewById(R.id.textbuttonsscroll);
        opacitybar = (SeekBar) view.findViewById(R.id.opacitybar);
        shadowbar = (SeekBar) view.findViewById(R.id.shadowbar);
        sizebar = (SeekBar) view.findViewById(R.id.sizebar);

        italic = (Button) view.findViewById(R.id.italicbutton);
        underline = (Button) view.findViewById(R.id.underlinebutton);
        bold = (Button) view.findViewById(R.id.boldbutton);
        opacity = (Button) view.findViewById(R.id.textopacity);
        shadow = (Button) view.findViewById(R.id.textshadow);
        textcolor = (Button) view.findViewById(R.id.textcolorbutton);
        textfont = (Button) view.findViewById(R.id.textfont);
        size = (Button) view.findViewById(R.id.textsize);
        addtext = (Button) view.findViewById(R.id.addbutton);

        shadowlayout = (LinearLayout) view.findViewById(R.id.shadowlayout);
        shadowok = (Button) view.findViewById(R.id.shadowok);

        opacitylayout = (LinearLayout) view.findViewById(R.id.opacitylayout);
        opacityok = (Button) view.findViewById(R.id.opacityok);

        sizelayout = (LinearLayout) view.findViewById(R.id.sizelayout);
        sizeok = (Button) view.findViewById(R.id.sizeok);

        // Tab highlight colours. The tapped tab's icon and label are tinted activeColor and the
        // other tabs deactiveColor; each of the five tab handlers below sets all ten tints
        // explicitly.
        activeColor = getResources().getColor(R.color.blue);
        deactiveColor = getResources().getColor(R.color.black);



        // A single GPUImage instance serves every effect; applyEffects swaps its filter and
        // renders the source photo through it.
        gpuImage = new jp.co.cyberagent.android.gpuimage.GPUImage(getActivity());

        effectsImageView = (ImageView) view.findViewById(R.id.imageEffects);
        effectsTextView = (TextView) view.findViewById(R.id.textEffects);


        text_water_mrk = (TextView) view.findViewById(R.id.text_water_mrk);
        image_water_mrk = (ImageView) view.findViewById(R.id.image_water_mrk);
        text_sticker = (TextView) view.findViewById(R.id.text_sticker);
        image_sticker = (ImageView) view.findViewById(R.id.image_stickericon);
        text_text = (TextView) view.findViewById(R.id.text_text);
        image_text = (ImageView) view.findViewById(R.id.image_text);

        effectsLayout = (LinearLayout) view.findViewById(R.id.effectsLayout);
        effectsLayout.setVisibility(View.GONE);
        backgroundlayout = (LinearLayout) view.findViewById(R.id.bg_Layout);
        backgroundlayout.setVisibility(View.GONE);
        cardview = (RelativeLayout) view.findViewById(R.id.cardview_);
        // The card takes the full display width and 80 percent of the height, truncated: on a 1080
        // by 1920 display that is 1080 by 1536.
        cardview.setLayoutParams(new RelativeLayout.LayoutParams(displayWidth, (int) (displayHeight * .8)));

        rlSelectedFrame = (ImageView)view.findViewById(R.id.rlSelectedFrame);
        //this is water mark imageview
        water_mark_img = (ImageView) view.findViewById(R.id.water_mark_img);
        // Starts with the first watermark, matching selectedWaterMark's initial 0; verifyImagePath
        // later measures this same first drawable to place the view.
        water_mark_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), waterMarkS[0]));

        bottomlayout = (LinearLayout) view.findViewById(R.id.bottomlayout);
        cardviewBottom = (CardView) view.findViewById(R.id.cardviewBottom);
        bottomlayout1_card = (CardView) view.findViewById(R.id.bottomlayout1_card);
        bottomlayout1 = (LinearLayout) view.findViewById(R.id.bottomlayout1_);

        // The tool strip is a sixth of the display height, 320 pixels on a 1920-pixel display, and
        // stays invisible until the effects or watermark tab opens it.
        bottomlayout1.getLayoutParams().height = displayHeight / 6;
        bottomlayout1.setVisibility(View.INVISIBLE);
        bottomlayout1_card.setVisibility(View.INVISIBLE);

        effectsImageView.setColorFilter(deactiveColor);
        image_water_mrk.setColorFilter(deactiveColor);
        effectsTextView.setTextColor(deactiveColor);
        text_water_mrk.setTextColor(deactiveColor);
        image_sticker.setColorFilter(deactiveColor);
        text_sticker.setTextColor(deactiveColor);
        image_text.setColorFilter(deactiveColor);
        text_text.setTextColor(deactiveColor);

        effectsButton = (LinearLayout) view.findViewById(R.id.btnEffects);
        // Overlay categories are fetched here only, and only when the device is online at startup;
        // otherwise al_overlay stays empty and the overlay dialog opens on an empty grid. The
        // overlay interstitial is likewise prepared only in that case.
        if(isNetworkAvailable()) {
            loadOverlays();

            mopubInterstitialAds2();
        }
        ivHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Tapping the composition hides the text toolbar and its three slider panels, leaving
        // stickers and tabs as they are.
        completeviews.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                textbuttonscroll.setVisibility(View.GONE);
                shadowlayout.setVisibility(View.GONE);
                sizelayout.setVisibility(View.GONE);
                opacitylayout.setVisibility(View.GONE);

            }
        });

        // Effects tab: closes the text and sticker panels, swaps the bottom tab card for the
        // filter strip, and shows the close button in place of save. The watermark tab below does
        // the same with the watermark gallery.
        effectsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closelayouts();

                effectsImageView.setColorFilter(activeColor);
                image_water_mrk.setColorFilter(deactiveColor);
                effectsTextView.setTextColor(activeColor);
                text_water_mrk.setTextColor(deactiveColor);
                image_sticker.setColorFilter(deactiveColor);
                text_sticker.setTextColor(deactiveColor);
                image_text.setColorFilter(deactiveColor);
                text_text.setTextColor(deactiveColor);
                iv_overlays.setColorFilter(deactiveColor);
                tv_overlays.setTextColor(deactiveColor);

                cardviewBottom.setVisibility(View.INVISIBLE);
                effectsLayout.setVisibility(View.VISIBLE);
                backgroundlayout.setVisibility(View.GONE);
                save_next_fab_btn.setVisibility(View.INVISIBLE);
                fab_close_effectfillter.setVisibility(View.VISIBLE);
                bottomlayout1.setVisibility(View.VISIBLE);
                bottomlayout1_card.setVisibility(View.VISIBLE);

            }
        });

        btn_water_mrk = (LinearLayout) view.findViewById(R.id.btn_water_mrk);
        btn_water_mrk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closelayouts();

                effectsImageView.setColorFilter(deactiveColor);
                image_water_mrk.setColorFilter(activeColor);
                effectsTextView.setTextColor(deactiveColor);
                text_water_mrk.setTextColor(activeColor);
                image_sticker.setColorFilter(deactiveColor);
                text_sticker.setTextColor(deactiveColor);
                image_text.setColorFilter(deactiveColor);
                text_text.setTextColor(deactiveColor);
                iv_overlays.setColorFilter(deactiveColor);
                tv_overlays.setTextColor(deactiveColor);

                cardviewBottom.setVisibility(View.INVISIBLE);
                effectsLayout.setVisibility(View.GONE);
                backgroundlayout.setVisibility(View.VISIBLE);
                save_next_fab_btn.setVisibility(View.INVISIBLE);
                fab_close_effectfillter.setVisibility(View.VISIBLE);
                bottomlayout1.setVisibility(View.VISIBLE);
                bottomlayout1_card.setVisibility(View.VISIBLE);
            }
        });

        // Sticker tab: when online it either shows the ready interstitial, whose dismiss listener
        // then loads the categories, or loads them at once. Offline it only shows a toast and
        // leaves the grids hidden.
        btn_sticker = (LinearLayout) view.findViewById(R.id.btn_sticker);
        btn_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closelayouts();
                effectsImageView.setColorFilter(deactiveColor);
                image_water_mrk.setColorFilter(deactiveColor);
                effectsTextView.setTextColor(deactiveColor);
                text_water_mrk.setTextColor(deactiveColor);
                image_sticker.setColorFilter(activeColor);
                text_sticker.setTextColor(activeColor);
                image_text.setColorFilter(deactiveColor);
                text_text.setTextColor(deactiveColor);
                iv_overlays.setColorFilter(deactiveColor);
                tv_overlays.setTextColor(deactiveColor);

                fab_close_effectfillter.setVisibility(View.INVISIBLE);
                save_next_fab_btn.setVisibility(View.INVISIBLE);

                if (isNetworkAvailable()) {

                    if (mInterstitial1.isReady()){
                        mInterstitial1.show();
                    }
                    else {
                        // A fresh list each time, because makeJsonObjectRequest appends to
                        // stickerGridDataCategory; keeping the old list would repeat every
                        // category on each visit.
                        stickerGridDataCategory = new ArrayList<StickerCategoryPojo>();
                        stickerGridViewCategory.setVisibility(View.VISIBLE);
                        stickerGridView.setVisibility(View.GONE);
                        hide_view.setVisibility(View.VISIBLE);
                        loadStickers();
                    }
                }else {
                    Toast.makeText(getActivity(), "please enable internet for more stickers...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Text tab: unlike the other tabs it does not call closelayouts. It hides only the sticker
        // grids itself and then shows the text formatting toolbar.
        btn_text = (LinearLayout) view.findViewById(R.id.btn_text);
        btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerGridView.setVisibility(View.GONE);
                stickerGridViewCategory.setVisibility(View.GONE);
                hide_view.setVisibility(View.GONE);
                effectsImageView.setColorFilter(deactiveColor);
                image_water_mrk.setColorFilter(deactiveColor);
                effectsTextView.setTextColor(deactiveColor);
                text_water_mrk.setTextColor(deactiveColor);
                image_sticker.setColorFilter(deactiveColor);
                text_sticker.setTextColor(deactiveColor);
                image_text.setColorFilter(activeColor);
                text_text.setTextColor(activeColor);
                iv_overlays.setColorFilter(deactiveColor);
                tv_overlays.setTextColor(deactiveColor);

                textbuttonscroll.setVisibility(View.VISIBLE);

                fab_close_effectfillter.setVisibility(View.GONE);

            }
        });

        // Closes whichever sticker grid is open and brings back the save button.
        hide_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stickerGridView.getVisibility() == View.VISIBLE) {
                    stickerGridView.setVisibility(View.GONE);
                }
                if (stickerGridViewCategory.getVisibility() == View.VISIBLE) {
                    stickerGridViewCategory.setVisibility(View.GONE);
                }

                hide_view.setVisibility(View.GONE);
                save_next_fab_btn.setVisibility(View.VISIBLE);
                fab_close_effectfillter.setVisibility(View.GONE);
            }
        });
        // Overlay tab: hides the other panels and, when online, shows the ready interstitial or
        // opens the category dialog with cond 0 at once. The interstitial's dismiss listener opens
        // the same dialog.
        ll_overlays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                stickerGridViewCategory.setVisibility(View.GONE);
                stickerGridView.setVisibility(View.GONE);
                hide_view.setVisibility(View.GONE);
                textbuttonscroll.setVisibility(View.GONE);

                fab_close_effectfillter.setVisibility(View.GONE);

                effectsImageView.setColorFilter(deactiveColor);
                image_water_mrk.setColorFilter(deactiveColor);
                effectsTextView.setTextColor(deactiveColor);
                text_water_mrk.setTextColor(deactiveColor);
                image_sticker.setColorFilter(deactiveColor);
                text_sticker.setTextColor(deactiveColor);
                image_text.setColorFilter(deactiveColor);
                text_text.setTextColor(deactiveColor);
                iv_overlays.setColorFilter(activeColor);
                tv_overlays.setTextColor(activeColor);

                shadowlayout.setVisibility(View.GONE);
                sizelayout.setVisibility(View.GONE);
                opacitylayout.setVisibility(View.GONE);

                if(isNetworkAvailable()) {
                    if (mInterstitialGallery2.isReady()){
                        mInterstitialGallery2.show();
                    }
                    else {
                        rvaDapter = new RVADapter(0);
                        rv_overlays.setAdapter(rvaDapter);
                        rvaDapter.notifyDataSetChanged();
                        dialog.show();
                    }
                }else{
                    Toast.makeText(context, "please enable internet for more overlays...", Toast.LENGTH_SHORT).show();
                }

            }
        });

        save_next_fab_btn = (FloatingActionButton) view.findViewById(R.id.save_next_fab_btn);
        fab_close_effectfillter = (FloatingActionButton) view.findViewById(R.id.fab_close_effectfillter);
        fab_close_effectfillter.setVisibility(View.GONE);
        // Save: locks text stickers, hides the panels and turns off edit mode on every bitmap
        // sticker before the snapshot, so the capture is taken with no sticker in edit mode.
        save_next_fab_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mainstickerview.setLocked(true);
                closelayouts();

                if (sticker_set&&mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                for (int i = 0; i < mViews.size(); i++) {
                    StickerView2 em = (StickerView2) mViews.get(i);
                    em.setInEdit(false);
                }


                // The drawing-cache bitmap is copied with createBitmap before the cache is
                // destroyed, and that copy is what gets saved and shared.
                completeviews.setDrawingCacheEnabled(true);
                frame1shot_save = Bitmap.createBitmap(completeviews.getDrawingCache());
                completeviews.destroyDrawingCache();
                // saveBitmap must run before AfterEffect_Activity.setBitmap, because it is what
                // sets finalimagePath. It stays null when the save fails.
                saveBitmap(frame1shot_save);
                if (finalimagePath == null) {
                    Toast.makeText(getActivity(), "Image Not saved", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The share screen and the final screen both receive the snapshot through static
                // hand-offs before this activity finishes.
                ShareActivity.bitmapInformation(frame1shot_save, "/DslrBlur/");
                FinalActivity.sharebitmap = frame1shot_save;


                AfterEffect_Activity.setBitmap(finalimagePath);
                final String TEXT_ID = UUID.randomUUID().toString();
                MainActivity mainActivity = new MainActivity();
                // The next screen is started through MainActivity's ad helper with request code
                // 1001, the code that onActivityResult checks; this activity is then finished.
                mainActivity.disPlayTheFullAd(getActivity(), AfterEffect_Activity.class, 1001, "");
                getActivity().finish();
            }
        });

        // Closes the effects or watermark strip and returns to the tab bar with the save button
        // showing.
        fab_close_effectfillter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                backgroundlayout.setVisibility(View.GONE);
                effectsLayout.setVisibility(View.GONE);
                fab_close_effectfillter.setVisibility(View.GONE);
                cardviewBottom.setVisibility(View.VISIBLE);
                save_next_fab_btn.setVisibility(View.VISIBLE);
                bottomlayout1.setVisibility(View.INVISIBLE);
                bottomlayout1_card.setVisibility(View.INVISIBLE);
                textbuttonscroll.setVisibility(View.GONE);
                closelayouts();
            }
        });

        // The gallery position equals the index into filters and filterNames and is passed
        // unchanged to ApplyEffectsTask, where applyEffects maps it to the filter tools index.
        // Selection 2 only sets which item starts centred.
        effectsGallery = (Gallery) view.findViewById(R.id.effectsGallery);
        effectsGallery.setAdapter(new EffectsAdapter(getActivity()));
        effectsGallery.setSelection(2);
        effectsGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                closelayouts();
                ApplyEffectsTask applyEffectsTask = new ApplyEffectsTask();
                applyEffectsTask.execute(new Integer(i));
            }
        });

        backgroundGallery = (Gallery) view.findViewById(R.id.bg_Gallery);
        backgroundGallery.setAdapter(new WaterMarkAdapter(getActivity()));
        backgroundGallery.setSelection(2);
        // The position indexes waterMarkS directly; the drawable is decoded again on every tap.
        backgroundGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                selectedWaterMark = i;
                water_mark_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), waterMarkS[i]));

            }
        });

        // Each tap adds a new text sticker with placeholder text on a transparent background; its
        // text is changed later by double tapping it.
        addtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextSticker sticker = new TextSticker(getActivity());
                sticker.setText("Hello, world!");
                sticker.setDrawable(android.support.v4.content.ContextCompat.getDrawable(
                        getActivity(),
                        R.drawable.sticker_transparent_background));
                sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                sticker.resizeText();

                mainstickerview.addSticker(sticker);
                Toast.makeText(getActivity(), "Double tap text to edit text", Toast.LENGTH_LONG).show();
            }
        });
        // Italic, underline and bold each set their style on the current text sticker rather than
        // toggling it, so a second tap leaves the sticker unchanged. The negative skew of -0.25
        // slants the glyphs to the right.
        italic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                    ((TextSticker) mainstickerview.getCurrentSticker()).setTextSkewX(-0.25f);

                    mainstickerview.invalidate();
                } else {
                    Toast.makeText(getActivity(), "please add text ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        underline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                    ((TextSticker) mainstickerview.getCurrentSticker()).setUnderline(true);

                    mainstickerview.invalidate();
                } else {
                    Toast.makeText(getActivity(), "please add text ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                    ((TextSticker) mainstickerview.getCurrentSticker()).setBold(true);

                    mainstickerview.invalidate();
                } else {
                    Toast.makeText(getActivity(), "please add text ", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The font list comes from FontProvider, and the chosen name plus ".ttf" is loaded from
        // the app's assets: a name Foo opens Foo.ttf. Typeface.createFromAsset throws if that
        // asset is missing.
        textfont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                    final List<String> fonts = fontProvider.getFontNames();
                    FontsAdapter fontsAdapter = new FontsAdapter(getActivity(), fonts, fontProvider);

                    new android.support.v7.app.AlertDialog.Builder(getActivity())
                            .setTitle("SELECT FONT")
                            .setAdapter(fontsAdapter, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    if (sticker instanceof TextSticker) {
                                        String fontName = fonts.get(which) + ".ttf";
                                        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), fontName);
                                        ((TextSticker) mainstickerview.getCurrentSticker()).setTypeface(typeface);
                                        ((TextSticker) mainstickerview.getCurrentSticker()).resizeText();

                                        mainstickerview.invalidate();
                                    }
                                }
                            })
                            .show();
                } else {
                    Toast.makeText(getActivity(), "please add text ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Shadow, opacity and size each open their own slider panel and close the other two, so
        // only one panel shows at a time; each OK button closes its own panel.
        shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                    shadowlayout.setVisibility(View.VISIBLE);
                    opacitylayout.setVisibility(View.GONE);
                    sizelayout.setVisibility(View.GONE);

                } else {
                    Toast.makeText(getActivity(), "please add text ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        shadowok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shadowlayout.setVisibility(View.GONE);
            }
        });

        opacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                    shadowlayout.setVisibility(View.GONE);
                    opacitylayout.setVisibility(View.VISIBLE);
                    sizelayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getActivity(), "please add text ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        opacityok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                opacitylayout.setVisibility(View.GONE);
            }
        });

        size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                    shadowlayout.setVisibility(View.GONE);
                    opacitylayout.setVisibility(View.GONE);
                    sizelayout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getActivity(), "please add text ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        sizeok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sizelayout.setVisibility(View.GONE);
            }
        });

        // Colour picker starting at white with a circular wheel of density 8. The chosen colour
        // goes to whichever text sticker is current when OK is pressed, and cancel does nothing.
        textcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                    com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(getActivity())
                            .setTitle("select color")
                            .initialColor(Color.WHITE)
                            .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                            .density(8)
                            .setPositiveButton("ok", new com.flask.colorpicker.builder.ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                    if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                                        ((TextSticker) mainstickerview.getCurrentSticker()).setTextColor(selectedColor);
                                        mainstickerview.invalidate();
                                    }

                                }
                            })
                            .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .build().show();
                } else {
                    Toast.makeText(getActivity(), "please add text ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //seekbars...

        opacitybar.setProgress(255);
        // Opacity progress starts at 255, set before this listener is attached, so no alpha is
        // applied at startup. Alpha is progress divided by 1.2 and truncated: 255 gives 212 and
        // 120 gives 100.
        opacitybar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                    ((TextSticker) mainstickerview.getCurrentSticker()).setAlpha((int) (progress / 1.2));
                    mainstickerview.invalidate();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Shadow strength is progress divided by 8 with integer division: 0 to 7 give 0, and 40
        // gives 5.
        shadowbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                    ((TextSticker) mainstickerview.getCurrentSticker()).setShadow((progress / 8));
                    mainstickerview.invalidate();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Maximum text size is progress plus 100, so 0 gives 100 and 50 gives 150.
        sizebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                    ((TextSticker) mainstickerview.getCurrentSticker()).setMaxTextSize(progress + 100);

                    mainstickerview.invalidate();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Closes the effects progress dialog and swallows any exception, for example when pDialog was
     * never created or its window has already gone.
     */
    private void dismissDialog() {

        try {

            pDialog.dismiss();

        } catch (Exception e) {

        }

    }

    /**
     * Decodes every file in .PixelOverlays/<packageId> into a new hatsPath, in the reverse of the
     * order folder.list() returns, then opens the dialog on that list with cond 2. A missing or
     * empty folder gives an empty grid, and a file BitmapFactory cannot decode adds a null entry.
     */
    public void showServerOverlay(String packageId) {
        hatsPath = new ArrayList<>();
        if (hatsPath.size() > 0) {

            hatsPath.clear();

        }
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/.PixelOverlays/" + packageId);
        if (folder.exists()) {
            fileNames3 = folder.list();
            if (fileNames3 != null) {
                for (int i = fileNames3.length - 1; i >= 0; i--) {
                    Bitmap b = BitmapFactory.decodeFile(folder.getPath() + "/" + fileNames3[i]);
                    hatsPath.add(b);
                }
            }
        }
        rvaDapter = new RVADapter(2);
        rv_overlays.setAdapter(rvaDapter);
        rvaDapter.notifyDataSetChanged();
        dialog.show();
    }

    /**
     * Moves edit mode to the given view: the previous current view, if any, is turned off first,
     * then the new one is turned on and remembered.
     */
    private void setCurrentEdit(StickerView2 mCurrentView) {
        if (this.mCurrentView != null) {
            this.mCurrentView.setInEdit(false);
        }
        this.mCurrentView = mCurrentView;
        mCurrentView.setInEdit(true);
    }

    /**
     * Wraps a bitmap in a StickerView2 that fills mainstickerview, records it in mViews and puts
     * it in edit mode. Delete removes it from both mViews and the parent, and onEdit moves edit
     * mode to the tapped sticker. onTop moves it to the end of mViews, returning early if it is
     * already last, and leaves the child order in the parent unchanged.
     */
    private void addStickerViewBitmap(Bitmap tempBitmap) {
        final StickerView2 stickerView = new StickerView2(getActivity());

        stickerView.setImageBitmap(tempBitmap);
        stickerView.setOperationListener(new StickerView2.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                mainstickerview.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView2 stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView2 stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView2 stickerTemp = (StickerView2) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        mainstickerview.addView(stickerView, layoutParams);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Configures Universal Image Loader to cache images in memory and on disk, with a stub image
     * while loading, for empty URIs and on failure. The disk cache is 52 MB, which is 54,525,952
     * bytes, only one size per image is kept in memory, and the newest requests run first. Any
     * exception is only printed.
     */
    void imageLoaderinit() {
        try {
            defaultOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).showImageOnLoading(R
                    .drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub).build();
            config = new ImageLoaderConfiguration.Builder(getActivity());
            config.threadPriority(3);
            config.denyCacheImageMultipleSizesInMemory();
            config.diskCacheSize(52 * 1024 * 1024);
            config.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO);
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    ImageView ivHide;
    private ProgressDialog pDialog;
    int pos;
    int activeColor;
    int deactiveColor;
    /**
     * Thumbnail drawables for the effect gallery: 17 entries paired by index with filterNames,
     * with index 0 as the unfiltered original.
     */
    private Integer[] filters = {R.drawable.orginal, R.drawable.old, R.drawable.amaro, R.drawable.brannan, R.drawable.earlybird, R.drawable.hefe, R.drawable.hudson, R.drawable.inkwell, R.drawable.lomo,
            R.drawable.lord_kelvin, R.drawable.nashville, R.drawable.rise, R.drawable.sierra,
            R.drawable.sutro, R.drawable.toaster, R.drawable.valencial, R.drawable.xproll
    };
    /**
     * Labels in the same order as filters. The two arrays must keep the same length, because
     * EffectsAdapter counts filters and reads both at each index.
     */
    private String[] filterNames = {"Original", "1977", "Amaro", "Brannan", "Earlybird", "Hefe", "Hudson",
            "Inkwell", "Lomo", "LordKelvin", "Nashville", "Rise", "Sierra", "Sutro", "Toaster", "Valencial", "Xproll"};

    /**
     * Nine watermark drawables. The watermark gallery lists them and the selected position indexes
     * this array; verifyImagePath sizes the view from entry 0.
     */
    private Integer[] waterMarkS = {R.drawable.blurred1, R.drawable.blurred2, R.drawable.blurred3, R.drawable.blurred4, R.drawable.blurred5, R.drawable.blurred6, R.drawable.blurred7, R.drawable.blurred8, R.drawable.blurred9};
    private int selectedWaterMark = 0;
    private String TAG = "Effect Fragment";
    /**
     * al_overlay holds the overlay categories fetched at startup; al_sub_overlay holds the
     * overlays of the category last tapped and is cleared before each new fetch.
     */
    ArrayList<OverlayCategoryPojo> al_overlay;
    ArrayList<SubBannerOverlaypojo> al_sub_overlay;
    /**
     * Parallel lists of image URLs and file names that DownloadImage walks by index; the second
     * pair does the same for DownloadImage1. Each pair must be the same size, because the loop is
     * bounded by the URL list and reads the name at the same index.
     */
    ArrayList<String> selectedUrls = new ArrayList<String>();
    ArrayList<String> selectedNames = new ArrayList<String>();

    ArrayList<String> selectedUrls1 = new ArrayList<String>();
    ArrayList<String> selectedNames1 = new ArrayList<String>();

    /**
     * Bitmaps decoded from the current overlay folder, shown when RVADapter's cond is 2; null
     * until showServerOverlay first runs.
     */
    ArrayList<Bitmap> hatsPath;

    Uri yourUri;
    File isfile, newPath;
    Uri yourUri_overlays;

    RVADapter rvaDapter;

    String shareImageFileName1;
    String shareImageFileName;

    //Adapter
    private GridView stickerGridView;
    private GridView stickerGridViewCategory;
    /**
     * stickerGridData holds decoded local stickers, stickerGridDataCategory holds the sticker
     * categories and subbannerGridData holds the stickers of one category. The category click
     * replaces subbannerGridData with a new list before its fetch fills it.
     */
    public ArrayList<Bitmap> stickerGridData;
    public ArrayList<StickerCategoryPojo> stickerGridDataCategory;
    public ArrayList<SubBannerPojo> subbannerGridData;

    public ImageButton hide_view;
    String stickerText;
    int adCount;

    /**
     * Creates and loads the sticker interstitial. When the ad is dismissed it starts loading the
     * next one and then runs the category load that the sticker tab runs when no ad is ready.
     * Failures are only printed.
     */
    public void mopubInterstitialAds1(){

        mInterstitial1 = new MoPubInterstitial(getActivity(), getString(R.string.stickerfullmopubid));
        mInterstitial1.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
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
                refreshtheMopubAd();
                stickerGridDataCategory = new ArrayList<StickerCategoryPojo>();
                stickerGridViewCategory.setVisibility(View.VISIBLE);
                stickerGridView.setVisibility(View.GONE);
                hide_view.setVisibility(View.VISIBLE);
                loadStickers();
            }
        });

        mInterstitial1.load();
    }
    /**
     * Attaches the listener to the overlay interstitial created in initViews and loads it.
     * Dismissal reloads the ad and opens the category dialog, as the overlay tab does when no ad
     * is ready.
     */
    public void mopubInterstitialAds2(){

        mInterstitialGallery2.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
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
                RefreshGalleryMopub();
                rvaDapter = new RVADapter(0);
                rv_overlays.setAdapter(rvaDapter);
                rvaDapter.notifyDataSetChanged();
                dialog.show();
            }
        });

        mInterstitialGallery2.load();
    }

    public void refreshtheMopubAd() {
        mInterstitial1.load();
    }

    /**
     * Fetches the overlay catalog JSON. The response needs imageUrl and a categories array, and
     * each entry's optional name, version, packageId, id and image fill one OverlayCategoryPojo.
     * image is joined to imageUrl by plain concatenation, so a prefix P and an image a.png give
     * Pa.png. Entries are appended to al_overlay without clearing it. A JSONException ends parsing
     * and keeps the entries already added; network errors are only logged.
     */
    private void makeJsonObjectRequestOverlay(String urlJsonObj1) {
        com.android.volley.toolbox.JsonObjectRequest jsonObjReq = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.GET,
                urlJsonObj1, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        try {
                            String imagetUrlvalue = response.getString("imageUrl");
                            String apppTag = response.getString("categories");
                            System.out.println("ICONURLLLL" + imagetUrlvalue);

                            System.out.println("APPURLLLL" + apppTag);
                            JSONArray jsonArray = response.getJSONArray("categories");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                OverlayCategoryPojo ob = new OverlayCategoryPojo();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                if (jsonObject.has("name")) {
                                    ob.setName(jsonObject.getString("name"));
                                }
                                if (jsonObject.has("version")) {
                                    ob.setVersion(jsonObject.getString("version"));
                                }
                                if (jsonObject.has("packageId")) {
                                    ob.setPackageId(jsonObject.getString("packageId"));
                                }
                                if (jsonObject.has("id")) {
                                    ob.setId(jsonObject.getString("id"));
                                }
                                if (jsonObject.has("image")) {
                                    ob.setImage(imagetUrlvalue + jsonObject.getString("image"));
                                }

                                al_overlay.add(ob);


                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        // Adding request to request queue
        DslrBlurApplication.getInstance().addToRequestQueue(jsonObjReq);

    }
    /**
     * Releases both interstitials; each is created in onCreateView, so either may be null if no
     * view was ever created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInterstitial1 != null) {
            mInterstitial1.destroy();
        }
        if (mInterstitialGallery2!= null) {
            mInterstitialGallery2.destroy();
        }
    }


    /**
     * Looks up the first AppXML row whose refCode equals the category id, takes the URL of its
     * jsonFile and, when online, fetches it with makeJsonObjectRequestSubOverlay. A query error, a
     * missing jsonFile or an IllegalStateException ends silently; only an exception thrown while
     * starting the query shows a toast.
     */
    public void LoadSubCategoryOverlay(int refCodeValue){
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", refCodeValue);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                public void done(ParseObject object, ParseException e) {
                    if (e == null) {
                        try {
                            System.out.println("XML FILE:" + object.get("jsonFile"));
                            System.out.println("changeTag:" + object.get("jsonChangeTag"));
                            try {
                                ParseFile imageFile = (ParseFile) object.get("jsonFile");
                                urlJsonObj1 = imageFile.getUrl();
                            } catch (Exception E) {
                                return;
                            }
                            System.out.println("PARSEOBJECTURLLL" + urlJsonObj1);
                            if (isNetworkAvailable()) {
                                makeJsonObjectRequestSubOverlay(urlJsonObj1);
                            }
                        } catch (IllegalStateException E) {

                        }
                    }
                }
            });
        }catch (Exception e){
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sticker counterpart of LoadSubCategoryOverlay: the same AppXML lookup by refCode, but the
     * URL goes to urlJsonObj and then to makeJsonObjectRequestSubSticker.
     */
    public void LoadSubCategorySticker(int refCodeValue){
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", refCodeValue);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                public void done(ParseObject object, ParseException e) {
                    if (e == null) {
                        try {
                            System.out.println("XML FILE:" + object.get("jsonFile"));
                            System.out.println("changeTag:" + object.get("jsonChangeTag"));
                            try {
                                ParseFile imageFile = (ParseFile) object.get("jsonFile");
                                urlJsonObj = imageFile.getUrl();
                            } catch (Exception E) {
                                return;
                            }
                            System.out.println("PARSEOBJECTURLLL" + urlJsonObj);
                            if (isNetworkAvailable()) {
                                makeJsonObjectRequestSubSticker(urlJsonObj);
                            }
                        } catch (IllegalStateException E) {

                        }
                    }
                }
            });
        }catch (Exception e){
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Finds the AppXML row with refCode 270 and fetches its JSON file into the overlay category
     * list. Unlike the per-category loaders, a query error here shows a toast.
     */
    public void loadOverlays() {
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", 270);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                public void done(ParseObject object, ParseException e) {

                    if (e == null) {
                        try {
                            System.out.println("XML FILE:" + object.get("jsonFile"));

                            System.out.println("changeTag:" + object.get("jsonChangeTag"));


                            // If jsonFile is missing or is not a ParseFile, nothing is requested.
                            try {
                                ParseFile imageFile = (ParseFile) object.get("jsonFile");
                                urlJsonObj1 = imageFile.getUrl();
                            } catch (Exception E) {
                                return;
                            }
                            System.out.println("PARSEOBJECTURLLL" + urlJsonObj1);


                            if (isNetworkAvailable()) {
                                makeJsonObjectRequestOverlay(urlJsonObj1);
                            }
                        } catch (IllegalStateException E) {

                        }
                    } else {
                        Toast.makeText(getActivity(), "Exception in Connection", Toast
                                .LENGTH_SHORT).show();
                    }
                }
            });
        }catch (Exception e){
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches one category's overlays from an overlays array. Each entry has optional name,
     * changeTag, image and productId, with image prefixed by imageUrl as for categories. Entries
     * are appended to al_sub_overlay, which the category click clears first. On success the dialog
     * reopens on them with cond 1; after a JSONException it is not reopened.
     */
    private void makeJsonObjectRequestSubOverlay(String urlJsonObj1) {
        com.android.volley.toolbox.JsonObjectRequest jsonObjReq = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.GET,
                urlJsonObj1, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        try {
                            String imagetUrlvalue = response.getString("imageUrl");
                            String apppTag = response.getString("overlays");
                            System.out.println("ICONURLLLL" + imagetUrlvalue);

                            System.out.println("APPURLLLL" + apppTag);
                            JSONArray jsonArray = response.getJSONArray("overlays");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                SubBannerOverlaypojo ob = new SubBannerOverlaypojo();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                if (jsonObject.has("name")) {
                                    ob.setName(jsonObject.getString("name"));
                                }
                                if (jsonObject.has("changeTag")) {
                                    ob.setChangeTag(jsonObject.getString("changeTag"));
                                }
                                if (jsonObject.has("image")) {
                                    ob.setImage(imagetUrlvalue + jsonObject.getString("image"));
                                }
                                if (jsonObject.has("productId")) {
                                    ob.setProductId(jsonObject.getString("productId"));
                                }

                                al_sub_overlay.add(ob);


                            }
                            rvaDapter = new RVADapter(1);
                            rv_overlays.setAdapter(rvaDapter);
                            rvaDapter.notifyDataSetChanged();
                            dialog.show();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        // Adding request to request queue
        DslrBlurApplication.getInstance().addToRequestQueue(jsonObjReq);

    }

    /**
     * Finds the AppXML row with refCode 201 and fetches its JSON file as sticker categories.
     * stickerGridDataCategory must already be a list, as the sticker tab and the interstitial's
     * dismiss listener make it, because the response appends to it.
     */
    public void loadStickers() {
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", 201);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                public void done(ParseObject object, ParseException e) {

                    if (e == null) {
                        try {
                            System.out.println("XML FILE:" + object.get("jsonFile"));

                            System.out.println("changeTag:" + object.get("jsonChangeTag"));

                            try {
                                ParseFile imageFile = (ParseFile) object.get("jsonFile");
                                urlJsonObj = imageFile.getUrl();
                            } catch (Exception E) {
                                return;
                            }
                            System.out.println("PARSEOBJECTURLLL" + urlJsonObj);


                            if (isNetworkAvailable()) {
                                makeJsonObjectRequest(urlJsonObj);
                            }
                        } catch (IllegalStateException E) {

                        }

                    }


                }
            });
        }catch (Exception e){
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Parses the categories array into StickerCategoryPojo entries appended to
     * stickerGridDataCategory, using the same optional keys and imageUrl prefix as the overlay
     * catalog. Parse and network errors are shown as toasts.
     */
    private void makeJsonObjectRequest(String urlJsonObj) {


        com.android.volley.toolbox.JsonObjectRequest jsonObjReq = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.GET,
                urlJsonObj, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        try {

                            String imagetUrlvalue = response.getString("imageUrl");
                            String apppTag = response.getString("categories");
                            System.out.println("ICONURLLLL" + imagetUrlvalue);

                            System.out.println("APPURLLLL" + apppTag);
                            JSONArray jsonArray = response.getJSONArray("categories");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                StickerCategoryPojo ob = new StickerCategoryPojo();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                if (jsonObject.has("name")) {
                                    ob.setName(jsonObject.getString("name"));
                                }
                                if (jsonObject.has("version")) {
                                    ob.setVersion(jsonObject.getString("version"));
                                }
                                if (jsonObject.has("image")) {


                                    ob.setImage(imagetUrlvalue + jsonObject.getString("image"));
                                }

                                if (jsonObject.has("packageId")) {
                                    ob.setPackageId(jsonObject.getString("packageId"));
                                }
                                if (jsonObject.has("id")) {
                                    ob.setId(jsonObject.getString("id"));
                                }

                                stickerGridDataCategory.add(ob);

                                System.out.println("LISTTTTAPPSETTING" + stickerGridDataCategory);

                            }

                            // The grid adapter is set only when at least one category arrived; an
                            // empty list leaves the category grid with whatever adapter it had.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (stickerGridDataCategory.size() != 0) {
                                        settingAdapterCategory(stickerGridDataCategory);
                                    }
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Adding request to request queue
        DslrBlurApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Parses the stickers array of one category into subbannerGridData, which the category click
     * has just replaced with a new list, then shows it in stickerGridView. Unlike the category
     * load, the adapter is set even when the list is empty.
     */
    private void makeJsonObjectRequestSubSticker(String urlJsonObj) {

        com.android.volley.toolbox.JsonObjectRequest jsonObjReq = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.GET,
                urlJsonObj, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        try {
                            String imagetUrlvalue = response.getString("imageUrl");
                            String apppTag = response.getString("stickers");
                            System.out.println("ICONURLLLL" + imagetUrlvalue);

                            System.out.println("APPURLLLL" + apppTag);
                            JSONArray jsonArray = response.getJSONArray("stickers");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SubBannerPojo ob = new SubBannerPojo();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                if (jsonObject.has("name")) {
                                    ob.setName(jsonObject.getString("name"));
                                }
                                if (jsonObject.has("changeTag")) {
                                    ob.setChangeTag(jsonObject.getString("changeTag"));
                                }
                                if (jsonObject.has("image")) {

                                    ob.setImage(imagetUrlvalue + jsonObject.getString("image"));
                                }

                                if (jsonObject.has("productId")) {
                                    ob.setProductId(jsonObject.getString("productId"));
                                }

                                subbannerGridData.add(ob);

                                System.out.println("LISTTTTAPPSETTING" + subbannerGridData);

                            }

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    settingAdapterSubSticker(subbannerGridData);

                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Adding request to request queue
        DslrBlurApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    //calling method of custom array adapter
    public void settingAdapterCategory(ArrayList<StickerCategoryPojo> appsList) {
        // Makes the given list the shared field and installs a new category adapter over it;
        // setGridData then refreshes that adapter with the same list.
        stickerGridDataCategory = appsList;
        StickerGridViewAdapterCategory gridViewAdapter = new StickerGridViewAdapterCategory(getActivity(), R.layout.category_sticker_layout, stickerGridDataCategory);
        gridViewAdapter.setGridData(stickerGridDataCategory);
        stickerGridViewCategory.setAdapter(gridViewAdapter);

    }

    //calling method of custom array adapter
    public void settingAdapter(ArrayList<Bitmap> appsList) {
        // Shows decoded local sticker bitmaps in stickerGridView, replacing any adapter it had.
        stickerGridData = appsList;
        StickerGridViewAdapter gridViewAdapter = new StickerGridViewAdapter(getActivity(), R.layout.sub_banner_row_layout, stickerGridData);
        gridViewAdapter.setGridData(stickerGridData);
        stickerGridView.setAdapter(gridViewAdapter);

    }

    //calling method of custom array adapter
    public void settingAdapterSubSticker(ArrayList<SubBannerPojo> appsList) {
        // Shows one category's stickers in stickerGridView and makes that grid visible; the
        // adapter is kept in subcategoryGridAdapter.
        subbannerGridData = appsList;
        subcategoryGridAdapter = new SubcatgStickerGridViewAdapter(getActivity(), R.layout.sub_banner_row_layout, subbannerGridData);
        subcategoryGridAdapter.setGridData(subbannerGridData);
        stickerGridView.setAdapter(subcategoryGridAdapter);
        stickerGridView.setVisibility(View.VISIBLE);

    }

    /**
     * True when the root sticker folder on external storage exists; individual category folders
     * are not checked.
     */
    public boolean isFilePresent() {
        String path = Environment.getExternalStorageDirectory().toString() + "/.PixeldslrblurStickers";
        File file = new File(path);
        return file.exists();
    }

    /**
     * Shows the stickers saved for one category. Every file in
     * .PixeldslrblurStickers/<filenameSticker> is decoded, last listed first, into a new list that
     * becomes the grid data; a missing folder gives an empty grid.
     */
    public void showServerSticker(final String filenameSticker) {

        stickerGridView.setVisibility(View.VISIBLE);
        ArrayList<Bitmap> hatsPath1 = new ArrayList<>();
        if (!hatsPath1.isEmpty()) {

            hatsPath1.clear();

        }
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/.PixeldslrblurStickers/" + filenameSticker);
        if (folder.exists()) {
            fileNames1 = folder.list();
            if (fileNames1 != null) {
                for (int i = fileNames1.length - 1; i >= 0; i--) {
                    Bitmap b = BitmapFactory.decodeFile(folder.getPath() + "/" + fileNames1[i]);
                    hatsPath1.add(b);
                }
            }
        }
        settingAdapter(hatsPath1);
    }

    public Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        // second bitmap goes to the bottom-right corner with a 20px margin
        canvas.drawBitmap(bmp2, bmp1.getWidth() - (bmp2.getWidth() + 20),
                bmp1.getHeight() - (bmp2.getHeight() + 20), null);
        // The result has bmp1's size and config, with bmp1 drawn unscaled at the origin. For a
        // 1000 by 800 base and a 100 by 50 overlay, the second bitmap's top-left lands at 880,
        // 730. An overlay larger than the base gets negative coordinates and is clipped.
        return bmOverlay;
    }


    /**
     * View holder shared by the effect and watermark galleries; the watermark adapter never sets
     * filterTitle's text.
     */
    class ViewHolder {
        private ImageView filterIcon;
        private TextView filterTitle;
    }

    /**
     * Gallery adapter for effects. Each item is its own position, and getView shows the matching
     * thumbnail and name, sizing the icon to an actionBarHeight square when a row is first
     * inflated.
     */
    class EffectsAdapter extends BaseAdapter {

        Context ctx;

        public EffectsAdapter(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        public int getCount() {
            return filters.length;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {

                view = getActivity().getLayoutInflater().inflate(R.layout.gallery_item, null);
                holder = new ViewHolder();

                holder.filterIcon = (ImageView) view.findViewById(R.id.filterImage);
                holder.filterIcon.getLayoutParams().height = actionBarHeight;
                holder.filterIcon.getLayoutParams().width = actionBarHeight;


                holder.filterTitle = (TextView) view.findViewById(R.id.filterTitle);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.filterIcon.setImageResource(filters[i]);
            holder.filterTitle.setText(filterNames[i]);
            return view;
        }
    }

    /**
     * Gallery adapter for watermarks. Each item is its position in waterMarkS, drawn over a grey
     * background in a square of actionBarHeight.
     */
    class WaterMarkAdapter extends BaseAdapter {

        Context ctx;

        public WaterMarkAdapter(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        public int getCount() {
            return waterMarkS.length;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {

                view = getActivity().getLayoutInflater().inflate(R.layout.watermar_item, null);
                holder = new ViewHolder();

                holder.filterIcon = (ImageView) view.findViewById(R.id.filterImage);
                holder.filterIcon.getLayoutParams().height = actionBarHeight;
                holder.filterIcon.getLayoutParams().width = actionBarHeight;
                holder.filterTitle = (TextView) view.findViewById(R.id.filterTitle);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.filterIcon.setBackgroundResource(R.color.grey);
            holder.filterIcon.setImageResource(waterMarkS[i]);
            return view;
        }
    }

    /**
     * Hides the three text slider panels, the text toolbar, and both sticker grids with their hide
     * button. It does not touch the effect or watermark strips or either floating button.
     */
    public void closelayouts() {

        shadowlayout.setVisibility(View.GONE);
        sizelayout.setVisibility(View.GONE);
        opacitylayout.setVisibility(View.GONE);
        textbuttonscroll.setVisibility(View.GONE);
        stickerGridView.setVisibility(View.GONE);
        stickerGridViewCategory.setVisibility(View.GONE);
        hide_view.setVisibility(View.GONE);
    }
    /**
     * Starts loading the next overlay interstitial after one is dismissed.
     */
    public void RefreshGalleryMopub(){
        mInterstitialGallery2.load();
    }

    /**
     * Replaces the GPUImage filter only when none is set or the new one is of a different class.
     * Picking a filter of the same class as the last one keeps the old instance, so different
     * settings on the new object are not used. A null argument while a filter is already set
     * changes nothing.
     */
    private void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            gpuImage.setFilter(mFilter);

        }
    }

    /**
     * Runs applyEffects off the main thread. onPreExecute shows the progress dialog,
     * doInBackground filters, and onPostExecute closes the dialog and shows resultBitmap. Its pos
     * field is separate from the fragment's pos.
     */
    class ApplyEffectsTask extends AsyncTask<Integer, Integer, Void> {

        int pos;

        @Override
        protected Void doInBackground(Integer... integers) {
            pos = integers[0];
            applyEffects(pos);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissDialog();
            rlSelectedFrame.setImageBitmap(resultBitmap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showEffectsDialog();
        }
    }

    /**
     * Runs on the AsyncTask worker thread. Index 0 is "Original" in filters and filterNames, so it
     * returns the unfiltered bitmap, as does any index when no image loaded. Every other index is
     * shifted down by one before being passed to GPUImageFilterTools.
     */
    public void applyEffects(final int pos) {

        // getBitmapWithFilterApplied renders with whatever filter gpuImage holds once Applyeffects
        // returns, which is the one switchFilterTo set if the callback has run by then. For
        // example, gallery position 2, Amaro, reaches GPUImageFilterTools as 1. On
        // OutOfMemoryError resultBitmap keeps its previous value, so the last shown image appears
        // again.
        Bitmap tempBitmap = bitmap_custom_image;

        try {
            if (pos != 0 && bitmap_custom_image != null) {
                GPUImageFilterTools gpuImageFilterTools = new GPUImageFilterTools();
                gpuImageFilterTools.Applyeffects(pos - 1, getActivity().getApplicationContext(), new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
                    @Override
                    public void onGpuImageFilterChosenListener(GPUImageFilter filter) {
                        switchFilterTo(filter);
                        gpuImage.requestRender();
                    }
                });
                resultBitmap = gpuImage.getBitmapWithFilterApplied(bitmap_custom_image);
            } else {
                resultBitmap = tempBitmap;
            }
        } catch (OutOfMemoryError E) {
            E.printStackTrace();
        }
    }

    /**
     * setCancelable(false) comes after setCanceledOnTouchOutside(true), so neither back presses
     * nor outside touches close the dialog; only dismissDialog does.
     */
    private void showEffectsDialog() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setTitle("Applying effects");
        pDialog.setMessage("please wait..");
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * A null or recycled bitmap writes nothing and leaves finalimagePath and savedImageUri as they
     * were, which is null on the first call; so does a write that fails.
     */
    public void saveBitmap(Bitmap bitmap) {
        // Writes to a fixed name, DslrBlur_1.png in the DslrBlur folder, so each save replaces the
        // previous file; an existing file is deleted and recreated empty first. A false return
        // from compress becomes an IOException, so the method returns before recording a path. Any
        // other Throwable is printed and the path is still recorded.
        if (bitmap != null && !bitmap.isRecycled()) {
            File folder = new File(Environment.getExternalStorageDirectory()
                    + "/DslrBlur");
            if (!folder.exists())
                folder.mkdirs();
            File file = new File(folder, String.format("%s_%d.png", "DslrBlur", 1));
            if (file.exists()) {
                if (file.delete()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try (FileOutputStream stream = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                    throw new IOException("PNG not written");
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            } catch (Throwable t) {
                t.printStackTrace();
            }


            // finalimagePath, savedImageUri and the media store row are set once the file is
            // written.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "DslrBlur");
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
            finalimagePath = file.getAbsolutePath();
            savedImageUri = Uri.fromFile(file.getAbsoluteFile());

            // The insert goes through the activity's content resolver, so getActivity() must be
            // non-null when saving.
            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);
        }
    }


    /**
     * Maps the EXIF orientation tag to a rotation of 90, 180 or 270 degrees. Normal, missing,
     * mirrored and unreadable cases all give 0.
     */
    private float getImageOrientation(String imagePath) {
        float angle = 0;

        try {
            ExifInterface ei = new ExifInterface(imagePath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;


                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return angle;
    }

    /**
     * Decodes only the bounds first to learn the photo's full size, loads it through the image
     * loader at that size, then rotates it by its EXIF angle: a 4000 by 3000 photo tagged 90
     * degrees comes back 3000 by 4000. imageLoaderinit must have run. Any exception, including a
     * missing file, returns null.
     */
    private Bitmap getResizedOriginalBitmap(String imagePath) {

        try {
            File f = new File(imagePath);


            BitmapFactory.Options bmOptions = new BitmapFactory.Options();

            bmOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f), null, bmOptions);
            int photoW = bmOptions.outWidth;
            int photoH = bmOptions.outHeight;


            ImageSize mSize = new ImageSize(photoW, photoH);
            Bitmap bitmap = imageLoader.loadImageSync("file://" + imagePath, mSize);

            Matrix matrix = new Matrix();
            matrix.postRotate(getImageOrientation(imagePath));
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                    .getHeight(), matrix, true);
            System.out.println("Imageeee" + bitmap);

            return bitmap;
        } catch (Exception E) {
            E.printStackTrace();
        }
        return null;
    }

    private ScanFile scanFile;

    /**
     * Checks the path, decodes the photo to the screen width and shows it, then places the
     * watermark with margins from the photo's top-left. A null path, or an extension that
     * dontaccept rejects, only shows a toast. The work is posted with runOnUiThread, which runs at
     * once when called on the main thread, as it is from onCreateView.
     */
    private void verifyImagePath(final String path) {
        if (path != null) {

            if (!dontaccept(path)) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            ResizeImage img = new ResizeImage(FacebookSdk.getApplicationContext());
                            // ResizeImage gets the SDK's application context and the screen width
                            // as the target width. A null result shows a toast and leaves the
                            // views as they were.
                            bitmap_custom_image = img.getBitmap(path, screenWidth);
                            if (bitmap_custom_image != null) {
                                resultBitmap = bitmap_custom_image;
                                rlSelectedFrame.setImageBitmap(bitmap_custom_image);
                                if (BlurActivity.mode == 1) {
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    // Mode 1, and any mode other than 1 or 2, leaves 18 pixels
                                    // between the watermark and the photo's right and bottom
                                    // edges; mode 2 places it flush. With a 1080 by 1350 photo and
                                    // a 200 by 80 watermark, mode 1 gives left 862 and top 1252,
                                    // and mode 2 gives 880 and 1270.
                                    lp.setMargins(bitmap_custom_image.getWidth() - (BitmapFactory.decodeResource(getResources(), waterMarkS[0]).getWidth() + 18), bitmap_custom_image
                                            .getHeight() - (BitmapFactory.decodeResource(getResources(), waterMarkS[0]).getHeight() + 18), 0, 0);
                                    water_mark_img.setLayoutParams(lp);

                                } else if (BlurActivity.mode == 2) {

                                    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                                    lp1.setMargins(bitmap_custom_image.getWidth() - BitmapFactory.decodeResource(getResources(), waterMarkS[0]).getWidth(), bitmap_custom_image
                                            .getHeight() - BitmapFactory.decodeResource(getResources(), waterMarkS[0]).getHeight(), 0, 0);
                                    water_mark_img.setLayoutParams(lp1);
                                } else {
                                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    lp2.setMargins(bitmap_custom_image.getWidth() - (BitmapFactory.decodeResource(getResources(), waterMarkS[0]).getWidth() + 18), bitmap_custom_image
                                            .getHeight() - (BitmapFactory.decodeResource(getResources(), waterMarkS[0]).getHeight() + 18), 0, 0);
                                    water_mark_img.setLayoutParams(lp2);
                                    return;
                                }
                                // Modes 1 and 2 are reset to 0 after use; the other branch returns
                                // before reaching this line and leaves BlurActivity.mode
                                // unchanged.
                                BlurActivity.mode = 0;


                            } else {
                                Toast.makeText(getActivity(), "Problem while loading image..", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception E) {
                            E.printStackTrace();
                            Toast.makeText(getActivity(), E.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getActivity(), "This file is not supported..", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getActivity(), "image not found..", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Returns true to reject. It accepts jpeg, png, jpg and bmp endings in all lower or all upper
     * case and rejects everything else: photo.jpg and photo.PNG pass, while photo.Jpg and a name
     * with no extension are rejected.
     */
    private boolean dontaccept(String name) {
        if (name.endsWith(".JPEG") || name.endsWith(".jpeg")) {
            return false;
        }
        if (name.endsWith(".PNG") || name.endsWith(".png")) {
            return false;
        }
        if (name.endsWith(".JPG") || name.endsWith(".jpg")) {
            return false;
        }
        if (name.endsWith(".bmp") || name.endsWith(".BMP")) {
            return false;
        }
        return true;
    }

    /**
     * Returns the DATA column of the cursor's first row for a content URI, or the URI's own path
     * when the resolver returns no cursor.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);

        if (cursor == null) {
            return contentUri.getPath();
        }

        cursor.moveToFirst();

        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

        String name = cursor.getString(column_index);

        cursor.close();

        return name;
    }

    /**
     * Request code 1001 comes from the save button's screen launch. A RESULT_OK from it is passed
     * on to this activity's caller and the activity finishes; other codes and results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
        }
    }

    /**
     * Reads the action bar height and display size, then sets up the image loader. It must run
     * before initViews, which uses displayWidth and displayHeight.
     */
    void initViewFraSize() {
        tv = new TypedValue();
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        displayWidth = displayMetrics.widthPixels;
        displayHeight = displayMetrics.heightPixels;
        imageLoaderinit();
    }

    /**
     * Asks before leaving: YES finishes the activity without saving, and NO only closes the
     * dialog.
     */
    public void callAllertToExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Are you sure?");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("You will loose all of your changes!!")
                .setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                getActivity().finish();
                            }
                        })
                .setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });
        builder.create().show();
    }
    /**
     * Opens a blocking HTTP connection and decodes the body into a bitmap, so it must run off the
     * main thread, as DownloadImage does. It returns null on any IOException and when the body is
     * not a decodable image. try-with-resources closes the stream before the finally block
     * disconnects.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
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
     * Same download as getBitmapFromURL, used by DownloadImage1 for overlays.
     */
    public static Bitmap getBitmapFromURL1(String src) {
        try {
            URL url = new URL(src);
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
     * Downloads each URL in selectedUrls and saves it as a PNG named from selectedNames in the
     * current sticker folder, skipping downloads that return null, then shows that folder in the
     * sticker grid. The progress dialog cannot be cancelled. doInBackground returns the last
     * bitmap fetched.
     */
    class DownloadImage extends AsyncTask<String,String,Bitmap>{
        ProgressDialogWithNativeAd progressDialogWithNativeAd = new ProgressDialogWithNativeAd(getActivity());
        Bitmap bitmap;
        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                for (int i = 0; i < selectedUrls.size(); i++) {
                    bitmap = getBitmapFromURL(selectedUrls.get(i));
                    if (bitmap != null) {
                        saveImage(selectedNames.get(i),100, bitmap,filenameSticker);
                    }
                    System.out.println("BITMAP =" + bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }



            return bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogWithNativeAd.show();
            progressDialogWithNativeAd.setCancelable(false);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            getActivity().setResult(Activity.RESULT_OK);
            progressDialogWithNativeAd.dismiss();
            showServerSticker(filenameSticker);
        }
    }
    /**
     * Overlay counterpart of DownloadImage: saves selectedUrls1 into the folder named by
     * filenameOverlay, closes the catalog dialog, and reopens it on the saved files through
     * showServerOverlay. The round trip finds the files because filenameOverlay and packageId are
     * set from the same category.
     */
    class DownloadImage1 extends AsyncTask<String,String,Bitmap>{
        ProgressDialogWithNativeAd overlayDownload = new ProgressDialogWithNativeAd(getActivity());
        Bitmap bitmap;
        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                for (int i = 0; i < selectedUrls1.size(); i++) {
                    bitmap = getBitmapFromURL1(selectedUrls1.get(i));
                    if (bitmap != null) {
                        saveImage1(selectedNames1.get(i),100, bitmap,filenameOverlay);
                    }
                    System.out.println("BITMAP =" + bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            overlayDownload.show();
            overlayDownload.setCancelable(false);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            getActivity().setResult(Activity.RESULT_OK);
            overlayDownload.dismiss();
            dialog.dismiss();
            showServerOverlay(packageId);
        }
    }
    /**
     * Writes a JPEG at the given quality to DslrBlur/<photoName>.jpg and asks the media scanner to
     * index it. It returns true whether or not the write worked, because IOExceptions are
     * swallowed, and a null bitmap only skips the compress.
     */
    public boolean saveImage(String photoName, int quality, Bitmap bmp)
    {

        String fullPath = Environment.getExternalStorageDirectory().toString() + "/DslrBlur/";
        File pictureFileDir = new File(fullPath);
        pictureFileDir.mkdirs();

        FileOutputStream out = null;

        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;

            shareImageFileName = fullPath + photoName + ".jpg";
            isfile = new File(fullPath, photoName + ".jpg");
            out = new FileOutputStream(isfile);
            BufferedOutputStream bos = new BufferedOutputStream(out);
            try
            {
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                bos.flush();
            }
            catch (NullPointerException npe)
            {

            }

            bos.close();

            MediaScannerConnection.scanFile(getActivity().getApplicationContext(),
                    new String[] { isfile.toString() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

        }
        catch (IOException ioe)
        {

        }
        return true;
    }
    /**
     * Writes a PNG to .PixeldslrblurStickers/<filenameSticker>/<photoName>.png and records the
     * file in isfile, yourUri and path. The directory is built from the filenameSticker field, so
     * that field must be set first; DownloadImage passes the same field as folderName. Like the
     * JPEG version, it returns true unless an unchecked exception escapes.
     */
    public boolean saveImage(String photoName, int quality, Bitmap bmp,String folderName)
    {

        String fullPath = Environment.getExternalStorageDirectory().toString() + "/.PixeldslrblurStickers/"+filenameSticker;
        File pictureFileDir = new File(fullPath);
        pictureFileDir.mkdirs();

        FileOutputStream out = null;

        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;

            shareImageFileName = fullPath + photoName + ".png";
            isfile = new File(fullPath, photoName + ".png");
            yourUri = Uri.fromFile(isfile);
            out = new FileOutputStream(isfile);
            BufferedOutputStream bos = new BufferedOutputStream(out);
            try
            {
                bmp.compress(Bitmap.CompressFormat.PNG, quality, bos);
                bos.flush();
            }
            catch (NullPointerException npe)
            {

            }

            bos.close();

            path=isfile.getPath();
            MediaScannerConnection.scanFile(getActivity(),
                    new String[] { isfile.toString() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

        }
        catch (IOException ioe)
        {

        }
        return true;
    }
    /**
     * Grid layout manager that logs and swallows IndexOutOfBoundsException during child layout
     * instead of letting it propagate.
     */
    public class MyGridLayoutManager extends GridLayoutManager {

        public MyGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e("Error", "IndexOutOfBoundsException in RecyclerView happens");
            }
        }
    }

    /**
     * Item spacing for a grid with spanCount columns, splitting the spacing between neighbouring
     * cells so every column gets the same total inset.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // With 3 columns, spacing 30 and edges included, the columns get left/right pairs of
            // 30/10, 20/20 and 10/30, so every gap and both outer edges are 30; the first row also
            // gets 30 on top and every row 30 below. Without edges the pairs are 0/20, 10/10 and
            // 20/0, and rows after the first get 30 on top.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)


                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * One adapter class for the three lists in the overlay dialog, chosen by cond: 0 shows
     * categories, 1 shows one category's online overlays, 2 shows overlay bitmaps from disk, and
     * any other value shows nothing.
     */
    public class RVADapter extends RecyclerView.Adapter<RVADapter.ViewHolder> {

        int cond;

        private RVADapter(int cond) {
            this.cond = cond;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_image_grid;
            ImageView iv_image_grid;
            LinearLayout ll_image_grid;


            ViewHolder(View v) {
                super(v);
                ll_image_grid = (LinearLayout) v.findViewById(R.id.ll_image_grid);
                iv_image_grid = (ImageView) v.findViewById(R.id.iv_image_grid);
                tv_image_grid = (TextView) v.findViewById(R.id.tv_image_grid);
            }
        }

        /**
         * hatsPath is null until showServerOverlay first runs, so cond 2 may only be used after
         * that call.
         */
        @Override
        public int getItemCount() {
            switch (cond) {
                case 0:
                    return al_overlay.size();
                case 1:
                    return al_sub_overlay.size();
                case 2:
                    return hatsPath.size();
            }
            return 0;
        }

        @Override
        public RVADapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = getActivity().getLayoutInflater().inflate(R.layout.image_grid, viewGroup, false);
            return new RVADapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final RVADapter.ViewHolder holder, int i) {

            // an empty list falls through to the next case
            switch (cond) {
                case 0:
                    if (al_overlay.size() > 0) {

                        // Positions are read from the holder when they are needed, so a click uses
                        // the item bound to this holder at click time.
                        Picasso.with(getActivity()).load(al_overlay.get(holder.getAdapterPosition()).getImage()).into(holder.iv_image_grid);
                        holder.tv_image_grid.setText(al_overlay.get(holder.getAdapterPosition()).getName());

                        holder.ll_image_grid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                // A category tap clears the previous overlay list, keeps the
                                // category's package id for both the download folder and
                                // showServerOverlay, closes the dialog, and loads the category by
                                // its id. The id must parse as an int; otherwise Integer.parseInt
                                // throws.
                                al_sub_overlay.clear();
                                pos = holder.getAdapterPosition();
                                packageId = al_overlay.get(holder.getAdapterPosition()).getPackageId();
                                filenameOverlay = al_overlay.get(holder.getAdapterPosition()).getPackageId();
                                dialog.dismiss();

                                LoadSubCategoryOverlay(Integer.parseInt(al_overlay.get(holder.getAdapterPosition())
                                        .getId()));


                            }
                        });
                        return;
                    }

                case 1:
                    if (al_sub_overlay.size() > 0) {

                        Picasso.with(getActivity()).load(al_sub_overlay.get(holder.getAdapterPosition()).getImage())
                                .into(holder.iv_image_grid);
                        // Tapping an overlay loads its full image through Picasso and, once it
                        // arrives, closes the dialog and adds it as a bitmap sticker; a failed
                        // load does nothing.
                        holder.iv_image_grid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Picasso.with(getActivity()).load(al_sub_overlay.get(holder.getAdapterPosition()).getImage())
                                        .into(new Target() {
                                            @Override
                                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                                            }

                                            @Override
                                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                                dialog.dismiss();
                                                addStickerViewBitmap(bitmap);
                                            }

                                            @Override
                                            public void onBitmapFailed(Drawable errorDrawable) {

                                            }
                                        });
                            }
                        });
                        return;
                    }
                // Bitmaps from disk are shown directly, and a tap adds the one at that position as
                // a sticker, marks sticker_set and closes the dialog.
                case 2:
                    if (hatsPath.size() > 0) {

                        holder.iv_image_grid.setImageBitmap(hatsPath.get(holder.getAdapterPosition()));
                        holder.iv_image_grid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                addStickerViewBitmap(hatsPath.get(holder.getAdapterPosition()));
                                sticker_set = true;
                                dialog.dismiss();

                            }
                        });
                    }
                    break;
            }
        }
    }

    //Adapter for Stickers

    public class StickerGridViewAdapter extends ArrayAdapter<Bitmap> {
        /**
         * Grid adapter over decoded sticker bitmaps. The context must be an Activity because
         * getView casts it to get a layout inflater; settingAdapter passes getActivity(). A tap
         * adds the bitmap at that position as a sticker and closes the grid.
         */
        private Context context;
        private int layoutResourceId;
        private ArrayList<Bitmap> appGridData = new ArrayList<Bitmap>();

        public StickerGridViewAdapter(Context context, int
                layoutResourceId, ArrayList<Bitmap> appGridData) {
            super(context, layoutResourceId, appGridData);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.appGridData = appGridData;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;

            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new ViewHolder();
                holder.appIcon = (ImageView) row.findViewById(R.id.sticker_image);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            final Bitmap item = appGridData.get(position);

            holder.appIcon.setImageBitmap(item);
            holder.appIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sticker_set = true;
                    addStickerViewBitmap(appGridData.get(position));
                    stickerGridView.setVisibility(View.GONE);
                    hide_view.setVisibility(View.GONE);
                    save_next_fab_btn.setVisibility(View.VISIBLE);

                }
            });

            return row;
        }

        public void setGridData(ArrayList<Bitmap> appGridData) {
            this.appGridData = appGridData;
            notifyDataSetChanged();
        }

        class ViewHolder {
            ImageView appIcon;
        }
    }

    /**
     * Grid adapter over one category's online stickers. Thumbnails load through Picasso, and a tap
     * loads the full image and adds it as a sticker, closing the grid. The getItems methods return
     * names, product ids and image URLs in grid order, each list the same length as the data.
     */
    public class SubcatgStickerGridViewAdapter extends ArrayAdapter<SubBannerPojo> {
        private Context context;
        private int layoutResourceId;
        private ArrayList<SubBannerPojo> appGridData = new ArrayList<SubBannerPojo>();

        public SubcatgStickerGridViewAdapter(Context context, int
                layoutResourceId, ArrayList<SubBannerPojo> appGridData) {
            super(context, layoutResourceId, appGridData);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.appGridData = appGridData;
        }

        public ArrayList<String> getItemsNames() {
            ArrayList<String> latest1 = new ArrayList<>();
            for (int i = 0; i < appGridData.size(); i++) {
                latest1.add(appGridData.get(i).getName());
            }
            return latest1;
        }

        public ArrayList<String> getItemsProductId() {
            ArrayList<String> latest1 = new ArrayList<>();
            for (int i = 0; i < appGridData.size(); i++) {
                latest1.add(appGridData.get(i).getProductId());
            }
            return latest1;
        }

        public ArrayList<String> getItemsUrls() {
            ArrayList<String> latest1 = new ArrayList<>();
            for (int i = 0; i < appGridData.size(); i++) {
                latest1.add(appGridData.get(i).getImage());
            }
            return latest1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;

            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new ViewHolder();
                holder.sticker_image = (ImageView) row.findViewById(R.id.sticker_image);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            final SubBannerPojo item = appGridData.get(position);

            Picasso.with(context).load(item.getImage()).into(holder.sticker_image);
            holder.sticker_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Picasso.with(context).load(item.getImage()).into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            addStickerViewBitmap(bitmap);
                            stickerGridView.setVisibility(View.GONE);
                            hide_view.setVisibility(View.GONE);
                            save_next_fab_btn.setVisibility(View.VISIBLE);
                            dialog.cancel();

                        }



                        @Override
                        public void onPrepareLoad(Drawable drawable) {

                        }

                        @Override
                        public void onBitmapFailed(Drawable drawable) {

                        }
                    });
                }
            });

            return row;
        }

        public void setGridData(ArrayList<SubBannerPojo> appGridData) {
            this.appGridData = appGridData;
            notifyDataSetChanged();
        }

        class ViewHolder {
            ImageView sticker_image;
        }
    }

    //Adapter for Stickers Category
    public class StickerGridViewAdapterCategory extends ArrayAdapter<StickerCategoryPojo> {
        /**
         * Grid adapter over sticker categories. A tap parses the category id as an int refCode,
         * stores the package id as the sticker folder name, hides the category grid, starts a new
         * sub-category list and fetches that category. A non-numeric id makes Integer.parseInt
         * throw.
         */
        private Context context;
        private int layoutResourceId;
        private ArrayList<StickerCategoryPojo> appGridData = new ArrayList<StickerCategoryPojo>();

        public StickerGridViewAdapterCategory(Context context, int
                layoutResourceId, ArrayList<StickerCategoryPojo> appGridData) {
            super(context, layoutResourceId, appGridData);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.appGridData = appGridData;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;

            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new ViewHolder();
                holder.appIcon = (ImageView) row.findViewById(R.id.sticker_image);
                holder.sticker_image_text = (TextView) row.findViewById(R.id.sticker_image_text);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            final StickerCategoryPojo item = appGridData.get(position);

            Picasso.with(context).load(item.getImage()).into(holder.appIcon);
            holder.sticker_image_text.setText(item.getName());
            holder.appIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    refCode = item.getId();
                    System.out.println("REFFFFFCODEEEE" + refCode);
                    refCodee = Integer.parseInt(refCode);
                    filePath = item.getPackageId();
                    filenameSticker = filePath;
                    stickerGridViewCategory.setVisibility(View.GONE);
                    subbannerGridData = new ArrayList<SubBannerPojo>();
                    LoadSubCategorySticker(refCodee);

                }
            });

            return row;
        }

        public void setGridData(ArrayList<StickerCategoryPojo> appGridData) {
            this.appGridData = appGridData;
            notifyDataSetChanged();
        }

        class ViewHolder {
            ImageView appIcon;
            TextView sticker_image_text;

        }
    }
    /**
     * Overlay counterpart of the four-argument saveImage: writes a PNG to
     * .PixelOverlays/<filenameOverlay>/<photoName>.png, records it in isfile, yourUri_overlays and
     * path, and requests a media scan. The folder comes from the filenameOverlay field, which
     * DownloadImage1 also passes as folderName.
     */
    public boolean saveImage1(String photoName, int quality, Bitmap bmp,String folderName)
    {

        String fullPath = Environment.getExternalStorageDirectory().toString() + "/.PixelOverlays/"+filenameOverlay;
        File pictureFileDir = new File(fullPath);
        pictureFileDir.mkdirs();

        FileOutputStream out = null;

        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;

            shareImageFileName = fullPath + photoName + ".png";
            isfile = new File(fullPath, photoName + ".png");
            yourUri_overlays = Uri.fromFile(isfile);
            out = new FileOutputStream(isfile);
            BufferedOutputStream bos = new BufferedOutputStream(out);
            try
            {
                bmp.compress(Bitmap.CompressFormat.PNG, quality, bos);
                bos.flush();
            }
            catch (NullPointerException npe)
            {

            }

            bos.close();

            path=isfile.getPath();
            MediaScannerConnection.scanFile(getActivity(),
                    new String[] { isfile.toString() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

        }
        catch (IOException ioe)
        {

        }
        return true;
    }
}
