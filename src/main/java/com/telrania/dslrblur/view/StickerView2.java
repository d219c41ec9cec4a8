/*
 * Draws one bitmap through a single Matrix that maps bitmap coordinates to view coordinates, and
 * edits that matrix from touch input. place() sets the first matrix once both a bitmap and a view
 * size exist; onDraw maps the four bitmap corners through it to draw the border and handles.
 * onTouchEvent picks a mode on ACTION_DOWN from what the finger hit, and each ACTION_MOVE rebuilds
 * the matrix from downMatrix, the copy taken when the gesture began, so every move applies the
 * whole change since the start rather than adding to the last move. The corners array is shared by
 * drawing and hit tests, and mapCorners refreshes it before each.
 */
package com.telrania.dslrblur.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrania.dslrblur.R;

/**
 * A bitmap sticker the user moves (drag), scales and rotates (two fingers, or the resize handle).
 * While in edit it shows a border and four handles: delete (left top), flip (right top, mirrors
 * the bitmap), top (left bottom, brings this view to the front) and resize (right bottom).
 * Touches that hit neither the bitmap nor a shown handle are left to the views below.
 */
public class StickerView2 extends View {

    /**
     * MODE_NONE ignores moves, DRAG translates, RESIZE scales and rotates about the bitmap centre
     * following one finger on the resize handle, and ZOOM does the same about the midpoint of two
     * fingers.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_RESIZE = 2;
    private static final int MODE_ZOOM = 3;

    private Bitmap mBitmap;
    /**
     * Set once place() has built the first matrix; only setImageBitmap clears it, so a later size
     * change does not undo the user's moves.
     */
    private boolean placed;
    private boolean isInEdit;
    private OperationListener operationListener;

    /**
     * downMatrix is the matrix at the start of a gesture; inverse is scratch space for mapping a
     * touch back into bitmap coordinates.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix downMatrix = new Matrix();
    private final Matrix inverse = new Matrix();
    /**
     * Four x, y pairs in view coordinates, in the order left top, right top, left bottom, right
     * bottom.
     */
    private final float[] corners = new float[8];
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable deleteHandle;
    private final Drawable flipHandle;
    private final Drawable topHandle;
    private final Drawable resizeHandle;
    private final float handleRadius;

    private int mode = MODE_NONE;
    private float downX, downY, midX, midY, oldDistance, oldRotation;

    public StickerView2(Context context) {
        this(context, null);
    }

    public StickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteHandle = ContextCompat.getDrawable(context, R.drawable.icon_delete);
        flipHandle = ContextCompat.getDrawable(context, R.drawable.icon_flip);
        topHandle = ContextCompat.getDrawable(context, R.drawable.icon_top);
        resizeHandle = ContextCompat.getDrawable(context, R.drawable.icon_resize);
        // 15 dp in pixels, e.g. 30 px at density 2; handles are drawn 2 * handleRadius wide.
        handleRadius = 15 * getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * Clearing placed makes place() centre the new bitmap; if the view has no size yet,
     * onSizeChanged does it later.
     */
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** Once the view has a size: the bitmap in the middle, its longer side half the view's shorter one. */
    private void place() {
        // Without a bitmap or a size the scale below would be meaningless, and once placed the
        // user's edits must stay.
        if (placed || mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1080x1920 view and a 400x200 bitmap give scale 1080 / 2 / 400 = 1.35, so
        // 540x270, then a shift of (270, 825) centres it.
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(mBitmap.getWidth(), mBitmap.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2f,
                (getHeight() - mBitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, matrix, bitmapPaint);
        if (isInEdit) {
            mapCorners();
            float[] p = corners;
            // Indices 4, 5 are left bottom and 6, 7 right bottom, so the border runs left top,
            // right top, right bottom, left bottom and back.
            canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
            canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
            canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
            canvas.drawLine(p[4], p[5], p[0], p[1], borderPaint);
            drawHandle(canvas, deleteHandle, p[0], p[1]);
            drawHandle(canvas, flipHandle, p[2], p[3]);
            drawHandle(canvas, topHandle, p[4], p[5]);
            drawHandle(canvas, resizeHandle, p[6], p[7]);
        }
    }

    private void drawHandle(Canvas canvas, Drawable handle, float x, float y) {
        // A square centred on the corner, so the icon sits half outside the bitmap.
        handle.setBounds(Math.round(x - handleRadius), Math.round(y - handleRadius),
                Math.round(x + handleRadius), Math.round(y + handleRadius));
        handle.draw(canvas);
    }

    /** Corners on the view: left top, right top, left bottom, right bottom. */
    private void mapCorners() {
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        // Maps the bitmap's own corners, so the border follows rotation, scale and flip.
        matrix.mapPoints(corners, new float[]{0, 0, w, 0, 0, h, w, h});
    }

    private boolean onHandle(int corner, float x, float y) {
        float dx = corners[2 * corner] - x;
        float dy = corners[2 * corner + 1] - y;
        // The hit radius is 2 * handleRadius, twice the drawn icon's half-width; with 30 px a
        // touch 50 px from the corner still counts.
        return dx * dx + dy * dy <= 4 * handleRadius * handleRadius;
    }

    private boolean onBitmap(float x, float y) {
        // invert fails when the matrix is singular, e.g. scaled to zero, and then nothing counts
        // as a hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        // Testing in bitmap coordinates makes the hit follow the rotated, flipped shape rather
        // than its bounding box.
        return p[0] >= 0 && p[0] <= mBitmap.getWidth() && p[1] >= 0 && p[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch to the views below.
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The matrix may have changed since the last draw, and the handle tests read
                // corners.
                mapCorners();
                downX = x;
                downY = y;
                downMatrix.set(matrix);
                // Handles only count in edit; the order means that where handles overlap on a
                // small sticker, delete wins, then resize, flip and top.
                if (isInEdit && onHandle(0, x, y)) {
                    mode = MODE_NONE;
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                } else if (isInEdit && onHandle(3, x, y)) {
                    // Scale and rotate about the bitmap's centre, following the finger.
                    mode = MODE_RESIZE;
                    // Left top and right bottom are opposite corners, so their midpoint is the
                    // bitmap centre whatever the scale, rotation or flip.
                    midX = (corners[0] + corners[6]) / 2;
                    midY = (corners[1] + corners[7]) / 2;
                    oldDistance = distance(midX, midY, x, y);
                    oldRotation = rotation(midX, midY, x, y);
                } else if (isInEdit && onHandle(1, x, y)) {
                    mode = MODE_NONE;
                    // preScale works in bitmap coordinates about the bitmap centre, so a rotated
                    // sticker mirrors along its own axis and stays in place.
                    matrix.preScale(-1, 1, mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f);
                    invalidate();
                } else if (isInEdit && onHandle(2, x, y)) {
                    mode = MODE_NONE;
                    bringToFront();
                    if (operationListener != null) {
                        operationListener.onTop(this);
                    }
                } else if (onBitmap(x, y)) {
                    mode = MODE_DRAG;
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                    }
                } else {
                    // Refusing the down means this view gets none of the rest of the gesture.
                    return false;
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger only turns a drag into a zoom; during a resize it is ignored.
                if (mode == MODE_DRAG) {
                    mode = MODE_ZOOM;
                    // The new start is the matrix after the drag so far, so the drag offset is
                    // kept.
                    downMatrix.set(matrix);
                    // The midpoint at this moment stays the fixed pivot for the rest of the
                    // gesture.
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.set(downMatrix);
                    // Example: down at (100, 100), move to (130, 120), the bitmap ends 30 px right
                    // and 20 px down of where it started.
                    matrix.postTranslate(x - downX, y - downY);
                } else if (mode == MODE_RESIZE && oldDistance > 0) {
                    matrix.set(downMatrix);
                    // Example: the finger starts 100 px from the centre and ends 150 px away a
                    // quarter turn round, giving scale 1.5 and a 90 degree turn about the centre.
                    float scale = distance(midX, midY, x, y) / oldDistance;
                    matrix.postScale(scale, scale, midX, midY);
                    matrix.postRotate(rotation(midX, midY, x, y) - oldRotation, midX, midY);
                } else if (mode == MODE_ZOOM && event.getPointerCount() > 1 && oldDistance > 0) {
                    matrix.set(downMatrix);
                    float scale = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / oldDistance;
                    matrix.postScale(scale, scale, midX, midY);
                    matrix.postRotate(rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) - oldRotation,
                            midX, midY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends the mode, so lifting one of two stops the zoom without
                // going back to a drag.
                mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Degrees of the line from the first point to the second; y grows downward on screen, so a
     * positive change turns clockwise, as postRotate does.
     */
    private static float rotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    /**
     * onDeleteClick comes from the delete handle and passes no view, onEdit from a touch that
     * starts a drag, onTop after bringToFront.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView2 stickerView);

        void onTop(StickerView2 stickerView);
    }
}
