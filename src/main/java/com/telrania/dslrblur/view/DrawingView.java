/*
 * Lets the user paint finger strokes onto a supplied bitmap, shows it with pinch zoom, and can
 * export the result as a PNG. A bitmap must be passed in through setCanvasBitmap or
 * setCanvasBitmapMe before layout, because onSizeChanged scales it to the stored size and wraps it
 * in drawCanvas. Each touch is mapped from view to bitmap coordinates using the zoom and the clip
 * bounds recorded by the last onDraw. Each stroke is drawn into that bitmap as it grows. The brush
 * paints either a solid color or a bitmap shader, and changeScalefactorTranslate renders the view
 * into a new bitmap and saves it.
 */
package com.telrania.dslrblur.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import com.telrania.dslrblur.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class DrawingView extends View {

    //setup initial color
    private int paintColor;
    private int paintAlpha;
    int burshsize;
    //drawing and canvas paint
    private Paint drawPaint, canvasPaint;
    /**
     * Smallest movement in pixels, on either axis, that extends a stroke; smaller moves are
     * ignored.
     */
    private static final float TOUCH_TOLERANCE = 2;
    private float mX, mY;

    //canvas
    private Canvas drawCanvas;
    Canvas c2;
    //canvas bitmap
    private Bitmap canvasBitmap;
    Bitmap Bitmap1;
    Bitmap Bitmap2;
    /**
     * Clip rectangle from the last onDraw. onTouchEvent adds its left and top to every touch, so a
     * draw must happen before the first touch.
     */
    Rect clipBounds_canvas;
    Bitmap screenShort;
    private BlurMaskFilter blurMaskFilter;
    /**
     * Static, so every DrawingView shares it, and it is replaced whenever setupDrawing or a
     * firstsetupdrawing method runs.
     */
    public static ArrayList<Path> drawPathList; //list for multiple paths

    public int scree_w,screen_h;
    Paint paintdraw;
    int canvasWidth;
    int canvasHeight;
    boolean imageResize;
    Context context;

    private static final String TAG = "PaintView";
    public boolean changed;

    private float mLastTouchX;
    private float mLastTouchY;
    private float mPosX;
    private float mPosY;

    private static final int INVALID_POINTER_ID = -1;

    private int mActivePointerId;

    private ScaleGestureDetector mScaleDetector;
    /**
     * Zoom used by onDraw. Pinching keeps it between 1 and 10, but rescalecanvas can set it
     * outside that range.
     */
    private float mScaleFactor;


    int originalwidth;
    int originalheight;

    public DrawingView(Context context) {
        this(context, null, 0);
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        setupDrawing();
    }

    public DrawingView(Context applicationContext, AttributeSet set) {
        this(applicationContext, set, 0);
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        setupDrawing();
    }

    private float scaleFactor;
    private ScaleGestureDetector detector;
    private float startX;
    private float startY;
    private float translateX;
    private float translateY;

    private float previousTranslateX;
    private float previousTranslateY;
    private boolean dragged;
    GestureDetector gestureDetector;
    public DrawingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        zoomEnabled = false;
        mActivePointerId = INVALID_POINTER_ID;
        paintColor = 0xFFFFFF;
        paintAlpha = 255;
        burshsize = 20;
        MoveToZeroPosition = 0;
        imageResize = false;
        scaleFactor = 1.f;
        startX = 1.f;
        startY = 1.f;
        translateX = 0.0f;
        translateY = 0.0f;
        previousTranslateX = -1;
        previousTranslateY = -1;
        dragged = false;
        mScaleFactor = 1.f;
        paintdraw = new Paint();
        changed = false;
        touchX = -100;
        touchY = -100;
        isTouched = false;
        paint = new Paint();
        drawPath = new Path();
        pointX = 0.0f;
        pointY = 0.0f;
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setupDrawing();
    }

    //setup drawing
    private void setupDrawing(){
        //get drawing area setup for interaction
        setFocusable(true);
        setFocusableInTouchMode(true);

        drawPath = new Path();
        drawPaint = new Paint();
        drawPaint.setColor(paintColor);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(burshsize);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        canvasPaint = new Paint();
        drawPathList =  new ArrayList<>();
        drawPathList.add(drawPath);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        Log.e("hiyt wid", scree_w + "Drawing class loaded" + screen_h);
        // Rebuilds the backing bitmap at the stored size plus one pixel each way (1079x800 becomes
        // 1080x801) and points drawCanvas at it, so later strokes land in the new copy.
        canvasBitmap = Bitmap.createScaledBitmap(canvasBitmap, originalwidth+1, originalheight+1, true);
        drawCanvas = new Canvas(canvasBitmap);
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Draws a curve from the previous point toward the midpoint, then a line to the new point,
        // and redraws the whole path into the bitmap. With mX=10 and x=14 the curve ends at 12 and
        // the line at 14.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            drawPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
            drawPath.lineTo(mX, mY);
            drawCanvas.drawPath(drawPath, drawPaint);
        }
    }

    private void touchStart(float x, float y) {
        // Starts a fresh path at the touch point; earlier strokes remain only in the bitmap.
        drawPath = new Path();
        drawPath.reset();
        drawPath.moveTo(x, y);
        mX = x;
        mY = y;
        drawCanvas.drawPath(drawPath, drawPaint);
    }

    private void touchUp() {
        // Commits the last point to the bitmap, then starts an empty path that is also appended to
        // drawPathList. After this, onDraw draws only that empty path on top.
        drawPath.lineTo(mX, mY);
        drawCanvas.drawPath(drawPath, drawPaint);
        drawPath = new Path();
        drawPathList.add(drawPath);
        drawPath.reset();
    }
    /**
     * Set to 1 by changeScalefactorTranslate so that onDraw also draws the bitmap at the clip
     * origin; EraseImage resets it to 0.
     */
    int MoveToZeroPosition;
    Bitmap Transparent;
    int TransparentWidth,TransparentHeight;
    int ColorCode;

    Matrix matrix;
    Shader shader;
    Bitmap zoomedBitmap;
    private boolean zoomEnabled;
    private float mLastGestureX;
    private float mLastGestureY;

    private boolean isTouched;
    int imagewidth,imageheight;

    int touchX, touchY;
    float pointX, pointY;
    @SuppressLint("WrongThread")
    public Bitmap EraseImage() {
        // Blocks the calling thread for one second, renders the view into zoomedBitmap and writes
        // it at full quality as sign.png in external storage. zoomedBitmap must already exist. A
        // write error is printed, and the bitmap is returned anyway.
        SystemClock.sleep(1000);

        setDrawingCacheEnabled(true);
        buildDrawingCache();
        setDrawingCacheEnabled(false);

        Canvas c = new Canvas(zoomedBitmap);
        draw(c);
        Toast.makeText(getContext(), "Saved", Toast.LENGTH_SHORT).show();
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/sign.png"))) {
            zoomedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MoveToZeroPosition =0;
        return  zoomedBitmap;
    }


    //drawing path
    Path drawPath;
    Paint paint ;
    public void Magniify(Bitmap b) {
         // Replaces drawPaint with an anti-aliased 50-pixel paint. The clamped shader of b is kept
         // in the shader field and is not attached to that paint.
         drawPaint = new Paint();

        drawPath = new Path();
        matrix = new android.graphics.Matrix();
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(50f);

        shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

    }
    //size assignment
    public void Setstrokesize(int newSize){
        burshsize = newSize;
    }
    private static float MIN_ZOOM = 0.1f;
    private static float MAX_ZOOM = 8.0f;
    public Bitmap changeScalefactorTranslate(){
        // Order matters: the flag is raised and the zoom reset before the export bitmap is created
        // at the stored size. EraseImage then calls draw directly, so onDraw runs with the flag
        // set.
        MoveToZeroPosition = 1;
        rescalecanvas();

        zoomedBitmap = Bitmap.createBitmap(originalwidth,originalheight,Bitmap.Config.ARGB_8888);
        return EraseImage();
    }


    public void clearCanvas() {
        invalidate();
    }

    public void firstsetupdrawing(Bitmap b ) {

        // Resets the path list and makes strokes paint with b itself, clamped at its edges, so a
        // stroke reveals b at the same canvas position.
        drawPath = new Path();
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(burshsize);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        canvasPaint = new Paint();
        drawPathList =  new ArrayList<>();
        drawPathList.add(drawPath);
        drawPaint.setColor(paintColor);
        BitmapShader shader2 = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        drawPaint.setColor(Color.WHITE);
        drawPaint.setShader(shader2);

    }

    public void firstsetupdrawingBlend(Bitmap b ) {

        // Like firstsetupdrawing, except the shader repeats b beyond its edges.
        drawPath = new Path();
        drawPaint = new Paint();
        drawPaint.setAlpha(50);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(burshsize);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        canvasPaint = new Paint();
        drawPathList =  new ArrayList<>();
        drawPathList.add(drawPath);
        drawPaint.setColor(paintColor);
        BitmapShader shader2 = new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        drawPaint.setColor(Color.WHITE);
        drawPaint.setShader(shader2);

    }


    public int getPaintAlpha(){
        // Maps the stored alpha 0..255 onto a 0..40 scale: 255 gives 40, and 128 gives
        // round(20.08) = 20.
        return Math.round((float) paintAlpha / 255 * 40);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies in the step factor from this pinch event, then clamps. At 8, a step of
            // 1.5 gives 12, which is clamped to 10; pinching in stops at 1.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor= Math.max(1.0f, Math.min(mScaleFactor, 10.0f));
            invalidate();
            return true;
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        float x,y;
        // During a pinch, zoom about the gesture focus; otherwise zoom about the stored last
        // gesture point.
        if(mScaleDetector.isInProgress()) {
            x = mScaleDetector.getFocusX();
            y = mScaleDetector.getFocusY();
            canvas.scale(mScaleFactor, mScaleFactor, x, y);
        }else{
            x = mLastGestureX;
            y = mLastGestureY;
            canvas.scale(mScaleFactor, mScaleFactor,x,y);
        }
        canvas.translate(mPosX, mPosY);

        // The bitmap already holds every finished stroke; only the stroke in progress is drawn
        // live on top.
        canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);


        clipBounds_canvas = canvas.getClipBounds();

        if (MoveToZeroPosition == 1) {
            canvas.drawBitmap(canvasBitmap, clipBounds_canvas.left, clipBounds_canvas.top, null);
        }
        //draw views
        canvas.drawPath(drawPath, drawPaint);

        canvas.restore();
    }

    //detect user touch
    public boolean onTouchEvent(MotionEvent event) {
        if(mScaleFactor==1){
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }else {
            touchX = (int) (event.getX()/mScaleFactor);
            touchY = (int) (event.getY()/mScaleFactor);

        }
        // Maps view coordinates to bitmap coordinates: x=300 with zoom 2 and clip left 50 gives
        // 300/2+50 = 200.
        touchX = (int) ((event.getX()) / mScaleFactor+clipBounds_canvas.left);
        touchY = (int) ((event.getY()) /mScaleFactor+clipBounds_canvas.top);

        // Reapplied on every event, so a Setstrokesize call takes effect on the next touch.
        drawPaint.setStrokeWidth(burshsize);
        int act = event.getAction();
        switch (event.getActionMasked() & act) {
            case MotionEvent.ACTION_DOWN:
                touchStart(touchX,touchY);
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(touchX,touchY);
                break;
            default:
                // Any other action, including extra pointers, is consumed without a redraw.
                return true;
        }

        invalidate();
        return true;
    }
    public void rescalecanvas() {
        // Sets the zoom to the reciprocal of the detector's last scale factor; for example, 2
        // gives 0.5.
        mScaleFactor = mScaleDetector.getScaleFactor();
        mScaleFactor = 1 / mScaleFactor;
        invalidate();
    }



    public void setCanvasBitmap(Bitmap canvasBitmap2, int height, int width,int screen_width, int screen_height) {
        canvasBitmap = canvasBitmap2;
        // Height comes before width in the parameters. On each axis that reaches the screen size,
        // the stored size is clamped to one pixel less: width 1200 and height 800 on a 1080x1920
        // screen give 1079x800.
        if(height<screen_height && width<screen_width){
            originalheight=height;
            originalwidth = width;
        }else if(height>=screen_height && width>=screen_width){
            originalheight= screen_height-1;
            originalwidth = screen_width-1;
        }else {
            if (width >= screen_width ) {
                originalwidth = screen_width - 1;
                originalheight = height;
            } else {
                originalwidth = width;
                originalheight = screen_height - 1;
            }
        }
    }

    public void setCanvasBitmapMe(Bitmap canvasBitmap2) {
        canvasBitmap = canvasBitmap2;
        // Takes the stored size straight from the bitmap, with no screen clamping.
        originalheight=canvasBitmap.getHeight();
        originalwidth = canvasBitmap.getWidth();
    }

    public void setColor(String newColor){

        invalidate();
        // A string starting with "#" is parsed as a color and clears any shader. Any other string
        // paints with the amaro drawable tiled.
        if(newColor.startsWith("#")) {
            paintColor = Color.parseColor(newColor);
            drawPaint.setColor(paintColor);
            drawPaint.setShader(null);
        }else{
            getResources().getIdentifier(newColor,"drawable" ,"com.example.drawingfun");
            Bitmap tiles = BitmapFactory.decodeResource(getResources(), R.drawable.amaro);
            Log.e("drawing view pattern+gA",tiles+"dsfsdsd"+getPaintAlpha());
            Shader shader2 = new BitmapShader(tiles,Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            drawPaint.setColor(Color.WHITE);
            drawPaint.setShader(shader2);
        }


    }

    public void setPaintAlpha(int newAlpha, Bitmap b){

        // Inverse of getPaintAlpha: 20 gives round(127.5) = 128. The paint then takes b, tiled, as
        // its shader.
        paintAlpha = Math.round((float) newAlpha / 40 * 255);
        drawPaint.setColor(paintColor);
        drawPaint.setAlpha(paintAlpha);

        BitmapShader shader2 = new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        drawPaint.setColor(Color.WHITE);
        drawPaint.setShader(shader2);
    }

    public void setPaintAlpha2(int newAlpha){
        // Uses the same alpha mapping as setPaintAlpha but leaves the current shader in place.
        paintAlpha = Math.round((float) newAlpha / 40 * 255);
        drawPaint.setColor(paintColor);
        drawPaint.setAlpha(paintAlpha);

    }


    public void setScree_w(int scree_w) {
        this.scree_w = scree_w;
    }


    public void setScreen_h(int screen_h) {
        this.screen_h = screen_h;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }


}
