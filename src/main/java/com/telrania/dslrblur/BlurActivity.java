/*
 * Runs the blur editor screen. It reads the image path from the "image" intent extra, scales that
 * file to the screen width with ResizeImage into topImage, and gives DrawingView both topImage and
 * a processed bitmap built from it. The effect thumbnails blur0 to blur7 build a new bitmap from
 * topImage (BlurFilter.fastblur, ImageFilter PIXELATE, OIL or MOTION_BLUR, a colour inversion, or
 * layered Pixelate shapes), store their index in blurval, and pass the result to
 * drawingView.firstsetupdrawing. Releasing the blur slider rebuilds the effect for that index at
 * the new strength. The tool bar switches between zoom, erase, the earlybird pattern setup and the
 * slider panel by showing, hiding and recolouring shared views. The done buttons either close the
 * slider panel or save drawingView's output to one fixed PNG and open EffectFragment with that
 * file's path.
 */
package com.telrania.dslrblur;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import org.rainbowfish.closepixelate.Pixelate;
import org.rainbowfish.closepixelate.PixelateLayer;

import com.telrania.dslrblur.utils.BlurFilter;
import com.telrania.dslrblur.utils.MultiTouchListener;
import com.telrania.dslrblur.utils.ResizeImage;
import com.telrania.dslrblur.utils.ScanFile;
import com.telrania.dslrblur.view.ContainerLayout;
import com.telrania.dslrblur.view.DrawingView;
import com.telrania.dslrblur.watersample.EffectFragment;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.alhazmy13.imagefilter.ImageFilter;

/**
 * The activity is the click listener for the tool layouts registered in setEventListeners and the
 * change listener for blrSeekBar. The brush size seekbar, the floating buttons, adjustLayout and
 * each thumbnail get their own anonymous listeners in onCreate instead.
 */
public class BlurActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    FrameLayout frameLayout;
    int actionBarHeight;
    LayoutInflater inflater;
    TypedValue tv;
    private InterstitialAd mInterstitialAd;
    private LinearLayout eraselayout, blur_linearlayout, brushsize_linearlayout;
    private LinearLayout zoomLayout;
    private LinearLayout mosiacblurLayout;
    private LinearLayout bookeheffectLayout;
    private LinearLayout adjustLayout;
    private LinearLayout bannerLayout;
    private ImageView eraseImage;
    private ImageView zoomimage;
    private ImageView adjustImage;
    private ImageView mosiac_image;
    private ImageView bookeh_image;
    private TextView erasetext;
    private TextView adjusttext;
    private TextView zoomtext;
    private TextView bookehtext;
    private TextView mosiactext;
    private int activeColor, deactiveColor;
    /**
     * The eight thumbnails are listed in the same order that changeBitmap restores them to blur0
     * through blur7, so index i here matches effect index i in blurval.
     */
    int[] drawableBlur = {R.drawable.glassblurthumb, R.drawable.mosiacblurthumb, R.drawable.oilblurthumb, R.drawable.invertedblumbthumb, R.drawable.diamondblurthumb, R.drawable.motionblurthumb, R.drawable.rectangleblurthumb, R.drawable.circleblurthumb};
    ImageButton blur0, blur1, blur2, blur3, blur4, blur5, blur6, blur7, blur8;
    HorizontalScrollView scrollViewBlur;
    private SeekBar brushsizeseekbar;

    private Context context;
    FloatingActionButton floatingActionButton;
    FloatingActionButton blurdone, blurclose;
    FloatingActionButton resetfloatingbutton;
    private Canvas pcanvas;
    ContainerLayout imageeditingLayout;
    private LinearLayout layoutforseekbar;
    /**
     * Holds the index (0 to 7) of the effect the user last picked. onStopTrackingTouch reads it to
     * decide how to rebuild the image. It starts at 0, which matches the BlurFilter.fastblur setup
     * that onCreate passes to drawingView.
     */
    int blurval = 0;
    private LinearLayout requestPopup;
    LinearLayout layoutContainer;
    boolean isNativeInstall;
    Dialog dialog;
    int c = 0;
    LinearLayout nativeAdContainer;
    LinearLayout adView;
    private NativeAd nativeAd;
    private NativeAppInstallAd adviewNative;
    private NativeContentAd adviewNativeContent;
    private AdChoicesView adChoicesView;
    /**
     * This is built once when the activity object is constructed. saveBitmap builds the same
     * folder path on its own and does not read this field.
     */
    private String storageDir = Environment.getExternalStorageDirectory() + "/DslrBlur/";
    private LinearLayout bottomlayout;
    private String imagepath;
    private ScanFile scanFile;
    private DrawingView drawingView;
    private String finalimagePath;
    MultiTouchListener mtl;
    private int seekbarwidth;
    private Uri savedImageUri;
    private String imagePath;
    /**
     * onCreate copies this and imageViewWidth from topImage. combinedTopImage sizes its bitmaps
     * with these two values, so they must be set before it runs.
     */
    private int imageViewHeight = 0;
    private int imageViewWidth = 0;
    private SeekBar blrSeekBar;

    /**
     * blrValue mirrors blrSeekBar's progress, from 0 to 70 once setMax(70) has run.
     * onStopTrackingTouch raises a 0 to 1 before using it as an effect strength.
     */
    private int blrValue = 0, currentMode = 1;
    /**
     * combinedTopImage redraws this bitmap, createFinalImageMosiac copies it, and onDestroy
     * recycles it.
     */
    private Bitmap bitmap = null;

    private Bitmap myCombinedBitmap = null;
    private Canvas myCombineCanvas = null;
    RelativeLayout maainlayout;

    /**
     * A BlurFilter.fastblur copy of topImage. It is built at radius 70 in onCreate and rebuilt as
     * a mutable ARGB_8888 copy at radius blrValue after each release of the blur slider.
     */
    private Bitmap Colorized = null;

    private Paint mPaint;
    private Bitmap saveShareBitamp = null;
    /**
     * The source image after ResizeImage has scaled it to the screen width. Every effect is
     * rebuilt from it rather than from the previous result, so effects do not stack. Its size also
     * sets the size of the editing container.
     */
    private Bitmap topImage = null;
    private Path tmpPath;
    private int screenWidth, screenHeight;
    /**
     * Static, so it is shared by every instance of this activity. The zoom tool sets it to true,
     * and the blur tools, the pattern tool and every thumbnail set it to false.
     */
    public static boolean flag;
    /**
     * Set to 1 when topImage is wider than it is tall and to 2 otherwise, just before the done
     * buttons save the image.
     */
    public static int mode;
    static ViewGroup.LayoutParams layoutParams;
    /**
     * Static and starting at 30. The brush seekbar sets it to progress + 20. onProgressChanged
     * sets it to progress + 10, but only while brushsize is true. The glass thumbnail uses it as
     * its blur radius, so the glass strength follows the brush slider.
     */
    private static int brushwidth = 30;
    Animation animation;

    private BlurFilter blurFilter;
    private float mX, mY;
    private final float TOUCH_TOLERANCE = 1;
    /**
     * Gates onProgressChanged: while this is false, the blur slider leaves brushwidth alone. The
     * zoom tool sets it to false.
     */
    private boolean brushsize = false;
    private boolean isFirstTimeLaunch = false;
    private boolean isZoomRequired = false;
    private boolean IsNativeAdVisible = false;
    int testHeight = 0;

    /**
     * Copies Source into a new ARGB_8888 bitmap of the same size, drawn with paint alpha depth. On
     * the usual 0 to 255 scale, a depth of 128 gives a copy about half as opaque, and 255 gives a
     * plain copy. Source itself is not changed.
     */
    public static Bitmap applyColor(Bitmap Source, int depth) {
        Bitmap ret = Bitmap.createBitmap(Source.getWidth(), Source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(ret);

        Paint p = new Paint();
        p.setAlpha(depth);
        c.drawBitmap(Source, 0, 0, p);
        return ret;
    }

    /**
     * Returns the nine entries in the order Matrix.getValues writes them: row-major scale, skew
     * and translate values, ending with the perspective row.
     */
    public static float[] getMatrixValues(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    /**
     * Each colour row of this matrix maps a channel c to 255 - c and leaves alpha as it is. For
     * example, the pixel (200, 50, 0) becomes (55, 205, 255). The result is always a new ARGB_8888
     * bitmap of the source's size, and src is left untouched.
     */
    private Bitmap createInvertedBitmap(Bitmap src) {
        ColorMatrix colorMatrix_Inverted =
                new ColorMatrix(new float[]
                        {
                                -1, 0, 0, 0, 255,
                                0, -1, 0, 0, 255,
                                0, 0, -1, 0, 255,
                                0, 0, 0, 1, 0
                        });

        ColorFilter ColorFilter_Sepia = new ColorMatrixColorFilter(
                colorMatrix_Inverted);

        Bitmap bitmap = src;

        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setStrokeWidth(seekbarwidth);

        paint.setColorFilter(ColorFilter_Sepia);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return resultBitmap;
    }

    /**
     * If the resolver returns no cursor, the path part of the URI is used as it stands. Otherwise
     * the DATA column of the first row is read and the cursor is closed before the method returns.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);

        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();

            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String result = cursor.getString(index);

            cursor.close();
            return result;
        }
    }

    /**
     * First puts every thumbnail back to its plain drawable, then marks only the chosen one.
     * Glass, inverted and motion have their own marked drawables, while the other indices share
     * all_thumb_done. A value outside 0 to 7 leaves all eight plain.
     */
    public void changeBitmap(int val) {
        blur0.setBackgroundResource(R.drawable.glassblurthumb);
        blur1.setBackgroundResource(R.drawable.mosiacblurthumb);
        blur2.setBackgroundResource(R.drawable.oilblurthumb);
        blur3.setBackgroundResource(R.drawable.invertedblumbthumb);
        blur4.setBackgroundResource(R.drawable.diamondblurthumb);
        blur5.setBackgroundResource(R.drawable.motionblurthumb);
        blur6.setBackgroundResource(R.drawable.rectangleblurthumb);
        blur7.setBackgroundResource(R.drawable.circleblurthumb);

        switch (val) {
            case 0:
                blur0.setBackgroundResource(R.drawable.glass_thumb_done);
                break;
            case 1:
                blur1.setBackgroundResource(R.drawable.all_thumb_done);
                break;
            case 2:
                blur2.setBackgroundResource(R.drawable.all_thumb_done);
                break;
            case 3:
                blur3.setBackgroundResource(R.drawable.inverted_thumb_done);
                break;
            case 4:
                blur4.setBackgroundResource(R.drawable.all_thumb_done);
                break;
            case 5:
                blur5.setBackgroundResource(R.drawable.motion_thumb_done);
                break;
            case 6:
                blur6.setBackgroundResource(R.drawable.all_thumb_done);
                break;
            case 7:
                blur7.setBackgroundResource(R.drawable.all_thumb_done);
                break;
        }
    }

    /**
     * Allocates a fresh image-sized combined bitmap and paints b1 and then b2 at the origin.
     * Because of that order, b2 covers b1 wherever b2 is opaque. The previous combined bitmap is
     * recycled first so two full-size buffers are not kept at once.
     */
    protected void combinedTopImage(Bitmap b1, Bitmap b2) {
        if (myCombinedBitmap != null) {
            myCombinedBitmap.recycle();
            myCombinedBitmap = null;
        }

        myCombinedBitmap = Bitmap.createBitmap(imageViewWidth, imageViewHeight,
                Bitmap.Config.ARGB_8888);

        myCombineCanvas = new Canvas();
        myCombineCanvas.setBitmap(myCombinedBitmap);
        myCombineCanvas.drawBitmap(b1, 0, 0, null);
        myCombineCanvas.drawBitmap(b2, 0, 0, null);

        // bitmap is reallocated only when it already exists. The combined pixels are then copied
        // into it through pcanvas, which later drawing can also reach.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;

            bitmap = Bitmap.createBitmap(imageViewWidth, imageViewHeight,
                    Bitmap.Config.ARGB_8888);
        }

        pcanvas = new Canvas();
        pcanvas.setBitmap(bitmap);
        pcanvas.drawBitmap(myCombinedBitmap, 0, 0, null);
    }

    /**
     * Frees the previous result before allocating a new one the size of topImage, then draws
     * bitmap at the origin. This relies on bitmap already holding content, as combinedTopImage
     * leaves it.
     */
    public Bitmap createFinalImageMosiac() {
        if (saveShareBitamp != null && !saveShareBitamp.isRecycled()) {
            saveShareBitamp.recycle();
            saveShareBitamp = null;
            System.gc();
        }

        saveShareBitamp = Bitmap.createBitmap(topImage.getWidth(), topImage.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas tempCanvas = new Canvas();
        tempCanvas.setBitmap(saveShareBitamp);
        tempCanvas.drawBitmap(bitmap, 0, 0, null);

        return saveShareBitamp;
    }

    /**
     * YES turns off touch on the editing container before finishing, so no gesture reaches the
     * view during teardown. NO only closes the dialog and keeps the edits.
     */
    public void callAllertToExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Are you sure?");
        builder.setMessage("You will loose all of your changes!!")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        imageeditingLayout.enableTouch(false);
                        finish();
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adjustImage.setBackgroundResource(R.drawable.share);
    }

    @Override
    public void onBackPressed() {
        callAllertToExit();
    }

    /**
     * All five views route to onClick below, which switches on the view id. adjustLayout is wired
     * separately in onCreate to adjustButtonClick.
     */
    private void setEventListeners() {
        zoomLayout.setOnClickListener(this);
        eraselayout.setOnClickListener(this);
        mosiacblurLayout.setOnClickListener(this);
        bookeheffectLayout.setOnClickListener(this);
        resetfloatingbutton.setOnClickListener(this);
    }

    /**
     * Greys all ten tool icons and labels. The erase branch of onClick then recolours its own icon
     * and label, so this call must come first.
     */
    private void activeUndo() {
        zoomimage.setColorFilter(deactiveColor);
        adjustImage.setColorFilter(deactiveColor);
        mosiac_image.setColorFilter(deactiveColor);
        bookeh_image.setColorFilter(deactiveColor);
        bookehtext.setTextColor(deactiveColor);
        mosiactext.setTextColor(deactiveColor);
        zoomtext.setTextColor(deactiveColor);
        adjusttext.setTextColor(deactiveColor);
        eraseImage.setColorFilter(deactiveColor);
        erasetext.setTextColor(deactiveColor);
    }


    /**
     * Does the same recolouring as activeUndo: every tool is shown inactive while the reset dialog
     * is open.
     */
    private void activeReset() {
        zoomimage.setColorFilter(deactiveColor);
        adjustImage.setColorFilter(deactiveColor);
        mosiac_image.setColorFilter(deactiveColor);
        bookeh_image.setColorFilter(deactiveColor);
        bookehtext.setTextColor(deactiveColor);
        mosiactext.setTextColor(deactiveColor);
        zoomtext.setTextColor(deactiveColor);
        adjusttext.setTextColor(deactiveColor);
        eraseImage.setColorFilter(deactiveColor);
        erasetext.setTextColor(deactiveColor);
    }

    /**
     * Highlights only the adjust icon and label, and greys the other four tools.
     */
    private void activeShare() {
        zoomimage.setColorFilter(deactiveColor);
        adjustImage.setColorFilter(activeColor);
        mosiac_image.setColorFilter(deactiveColor);
        bookeh_image.setColorFilter(deactiveColor);
        bookehtext.setTextColor(deactiveColor);
        mosiactext.setTextColor(deactiveColor);
        zoomtext.setTextColor(deactiveColor);
        adjusttext.setTextColor(activeColor);
        eraseImage.setColorFilter(deactiveColor);
        erasetext.setTextColor(deactiveColor);
    }

    private void activeZoom() {
        zoomimage.setColorFilter(activeColor);
        adjustImage.setColorFilter(deactiveColor);
        mosiac_image.setColorFilter(deactiveColor);
        bookeh_image.setColorFilter(deactiveColor);
        bookehtext.setTextColor(deactiveColor);
        mosiactext.setTextColor(deactiveColor);
        zoomtext.setTextColor(activeColor);
        adjusttext.setTextColor(deactiveColor);
        eraseImage.setColorFilter(deactiveColor);
        erasetext.setTextColor(deactiveColor);
    }

    private void activeMosiacBlur() {
        zoomimage.setColorFilter(deactiveColor);
        mosiac_image.setColorFilter(activeColor);
        adjustImage.setColorFilter(deactiveColor);
        zoomtext.setTextColor(deactiveColor);
        adjusttext.setTextColor(deactiveColor);
        mosiactext.setTextColor(activeColor);
        eraseImage.setColorFilter(deactiveColor);
        erasetext.setTextColor(deactiveColor);
        bookeh_image.setColorFilter(deactiveColor);
        bookehtext.setTextColor(deactiveColor);
    }

    private void activeBookehBlur() {
        zoomimage.setColorFilter(deactiveColor);
        mosiac_image.setColorFilter(deactiveColor);
        adjustImage.setColorFilter(deactiveColor);
        zoomtext.setTextColor(deactiveColor);
        adjusttext.setTextColor(deactiveColor);
        mosiactext.setTextColor(deactiveColor);
        eraseImage.setColorFilter(deactiveColor);
        erasetext.setTextColor(deactiveColor);
        bookeh_image.setColorFilter(activeColor);
        bookehtext.setTextColor(activeColor);
    }

    /**
     * Saves bo at quality 100 through scanFile and converts the returned path to a file URI only
     * if the file exists. The resolved path is kept in imagepath, which is separate from
     * imagePath, the intent extra.
     */
    private String shareimage_sharekit(String filename, Bitmap bo) {
        String strFilePath = "";
        strFilePath = scanFile.saveImageSdcard(context, filename, 100, bo);
        File fileImagePath = new File(strFilePath);
        Uri uri = null;
        if (fileImagePath.exists()) {
            uri = Uri.fromFile(fileImagePath);
        }
        imagepath = getRealPathFromURI(uri);

        System.gc();
        return imagepath;
    }

    /**
     * PNG is lossless, so the 100 quality hint has no effect. Base64.DEFAULT wraps the output with
     * line breaks, so callers that need a single-line string must strip them.
     */
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Serves the reset button: name becomes the dialog message, and YES finishes the activity,
     * which discards all edits.
     */
    public void PicMakerDidalog(String name) {
        // Show the Alert Dialog box
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Are you sure?");
        builder.setMessage(name)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();

                        dialog.cancel();
                    }
                }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * An 8-pixel bottom margin marks the selected tool; SetLayoutMarginNone below clears it. The
     * cast requires mb to sit in a LinearLayout.
     */
    public void SetLayoutMargin(LinearLayout mb) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mb.getLayoutParams();
        params.setMargins(0, 0, 0, 8);
        mb.setLayoutParams(params);
        mb.requestLayout();
    }

    public void SetLayoutMarginNone(LinearLayout mb) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mb.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        mb.setLayoutParams(params);
        mb.requestLayout();
    }

    /**
     * Moves the view from one view-height below its slot up to its slot over 1000 ms. When the
     * animation ends, the view gets new RelativeLayout params fixed at its current width and
     * height and aligned to the parent bottom, so its parent must be a RelativeLayout.
     */
    public void SlideToAbove(final View view) {
        TranslateAnimation slide = new TranslateAnimation(0, 0, view.getHeight(), 0.0f);
        slide.setDuration(1000);
        slide.setFillAfter(true);
        view.startAnimation(slide);
        view.setVisibility(View.VISIBLE);
        slide.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                view.setLayoutParams(lp);
                view.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * The mirror of SlideToAbove: it moves the view down by its own height, then sets it to GONE
     * at the end. The done buttons rely on that GONE state to tell a closed slider panel from an
     * open one.
     */
    public void SlideToDown(final View view) {
        TranslateAnimation slide = new TranslateAnimation(0, 0, 0, view.getHeight());
        slide.setDuration(1000);
        slide.setFillAfter(true);
        view.startAnimation(slide);
        view.setVisibility(View.VISIBLE);
        slide.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                view.setLayoutParams(lp);
                view.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (IsNativeAdVisible == true) {
            return;
        }

        switch (v.getId()) {
            // Zoom: hides the blur confirm buttons and the thumbnail strip, and enables touch on
            // the container, which carries the MultiTouchListener set in onCreate.
            case R.id.zoomLayout:
                blurclose.setVisibility(View.GONE);
                blurdone.setVisibility(View.GONE);
                imageeditingLayout.enableTouch(true);
                if (scrollViewBlur.getVisibility() == View.VISIBLE) {
                    scrollViewBlur.setVisibility(View.GONE);
                }
                SetLayoutMargin(zoomLayout);
                SetLayoutMarginNone(mosiacblurLayout);
                SetLayoutMarginNone(eraselayout);
                SetLayoutMarginNone(adjustLayout);

                activeZoom();

                brushsize = false;

                if (!flag) {
                    flag = true;
                }

                break;
            // Reset: touch is turned off, and the dialog's YES finishes the activity rather than
            // restoring the image in place.
            case R.id.resetfloatingbutton:
                blurclose.setVisibility(View.GONE);
                blurdone.setVisibility(View.GONE);
                imageeditingLayout.enableTouch(false);
                if (scrollViewBlur.getVisibility() == View.VISIBLE) {
                    scrollViewBlur.setVisibility(View.GONE);
                }

                activeReset();
                blur_linearlayout.setVisibility(View.INVISIBLE);
                PicMakerDidalog( "You will loose all of your changes!!!");

                break;
            // Blur tool: shows the thumbnail strip and the blur confirm buttons, and hides the two
            // main floating buttons until blurclose or blurdone restores them.
            case R.id.mosiacblurLayout:
                imageeditingLayout.enableTouch(false);
                if (scrollViewBlur.getVisibility() == View.GONE) {
                    scrollViewBlur.setVisibility(View.VISIBLE);
                }
                activeMosiacBlur();

                SetLayoutMarginNone(zoomLayout);
                SetLayoutMarginNone(bookeheffectLayout);
                SetLayoutMargin(mosiacblurLayout);
                SetLayoutMarginNone(eraselayout);
                SetLayoutMarginNone(adjustLayout);

                blurdone.setVisibility(View.VISIBLE);
                blurclose.setVisibility(View.VISIBLE);

                floatingActionButton.setVisibility(View.INVISIBLE);
                resetfloatingbutton.setVisibility(View.INVISIBLE);

                flag = false;
                break;

            // Pattern tool: decodes the earlybird drawable each time and hands it to
            // firstsetupdrawingBlend. The paint alpha is set to 50 and the stroke size to 100, and
            // the alpha read before and after is printed to standard output.
            case R.id.bookeheffectLayout:
                blurclose.setVisibility(View.GONE);
                blurdone.setVisibility(View.GONE);
                imageeditingLayout.enableTouch(false);
                if (scrollViewBlur.getVisibility() == View.VISIBLE) {
                    scrollViewBlur.setVisibility(View.GONE);
                }
                activeBookehBlur();
                SetLayoutMarginNone(zoomLayout);
                SetLayoutMarginNone(mosiacblurLayout);
                SetLayoutMargin(bookeheffectLayout);
                SetLayoutMarginNone(eraselayout);
                SetLayoutMarginNone(adjustLayout);


                Bitmap pattern = BitmapFactory.decodeResource(context.getResources(), R.drawable.earlybird);
                drawingView.firstsetupdrawingBlend(pattern);
                int palpha = drawingView.getPaintAlpha();
                System.out.println("Alphaaaaa" + palpha);
                drawingView.setPaintAlpha2(50);

                int palpha2 = drawingView.getPaintAlpha();
                System.out.println("Alphaaaaa2" + palpha2);
                drawingView.Setstrokesize(100);

                flag = false;
                break;


            // Erase: topImage itself, not an effect of it, is passed to firstsetupdrawing. The
            // toast tells the user that dragging over the image undoes the effect.
            case R.id.eraselayout:
                blurclose.setVisibility(View.GONE);
                blurdone.setVisibility(View.GONE);

                if (scrollViewBlur.getVisibility() == View.VISIBLE) {
                    scrollViewBlur.setVisibility(View.GONE);
                }
                imageeditingLayout.enableTouch(false);
                drawingView.firstsetupdrawing(topImage);
                activeUndo();
                SetLayoutMargin(eraselayout);
                SetLayoutMarginNone(mosiacblurLayout);
                SetLayoutMarginNone(zoomLayout);
                SetLayoutMarginNone(adjustLayout);
                SetLayoutMarginNone(bookeheffectLayout);

                eraseImage.setColorFilter(activeColor);

                erasetext.setTextColor(activeColor);

                Toast.makeText(getApplicationContext(), "To Undo drag your finger on image", Toast.LENGTH_SHORT).show();

                break;
        }
    }

    /**
     * Opens the slider panel. It fades the reset button from opaque to transparent over 1000 ms
     * and sets it to GONE when the fade ends, switches the main floating button's icon to back,
     * slides layoutforseekbar up and slides the bottom tool bar down.
     */
    private void adjustButtonClick() {
        floatingActionButton.setVisibility(View.VISIBLE);
        blurclose.setVisibility(View.GONE);
        blurdone.setVisibility(View.GONE);
        if (scrollViewBlur.getVisibility() == View.VISIBLE) {
            scrollViewBlur.setVisibility(View.GONE);
        }
        SetLayoutMargin(adjustLayout);
        SetLayoutMarginNone(mosiacblurLayout);
        SetLayoutMarginNone(eraselayout);
        SetLayoutMarginNone(zoomLayout);
        SetLayoutMarginNone(bookeheffectLayout);

        adjustImage.setColorFilter(activeColor);
        adjusttext.setTextColor(activeColor);

        eraseImage.setColorFilter(deactiveColor);
        erasetext.setTextColor(deactiveColor);
        zoomimage.setColorFilter(deactiveColor);
        zoomtext.setTextColor(deactiveColor);
        mosiac_image.setColorFilter(deactiveColor);
        bookeh_image.setColorFilter(deactiveColor);
        mosiactext.setTextColor(deactiveColor);

        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(1000); //You can manage the blinking time with this parameter
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                resetfloatingbutton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        resetfloatingbutton.startAnimation(anim);

        // The theme-aware getDrawable overload exists only from Lollipop on, so earlier versions
        // use the single-argument call.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.back, context.getTheme()));
        } else {
            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.back));
        }
        SlideToAbove(layoutforseekbar);
        SlideToDown(bottomlayout);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws. That is
        // why the window is set up first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.bluractivity);


        this.context = this;
        tv = new TypedValue();

        // If the theme does not define actionBarSize, actionBarHeight stays 0.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());


        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        // ResizeImage scales the file at the extra's path to the screen width. A null result means
        // the file could not be decoded; the activity then shows a toast, finishes and returns
        // before any view is looked up or any listener is set.
        this.imagePath = getIntent().getStringExtra("image");
        ResizeImage resizeImage = new ResizeImage(getApplicationContext());
        topImage = resizeImage.getBitmap(imagePath, screenWidth);
        if (topImage == null) {
            Toast.makeText(context, "Image not supported", Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {

            imageViewWidth = topImage.getWidth();
            imageViewHeight = topImage.getHeight();
            maainlayout = (RelativeLayout) findViewById(R.id.maainlayout);
            blur_linearlayout = (LinearLayout) findViewById(R.id.blur_linearlayout);
            brushsize_linearlayout = (LinearLayout) findViewById(R.id.brushsize_linearlayout);
            // The second setOnClickListener below replaces this one, so a tap on the popup runs
            // the empty handler. The scale animation repeats without end.
            requestPopup = (LinearLayout) findViewById(R.id.popupButton);
            requestPopup.setOnClickListener(this);
            requestPopup.setEnabled(true);
            animation = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.scale);
            animation.setRepeatCount(Animation.INFINITE);
            requestPopup.startAnimation(animation);


            requestPopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            this.blur0 = ((ImageButton) findViewById(R.id.blur0));
            this.blur1 = ((ImageButton) findViewById(R.id.blur1));
            this.blur2 = ((ImageButton) findViewById(R.id.blur2));
            this.blur3 = ((ImageButton) findViewById(R.id.blur3));
            this.blur4 = ((ImageButton) findViewById(R.id.blur4));
            this.blur5 = ((ImageButton) findViewById(R.id.blur5));
            this.blur6 = ((ImageButton) findViewById(R.id.blur6));
            this.blur7 = ((ImageButton) findViewById(R.id.blur7));
            this.blur8 = ((ImageButton) findViewById(R.id.blur8));
            drawingView = ((DrawingView) findViewById(R.id.drawingView));

            this.scrollViewBlur = ((HorizontalScrollView) findViewById(R.id.scrollViewBlur));
            this.zoomLayout = ((LinearLayout) findViewById(R.id.zoomLayout));
            this.mosiacblurLayout = ((LinearLayout) findViewById(R.id.mosiacblurLayout));
            this.bookeheffectLayout = ((LinearLayout) findViewById(R.id.bookeheffectLayout));
            this.eraselayout = ((LinearLayout) findViewById(R.id.eraselayout));
            this.adjustLayout = ((LinearLayout) findViewById(R.id.adjuctLayout));
            this.eraseImage = ((ImageView) findViewById(R.id.eraseImage));
            // The tool icons are square, one twentieth of the screen height on each side. For
            // example, a 1920-pixel-tall screen gives 96 × 96 pixels.
            this.eraseImage.getLayoutParams().height = screenHeight / 20;
            this.eraseImage.getLayoutParams().width = screenHeight / 20;
            this.activeColor = getResources().getColor(R.color.blue);
            this.deactiveColor = getResources().getColor(R.color.black);
            this.zoomimage = ((ImageView) findViewById(R.id.zoomimage));
            this.zoomimage.getLayoutParams().height = screenHeight / 20;
            this.zoomimage.getLayoutParams().width = screenHeight / 20;
            this.adjustImage = ((ImageView) findViewById(R.id.adjustimage));
            this.adjustImage.getLayoutParams().height = screenHeight / 20;
            this.adjustImage.getLayoutParams().width = screenHeight / 20;
            this.mosiac_image = ((ImageView) findViewById(R.id.mosiacblurimage));
            this.bookeh_image = ((ImageView) findViewById(R.id.bookeheffectimage));
            this.bookehtext = ((TextView) findViewById(R.id.bookeheffecttext));
            this.zoomtext = ((TextView) findViewById(R.id.zoomtext));
            this.mosiactext = ((TextView) findViewById(R.id.mosiacblurtext));
            this.erasetext = ((TextView) findViewById(R.id.erasetext));
            this.adjusttext = ((TextView) findViewById(R.id.adjucttext));
            this.mtl = new MultiTouchListener();
            imageeditingLayout = ((ContainerLayout) findViewById(R.id.edit_view));
            // The container is first sized to the full width and five sixths of the height, for
            // example 1600 pixels on a 1920-pixel screen. The block further down then resizes it
            // to exactly topImage's size.
            this.imageeditingLayout.getLayoutParams().width = screenWidth;
            this.imageeditingLayout.getLayoutParams().height = screenHeight - (screenHeight / 6);
            this.imageeditingLayout.setOnTouchListener(mtl);

            bottomlayout = (LinearLayout) findViewById(R.id.bottomlayout1);
            // The bottom tool bar, the slider layout and the seekbar panel each take one sixth of
            // the screen height, for example 320 pixels on a 1920-pixel screen. The seekbar panel
            // starts invisible.
            this.bottomlayout.getLayoutParams().height = screenHeight / 6;
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.sliderlayout);
            layout.getLayoutParams().height = screenHeight / 6;

            this.layoutforseekbar = (LinearLayout) findViewById(R.id.layoutforseekbar);
            this.layoutforseekbar.getLayoutParams().height = screenHeight / 6;
            this.layoutforseekbar.setVisibility(View.INVISIBLE);

            resetfloatingbutton = (FloatingActionButton) findViewById(R.id.resetfloatingbutton);
            this.blurFilter = new BlurFilter();

            this.scanFile = new ScanFile();
            setEventListeners();

            DisplayMetrics metrics1 = getResources().getDisplayMetrics();
            int WIDTH1 = metrics1.widthPixels;
            int HEIGHT1 = metrics1.heightPixels;

            // The container now matches topImage pixel for pixel, which replaces the screen-based
            // size set above.
            ViewGroup.LayoutParams params = imageeditingLayout.getLayoutParams();
            params.width = topImage.getWidth();
            params.height = topImage.getHeight();
            System.out.println("WIDTH HIEGHT" + params.width + "," + params.height);
            imageeditingLayout.setLayoutParams(params);
            this.adjustImage.setColorFilter(deactiveColor);
            this.adjusttext.setTextColor(deactiveColor);
            this.eraseImage.setColorFilter(deactiveColor);
            this.erasetext.setTextColor(deactiveColor);
            this.zoomimage.setColorFilter(deactiveColor);
            this.zoomtext.setTextColor(deactiveColor);
            this.mosiac_image.setColorFilter(deactiveColor);
            this.bookeh_image.setColorFilter(deactiveColor);
            this.mosiactext.setTextColor(deactiveColor);

            // drawingView gets the untouched image as its canvas bitmap and a radius-30
            // BlurFilter.fastblur result as the first effect. This matches blurval 0 and the
            // slider's starting value of 30.
            this.drawingView.setCanvasBitmapMe(topImage);
            this.drawingView.firstsetupdrawing(BlurFilter.fastblur(topImage, 30));

            blurclose = (FloatingActionButton) findViewById(R.id.closeblur);
            blurdone = (FloatingActionButton) findViewById(R.id.blurdonebutton);
            floatingActionButton = (FloatingActionButton) findViewById(R.id.floatindonebutton);

            activeMosiacBlur();

            // Closing the strip only restores the buttons. The last effect chosen stays on
            // drawingView.
            blurclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (scrollViewBlur.getVisibility() == View.VISIBLE) {
                        scrollViewBlur.setVisibility(View.GONE);
                    }
                    blurclose.setVisibility(View.GONE);
                    blurdone.setVisibility(View.GONE);
                    floatingActionButton.setVisibility(View.VISIBLE);
                    resetfloatingbutton.setVisibility(View.VISIBLE);
                }
            });

            blurdone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    blurclose.setVisibility(View.GONE);
                    blurdone.setVisibility(View.GONE);

                    // The panel counts as open when it is VISIBLE. SlideToDown sets it to GONE
                    // when its animation ends, so the next tap after that falls through to the
                    // save branch.
                    if (layoutforseekbar.getVisibility() == View.VISIBLE) {
                        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                        anim.setDuration(1000); //You can manage the blinking time with this parameter
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                resetfloatingbutton.setVisibility(View.VISIBLE);

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        resetfloatingbutton.startAnimation(anim); //To change button from invisible to visible
                        resetfloatingbutton.setVisibility(View.VISIBLE);

                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.done, context.getTheme()));

                        } else {
                            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.done));
                        }
                        SlideToDown(layoutforseekbar);
                        SlideToAbove(bottomlayout);
                    } else {

                        String imagePath;
                        // Landscape images also start AsyncTaskRunnerSave, which shows a progress
                        // dialog for about 4 seconds. In both branches saveBitmap runs right here
                        // on the UI thread, and finalimagePath is read immediately after it. If
                        // the save returned early, the path is still the value from an earlier
                        // save, or null.
                        if (topImage.getWidth() > topImage.getHeight()) {
                            mode = 1;
                            final AsyncTaskRunnerSave asyncTaskRunner = new AsyncTaskRunnerSave();
                            String sleepTime = String.valueOf(4);
                            asyncTaskRunner.execute(sleepTime);
                            saveBitmap(drawingView.changeScalefactorTranslate());
                            imagePath = finalimagePath;
                        } else {
                            mode = 2;
                            saveBitmap(drawingView.changeScalefactorTranslate());
                            imagePath = finalimagePath;
                        }
                        // The editing layout is hidden and EffectFragment is added into
                        // effects_layout on the back stack with the saved path. Both floating
                        // buttons are removed so they cannot start a second save.
                        RelativeLayout layout = (RelativeLayout) findViewById(R.id.effects_layout);
                        layout.setVisibility(View.VISIBLE);
                        maainlayout.setVisibility(View.GONE);
                        EffectFragment effectFramgent = EffectFragment.newInstance(getApplicationContext().getPackageName(), imagePath);
                        getFragmentManager().beginTransaction()
                                .add(R.id.effects_layout, effectFramgent, EffectFragment.class.getSimpleName())
                                .addToBackStack(EffectFragment.class.getSimpleName())
                                .commit();
                        resetfloatingbutton.setVisibility(View.GONE);
                        floatingActionButton.setVisibility(View.GONE);

                    }
                }
            });

            // This listener does exactly what blurdone does: it closes the slider panel if it is
            // open, and otherwise saves and opens EffectFragment.
            floatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    blurclose.setVisibility(View.GONE);
                    blurdone.setVisibility(View.GONE);

                    if (layoutforseekbar.getVisibility() == View.VISIBLE) {
                        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                        anim.setDuration(1000); //You can manage the blinking time with this parameter
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                resetfloatingbutton.setVisibility(View.VISIBLE);

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        resetfloatingbutton.startAnimation(anim); //To change button from invisible to visible
                        resetfloatingbutton.setVisibility(View.VISIBLE);


                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.done, context.getTheme()));

                        } else {
                            floatingActionButton.setImageDrawable(getResources().getDrawable(R.drawable.done));
                        }
                        SlideToDown(layoutforseekbar);
                        SlideToAbove(bottomlayout);
                    } else {
                        String imagePath;
                        if (topImage.getWidth() > topImage.getHeight()) {
                            mode = 1;
                            final AsyncTaskRunnerSave asyncTaskRunner = new AsyncTaskRunnerSave();
                            String sleepTime = String.valueOf(4);
                            asyncTaskRunner.execute(sleepTime);
                            saveBitmap(drawingView.changeScalefactorTranslate());
                            imagePath = finalimagePath;
                        } else {
                            mode = 2;
                            saveBitmap(drawingView.changeScalefactorTranslate());
                            imagePath = finalimagePath;
                        }
                        RelativeLayout layout = (RelativeLayout) findViewById(R.id.effects_layout);
                        layout.setVisibility(View.VISIBLE);
                        maainlayout.setVisibility(View.GONE);
                        EffectFragment effectFramgent = EffectFragment.newInstance(getApplicationContext().getPackageName(), imagePath);
                        getFragmentManager().beginTransaction()
                                .add(R.id.effects_layout, effectFramgent, EffectFragment.class.getSimpleName())
                                .addToBackStack(EffectFragment.class.getSimpleName())
                                .commit();
                        resetfloatingbutton.setVisibility(View.GONE);
                        floatingActionButton.setVisibility(View.GONE);
                    }
                }
            });


            this.adjustLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adjustButtonClick();
                }
            });

            brushsizeseekbar = (SeekBar) findViewById(R.id.brushsize_seekbar);
            // setProgress(30) runs before setMax(110), while the default maximum of 100 still
            // applies, so 30 is accepted. The brush width then ranges from 20 to 130. For example,
            // progress 30 gives 50.
            brushsizeseekbar.setProgress(30);
            brushsizeseekbar.setMax(110);
            brushsizeseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    brushwidth = progress + 20;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The stroke size reaches drawingView only when the finger lifts, while
                    // brushwidth above changes on every move.
                    seekbarwidth = seekBar.getProgress();
                    seekbarwidth = seekbarwidth + 20;
                    drawingView.Setstrokesize(seekbarwidth);
                }
            });

            this.blrSeekBar = ((SeekBar) findViewById(R.id.blur_seekbar));
            // The listener is attached before setProgress(30), so that call fires
            // onProgressChanged and blrValue starts at 30. setMax(70) then caps later values at
            // 70.
            this.blrSeekBar.setOnSeekBarChangeListener(this);
            this.blrSeekBar.setProgress(30);
            this.blrSeekBar.setMax(70);
            this.Colorized = this.blurFilter.fastblur(topImage, 70);
        }

        this.blur0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBitmap(0);
                // Glass uses brushwidth, which comes from the brush slider, as its radius, not
                // blrValue from the blur slider. Later slider releases switch to blrValue through
                // onStopTrackingTouch.
                drawingView.firstsetupdrawing(BlurFilter.fastblur(topImage, brushwidth));
                Toast.makeText(context, "Glass Blur", Toast.LENGTH_SHORT).show();
                blurval = 0;
                flag = false;
            }
        });

        this.blur1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBitmap(1);
                // The task only posts the PIXELATE(10) filter to the UI thread, so the filter work
                // runs on the main thread.
                final AsyncTaskRunnerPixlateBlur asyncTaskRunner = new AsyncTaskRunnerPixlateBlur();
                asyncTaskRunner.execute();
                Toast.makeText(context, "Mosaic Blur", Toast.LENGTH_SHORT).show();
                blurval = 1;
                flag = false;
            }
        });

        this.blur2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBitmap(2);
                blurval = 2;
                Toast.makeText(context, "Oil Blur", Toast.LENGTH_SHORT).show();
                // Each execute runs onPreExecute at once, so both Oil progress dialogs open at the
                // click. With the default serial executor, the background steps then run in turn:
                // the first 4-second sleep, the posting of the OIL filter, then the second
                // 4-second sleep. The dialogs close one after the other.
                final AsyncTaskRunnerOil asyncTaskRunner = new AsyncTaskRunnerOil();
                String sleepTime = String.valueOf(4);
                asyncTaskRunner.execute(sleepTime);
                final AsyncTaskRunnerOilBlur mAsyncTaskRunner = new AsyncTaskRunnerOilBlur();
                mAsyncTaskRunner.execute();
                final AsyncTaskRunnerOil asyncTaskRunner1 = new AsyncTaskRunnerOil();
                asyncTaskRunner1.execute(sleepTime);
                flag = false;


            }
        });

        this.blur3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBitmap(3);
                blurval = 3;
                Toast.makeText(context, "Inverted Blur", Toast.LENGTH_SHORT).show();
                // Shows the colour-inverted copy from createInvertedBitmap. A later slider release
                // only shows a toast for this index.
                final AsyncTaskRunnerOldBlur mAsyncTaskRunner = new AsyncTaskRunnerOldBlur();
                mAsyncTaskRunner.execute();
                flag = false;
            }
        });

        this.blur4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBitmap(4);
                blurval = 4;
                Toast.makeText(context, "Diamond Blur", Toast.LENGTH_SHORT).show();
                // Applies the fixed four-layer square and circle Pixelate chain. A later slider
                // release rebuilds it with a last layer sized to follow the slider.
                final AsyncTaskRunnerCursorBlur mAsyncTaskRunner = new AsyncTaskRunnerCursorBlur();
                mAsyncTaskRunner.execute();
                flag = false;
            }
        });

        this.blur5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBitmap(5);
                blurval = 5;
                Toast.makeText(context, "Motion Blur", Toast.LENGTH_SHORT).show();
                final AsyncTaskRunnerMotion asyncTaskRunner1 = new AsyncTaskRunnerMotion();
                String sleepTime1 = String.valueOf(4);
                asyncTaskRunner1.execute(sleepTime1);
                // applyFilter is called here directly on the UI thread, while the queued tasks only
                // show the two dialogs.
                drawingView.firstsetupdrawing(ImageFilter.applyFilter(topImage, ImageFilter.Filter.MOTION_BLUR, 20, 0, 0));
                final AsyncTaskRunnerMotion asyncTaskRunner = new AsyncTaskRunnerMotion();
                String sleepTime = String.valueOf(4);
                asyncTaskRunner.execute(sleepTime);

                flag = false;
            }
        });

        this.blur6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBitmap(6);
                blurval = 6;
                Toast.makeText(context, "Rectangle Blur", Toast.LENGTH_SHORT).show();
                // Applies the fixed two-diamond and one-circle Pixelate preset.
                final AsyncTaskRunnerMixBlur mAsyncTaskRunner = new AsyncTaskRunnerMixBlur();
                mAsyncTaskRunner.execute();
                flag = false;
            }
        });

        this.blur7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBitmap(7);
                blurval = 7;
                Toast.makeText(context, "Circle Blur", Toast.LENGTH_SHORT).show();
                // Applies the fixed five-layer circle Pixelate preset. Slider releases switch to
                // the slider-driven sizes in onStopTrackingTouch.
                final AsyncTaskRunnerCircleBlur asyncTaskRunner = new AsyncTaskRunnerCircleBlur();
                asyncTaskRunner.execute();
                flag = false;
            }
        });

        // Runs last, so the screen opens with the slider panel raised, the reset button fading out
        // and the main button showing the back icon.
        adjustButtonClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each of the five bitmaps goes through the recycled check in clearBitmap, so one that was
        // already recycled elsewhere is skipped.
        clearBitmap(saveShareBitamp);
        clearBitmap(bitmap);
        clearBitmap(myCombinedBitmap);
        clearBitmap(Colorized);
        clearBitmap(topImage);
    }

    /**
     * Null and already-recycled bitmaps are skipped, so calling this twice on the same bitmap does
     * nothing the second time.
     */
    private void clearBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (brushsize == true) {
            brushwidth = progress + 10;
        }

        this.blrValue = progress;
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A released slider at 0 is treated as 1, so no effect is built with a strength of 0.
        if (this.blrValue == 0) {
            this.blrValue = 1;
        }
        switch (blurval) {
            case 0:
                // Glass: the fastblur radius equals blrValue, from 1 to 70.
                drawingView.firstsetupdrawing(BlurFilter.fastblur(topImage, blrValue));
                break;
            case 1:
                // Mosaic: the PIXELATE strength is blrValue + 10. For example, slider 30 gives 40,
                // and the range is 11 to 80.
                drawingView.firstsetupdrawing(ImageFilter.applyFilter(topImage, ImageFilter.Filter.PIXELATE, blrValue + 10));
                break;
            case 2:
                // Oil, inverted and motion have no slider form. These cases only show a toast and
                // leave the image as it is.
                Toast.makeText(context, "Oil Blur", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(context, "Invert Mode", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                // Same chain as AsyncTaskRunnerCursorBlur, except that the last stage's setSize value
                // follows the slider: 20 + blrValue, for example 50 at slider 30, instead of the
                // fixed 9.
                drawingView.firstsetupdrawing(Pixelate.fromBitmap(topImage,
                        new PixelateLayer.Builder(PixelateLayer.Shape.Square).setResolution(32).setSize(50).build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(32).setOffset(16).build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(32).setOffset(0).setAlpha(0.5f).build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(16).setSize(20 + blrValue).setOffset(0).setAlpha(0.5f).build()));
                break;
            case 5:
                Toast.makeText(context, "Motion Blur", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                // Only two fixed presets exist here, split at 35: slider 1..35 uses setSize(50)/setOffset(24),
                // and 36..70 uses setSize(70)/setOffset(34). The first preset matches AsyncTaskRunnerMixBlur.
                if (blrValue <= 35) {
                    drawingView.firstsetupdrawing(Pixelate.fromBitmap(topImage,
                            new PixelateLayer.Builder(PixelateLayer.Shape.Diamond).setResolution(48).setSize(50).build(),
                            new PixelateLayer.Builder(PixelateLayer.Shape.Diamond).setResolution(48).setOffset(24).build(),
                            new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(8).setSize(6).build()));
                } else {
                    drawingView.firstsetupdrawing(Pixelate.fromBitmap(topImage,
                            new PixelateLayer.Builder(PixelateLayer.Shape.Diamond).setResolution(48).setSize(70).build(),
                            new PixelateLayer.Builder(PixelateLayer.Shape.Diamond).setResolution(48).setOffset(34).build(),
                            new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(8).setSize(6).build()));
                }
                break;
            case 7:
                // Every circle stage grows with the slider. At blrValue 30, the resolution/size
                // values are 45, 43, 38 and 34, and each offset is 30. AsyncTaskRunnerCircleBlur uses the fixed set
                // 32/15, 26/13, 18/10, 12/8 instead.
                drawingView.firstsetupdrawing(Pixelate.fromBitmap(topImage,
                        new PixelateLayer.Builder(PixelateLayer.Shape.Square).setResolution(32).build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(15 + blrValue).setOffset(blrValue).build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(32).setSize(13 + blrValue).setOffset(blrValue).build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(32).setSize(8 + blrValue).setOffset(blrValue).build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(32).setSize(4 + blrValue).setOffset(blrValue).build()));
                break;
            default:
        }
        // Runs for every index, including the toast-only ones, so Colorized always follows the
        // last slider value. The copy is mutable and ARGB_8888.
        this.Colorized = this.blurFilter.fastblur(this.topImage, this.blrValue).copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Always writes to the same file, <external storage>/DslrBlur/DslrBlur_1.png; the format
     * string yields "DslrBlur_1.png". Each save overwrites the previous one. A null or recycled
     * bitmap returns at once, leaving finalimagePath and savedImageUri untouched; so does a write
     * that fails.
     */
    public void saveBitmap(Bitmap bmp) {

        if (bmp == null || bmp.isRecycled()) {
            return;
        }

        // The folder is created when it is missing. The result of mkdirs is not checked, so a
        // failure shows up only when the stream below fails to open.
        File sd = new File(Environment.getExternalStorageDirectory() + "/DslrBlur");
        if (!sd.exists()) {
            sd.mkdirs();
        }
        File file = new File(sd, String.format("%s_%d.png", "DslrBlur", 1));
        // If delete fails, FileOutputStream still truncates the existing file when it opens it, so
        // the new PNG replaces the old contents either way.
        if (file.exists() && file.delete()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Encode the file as a PNG image.
        try (FileOutputStream outStream = new FileOutputStream(file)) {
            if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream)) {
                throw new IOException("PNG not written");
            }
        } catch (Exception e) {
            // Writing failed: nothing is registered in the gallery
            e.printStackTrace();
            return;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // This MediaStore row is inserted once the file is written, and it sets finalimagePath,
        // which the done buttons read right after this call.
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.TITLE, "DslrBlur");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

        finalimagePath = file.getAbsolutePath();

        // Keeps a file URI to the saved PNG beside its path. Both are only updated after a
        // successful write.
        savedImageUri = Uri.fromFile(file.getAbsoluteFile());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Shows the motion progress dialog for a number of seconds given as a string. The effect
     * itself is applied on the UI thread by the caller, not here.
     */
    private class AsyncTaskRunnerMotion extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        private String resp;

        @Override
        protected String doInBackground(String... params) {
            publishProgress("Sleeping..."); // Calls onProgressUpdate()
            try {
                // The string argument is in seconds, so "4" gives 4000 ms. Text that is not a
                // number throws NumberFormatException, which the second catch records in resp, and
                // the dialog closes at once.
                int time = Integer.parseInt(params[0]) * 1000;

                Thread.sleep(time);
                resp = "Slept for " + params[0] + " seconds";
            } catch (InterruptedException e) {
                e.printStackTrace();
                resp = e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // This dismisses the dialog that onPreExecute created, so this task must not be
            // reused: the platform allows each instance to execute only once.
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(BlurActivity.this,
                    "Motion Blur is processing...",
                    "Wait for few Seconds");
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }

    }

    private class AsyncTaskRunnerMixBlur extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        private String resp;

        @Override
        protected Void doInBackground(Void... params) {
            // doInBackground only posts the Runnable and returns. The Pixelate work runs later on
            // the main thread.
            BlurActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    drawingView.firstsetupdrawing(Pixelate.fromBitmap(topImage,
                            new PixelateLayer.Builder(PixelateLayer.Shape.Diamond).setResolution(48).setSize(50).build(),
                            new PixelateLayer.Builder(PixelateLayer.Shape.Diamond).setResolution(48).setOffset(24).build(),
                            new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(8).setSize(6).build()));
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Same pattern as AsyncTaskRunnerMixBlur, with no dialog. A failure inside PIXELATE(10) is
     * printed, and the previous effect stays on drawingView.
     */
    private class AsyncTaskRunnerPixlateBlur extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        private String resp;

        @Override
        protected Void doInBackground(Void... params) {
            BlurActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        drawingView.firstsetupdrawing(ImageFilter.applyFilter(topImage, ImageFilter.Filter.PIXELATE, 10));
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Posts the OIL filter to the UI thread. This task has no dialog of its own; the
     * AsyncTaskRunnerOil instances queued around it provide the waiting dialogs.
     */
    private class AsyncTaskRunnerOilBlur extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        private String resp;

        @Override
        protected Void doInBackground(Void... params) {
            BlurActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike the pixelate and inversion tasks, there is no try/catch here, so an
                    // exception from applyFilter reaches the main thread.
                    drawingView.firstsetupdrawing(ImageFilter.applyFilter(topImage, ImageFilter.Filter.OIL));
                }
            });

            return null;
        }
    }

    /**
     * Same sleep-and-dialog mechanism as AsyncTaskRunnerMotion, with the oil title. The blur2
     * listener queues two of these around AsyncTaskRunnerOilBlur.
     */
    private class AsyncTaskRunnerOil extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        private String resp;

        @Override
        protected String doInBackground(String... params) {
            publishProgress("Sleeping..."); // Calls onProgressUpdate()
            try {
                int time = Integer.parseInt(params[0]) * 1000;

                Thread.sleep(time);
                resp = "Slept for " + params[0] + " seconds";
            } catch (InterruptedException e) {
                e.printStackTrace();
                resp = e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(BlurActivity.this,
                    "Oil Blur is processing...",
                    "Wait for few Seconds");
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }

    }

    /**
     * Posts a fixed chain to the UI thread: a resolution-32 square base, then four circle layers
     * whose size and offset shrink from 26/13 to 12/8.
     */
    private class AsyncTaskRunnerCircleBlur extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        private String resp;

        @Override
        protected Void doInBackground(Void... params) {
            BlurActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    drawingView.firstsetupdrawing(Pixelate.fromBitmap(topImage,
                            new PixelateLayer.Builder(PixelateLayer.Shape.Square).setResolution(32).build(),
                            new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(32).setOffset(15).build(),
                            new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(32).setSize(26).setOffset(13).build(),
                            new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(32).setSize(18).setOffset(10).build(),
                            new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(32).setSize(12).setOffset(8).build()));
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Runs createInvertedBitmap on the UI thread. A failure is printed, and the current effect is
     * kept.
     */
    private class AsyncTaskRunnerOldBlur extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        private String resp;

        @Override
        protected Void doInBackground(Void... params) {
            BlurActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        drawingView.firstsetupdrawing(createInvertedBitmap(topImage));
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Posts a four-layer chain: a resolution-32 size-50 square base, two resolution-32 circle
     * layers at offsets 16 and 0 (the second at alpha 0.5), and a resolution-16 size-9 circle at
     * alpha 0.5.
     */
    private class AsyncTaskRunnerCursorBlur extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        private String resp;

        @Override
        protected Void doInBackground(Void... params) {
            BlurActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        drawingView.firstsetupdrawing(Pixelate.fromBitmap(topImage,
                                new PixelateLayer.Builder(PixelateLayer.Shape.Square).setResolution(32).setSize(50).build(),
                                new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(32).setOffset(16).build(),
                                new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(32).setOffset(0).setAlpha(0.5f).build(),
                                new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(16).setSize(9).setOffset(0).setAlpha(0.5f).build()));
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Only gives a timed "processing" dialog, opened for about 4 seconds by the landscape branch
     * of the done buttons. The save itself is done by saveBitmap in the caller.
     */
    private class AsyncTaskRunnerSave extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        private String resp;

        @Override
        protected String doInBackground(String... params) {
            publishProgress("Sleeping..."); // Calls onProgressUpdate()
            try {
                int time = Integer.parseInt(params[0]) * 1000;

                Thread.sleep(time);
                resp = "Slept for " + params[0] + " seconds";
            } catch (InterruptedException e) {
                e.printStackTrace();
                resp = e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(BlurActivity.this,
                    "Your image Is Processing...",
                    "Plz Wait for few Seconds");
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }

    }

    /**
     * Writes 1 or 0 to the system auto-rotate setting. A failure, such as a SecurityException when
     * the app lacks permission to write system settings, is printed and otherwise ignored.
     */
    void setAutoOrientationEnabled(Context context, boolean enabled) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
