// Stand-in for the StickerView sticker library (wuapnjie, com.xiaopo.flying.sticker, kept here as
// com.TextSticker): a FrameLayout (its child views are laid out as usual) that draws its stickers
// over the children. A touch selects the sticker under it; dragging moves it, two fingers or the
// zoom icon scale and rotate it, icons at the corners of the current sticker run their events
// (delete, zoom, flip). The listener hears of each operation, a double tap included.
package com.TextSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, this stub starts without icons, ignores its own XML attributes, detects
 * double taps with a GestureDetector and keeps the selection after a press on empty space.
 */
public class StickerView extends FrameLayout {

    public static final int FLIP_HORIZONTALLY = 1;
    public static final int FLIP_VERTICALLY = 1 << 1;

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM_WITH_TWO_FINGER = 2;
    private static final int MODE_ICON = 3;

    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * The library's constructor fills this list with default delete, zoom and flip icons; here it
     * stays empty until setIcons is called.
     */
    private final List<BitmapStickerIcon> icons = new ArrayList<>(4);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    private final float[] bitmapPoints = new float[8];
    private final int touchSlop;
    private final GestureDetector gestureDetector;

    private Sticker handlingSticker;
    private BitmapStickerIcon currentIcon;
    private int currentMode = MODE_NONE;
    private float downX;
    private float downY;
    private PointF midPoint = new PointF();
    private float oldDistance;
    private float oldRotation;
    private boolean locked;
    private boolean constrained;
    private OnStickerOperationListener onStickerOperationListener;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs reach only FrameLayout here, while the library also reads its StickerView
     * attributes from them, such as border colour and alpha and whether icons and border are
     * shown.
     */
    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.BLACK);
        borderPaint.setAlpha(128);
        // This listener reports a double tap on the second press, for whichever sticker lies under
        // it; the library reports one on the release of a second click on the current sticker
        // within a short delay.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Sticker sticker = findStickerAt(e.getX(), e.getY());
                if (sticker != null) {
                    handlingSticker = sticker;
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerDoubleTapped(sticker);
                    }
                    invalidate();
                }
                return sticker != null;
            }
        });
    }

    public StickerView setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
        return this;
    }

    public List<BitmapStickerIcon> getIcons() {
        return icons;
    }

    /** A locked view draws no border or icons and takes no touches. */
    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    public boolean isLocked() {
        return locked;
    }

    /** A constrained view keeps the centre of a dragged sticker inside the view. */
    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    public boolean isConstrained() {
        return constrained;
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
        return this;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * Adds the sticker in the middle of the view, scaled to half the view's size at most, and
     * makes it the current one. Before the view has a size the adding waits for the layout.
     */
    public StickerView addSticker(final Sticker sticker) {
        if (getWidth() > 0 && getHeight() > 0) {
            addStickerImmediately(sticker);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    addStickerImmediately(sticker);
                }
            });
        }
        return this;
    }

    protected void addStickerImmediately(Sticker sticker) {
        float scale = Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight()) / 2f;
        Matrix matrix = sticker.getMatrix();
        matrix.reset();
        matrix.postTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    public boolean remove(Sticker sticker) {
        if (!stickers.remove(sticker)) {
            return false;
        }
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDeleted(sticker);
        }
        if (handlingSticker == sticker) {
            handlingSticker = null;
        }
        invalidate();
        return true;
    }

    public boolean removeCurrentSticker() {
        return handlingSticker != null && remove(handlingSticker);
    }

    public void flipCurrentSticker(int direction) {
        flip(handlingSticker, direction);
    }

    /** Mirrors the sticker about its own centre. */
    public void flip(Sticker sticker, int direction) {
        if (sticker == null) {
            return;
        }
        PointF center = sticker.getCenterPoint();
        if ((direction & FLIP_HORIZONTALLY) > 0) {
            sticker.getMatrix().preScale(-1, 1, center.x, center.y);
            sticker.setFlippedHorizontally(!sticker.isFlippedHorizontally());
        }
        if ((direction & FLIP_VERTICALLY) > 0) {
            sticker.getMatrix().preScale(1, -1, center.x, center.y);
            sticker.setFlippedVertically(!sticker.isFlippedVertically());
        }
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerFlipped(sticker);
        }
        invalidate();
    }

    /** Scales and rotates the current sticker about its centre as the pointer moves (zoom icon). */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (handlingSticker != null) {
            float newDistance = distance(midPoint.x, midPoint.y, event.getX(), event.getY());
            float newRotation = rotation(midPoint.x, midPoint.y, event.getX(), event.getY());
            moveMatrix.set(downMatrix);
            if (oldDistance > 0) {
                moveMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y);
            }
            moveMatrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
            handlingSticker.setMatrix(moveMatrix);
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker != null && !locked) {
            placeIcons();
            float[] p = bitmapPoints;
            canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
            canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
            canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
            canvas.drawLine(p[4], p[5], p[0], p[1], borderPaint);
            for (BitmapStickerIcon icon : icons) {
                icon.draw(canvas, borderPaint);
            }
        }
    }

    /** Puts each icon on its corner of the current sticker. */
    private void placeIcons() {
        handlingSticker.getMappedBoundPoints(bitmapPoints);
        for (BitmapStickerIcon icon : icons) {
            int corner = icon.getPosition();
            icon.setX(bitmapPoints[2 * corner]);
            icon.setY(bitmapPoints[2 * corner + 1]);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A touch on a sticker or an icon is ours; any other goes to the child views.
            downX = ev.getX();
            downY = ev.getY();
            return findCurrentIconTouched() != null || findStickerAt(downX, downY) != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onTouchDown(event);
            case MotionEvent.ACTION_POINTER_DOWN:
                if (handlingSticker != null && currentMode != MODE_ICON
                        && handlingSticker.contains(event.getX(1), event.getY(1))) {
                    currentMode = MODE_ZOOM_WITH_TWO_FINGER;
                    downMatrix.set(handlingSticker.getMatrix());
                    midPoint = new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleCurrentMode(event);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (currentMode == MODE_ZOOM_WITH_TWO_FINGER && handlingSticker != null
                        && onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerZoomFinished(handlingSticker);
                }
                currentMode = MODE_NONE;
                break;
            default:
                break;
        }
        return true;
    }

    protected boolean onTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        currentMode = MODE_DRAG;
        currentIcon = findCurrentIconTouched();
        // Pressing an icon here does not call onStickerTouchedDown, while the library also reports
        // touch-down for the current sticker when an icon is pressed.
        if (currentIcon != null) {
            currentMode = MODE_ICON;
            midPoint = handlingSticker.getMappedCenterPoint();
            oldDistance = distance(midPoint.x, midPoint.y, downX, downY);
            oldRotation = rotation(midPoint.x, midPoint.y, downX, downY);
            downMatrix.set(handlingSticker.getMatrix());
            currentIcon.onActionDown(this, event);
        } else {
            Sticker touched = findStickerAt(downX, downY);
            // Here the previous current sticker stays selected, with its border and icons, whereas
            // the library sets the current sticker to null on such a press.
            if (touched == null) {
                currentMode = MODE_NONE;
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerNotClicked();
                }
                return false;
            }
            handlingSticker = touched;
            downMatrix.set(handlingSticker.getMatrix());
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerTouchedDown(handlingSticker);
            }
        }
        invalidate();
        return true;
    }

    protected void onTouchUp(MotionEvent event) {
        if (currentMode == MODE_ICON && currentIcon != null && handlingSticker != null) {
            currentIcon.onActionUp(this, event);
        } else if (currentMode == MODE_DRAG && handlingSticker != null && onStickerOperationListener != null) {
            if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                onStickerOperationListener.onStickerClicked(handlingSticker);
            } else {
                onStickerOperationListener.onStickerDragFinished(handlingSticker);
            }
        }
        currentMode = MODE_NONE;
        currentIcon = null;
        invalidate();
    }

    protected void handleCurrentMode(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        switch (currentMode) {
            case MODE_DRAG:
                moveMatrix.set(downMatrix);
                moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                handlingSticker.setMatrix(moveMatrix);
                if (constrained) {
                    constrainSticker(handlingSticker);
                }
                break;
            case MODE_ZOOM_WITH_TWO_FINGER:
                if (event.getPointerCount() > 1 && oldDistance > 0) {
                    float scale = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / oldDistance;
                    moveMatrix.set(downMatrix);
                    moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    moveMatrix.postRotate(rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) - oldRotation,
                            midPoint.x, midPoint.y);
                    handlingSticker.setMatrix(moveMatrix);
                }
                break;
            case MODE_ICON:
                if (currentIcon != null) {
                    currentIcon.onActionMove(this, event);
                }
                break;
            default:
                break;
        }
    }

    /** Moves the sticker back so that its centre stays inside the view. */
    protected void constrainSticker(Sticker sticker) {
        PointF center = sticker.getMappedCenterPoint();
        float moveX = Math.min(Math.max(center.x, 0), getWidth()) - center.x;
        float moveY = Math.min(Math.max(center.y, 0), getHeight()) - center.y;
        sticker.getMatrix().postTranslate(moveX, moveY);
    }

    /** The icon under (downX, downY), only while a sticker is current. */
    protected BitmapStickerIcon findCurrentIconTouched() {
        if (handlingSticker == null) {
            return null;
        }
        placeIcons();
        for (BitmapStickerIcon icon : icons) {
            float dx = icon.getX() - downX;
            float dy = icon.getY() - downY;
            if (dx * dx + dy * dy <= (2 * icon.getIconRadius()) * (2 * icon.getIconRadius())) {
                return icon;
            }
        }
        return null;
    }

    /** The top-most sticker under the point. */
    protected Sticker findStickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        /** A touch went down on no sticker and no icon. */
        void onStickerNotClicked();

        void onStickerDoubleTapped(Sticker sticker);
    }
}
