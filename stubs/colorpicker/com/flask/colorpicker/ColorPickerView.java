// Stand-in for QuadFlask's colorpicker library (com.flask.colorpicker): a colour wheel made of
// rings of colour cells (hue around, saturation outwards, at the current lightness); a touch
// picks the nearest cell's colour.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<float[]> cells = new ArrayList<>(); // x, y, radius, hue, saturation
    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int density = 10;
    private float lightness = 1f;
    private int alpha = 0xff;
    private int selectedColor = Color.WHITE;
    private float[] selectedCell;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        selectorPaint.setColor(Color.BLACK);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        buildCells();
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        buildCells();
    }

    /** Sets the selected colour; its alpha is kept for picked colours. */
    public void setInitialColor(int color) {
        selectedColor = color;
        alpha = Color.alpha(color);
        selectedCell = null;
        invalidate();
    }

    /** Brightness (0..1) of the whole wheel; the selected colour follows it. */
    public void setLightness(float lightness) {
        this.lightness = lightness;
        if (selectedCell != null) {
            selectedColor = colorOf(selectedCell);
            notifyListeners();
        }
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Always a one-element array holding the selected colour, unlike the library, which returns
     * its array of initial colours.
     */
    public Integer[] getAllColors() {
        return new Integer[]{selectedColor};
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = Math.round(240 * getResources().getDisplayMetrics().density);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? fallback : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? width : MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildCells();
    }

    /** Ring i of density lies at i steps from the centre, with as many cells as fit around it. */
    private void buildCells() {
        cells.clear();
        selectedCell = null;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float step = Math.min(cx, cy) / density;
        if (step <= 0) {
            return;
        }
        for (int ring = 0; ring < density; ring++) {
            float ringRadius = ring * step;
            float saturation = ring / (float) (density - 1);
            int count = ring == 0 ? 1 : (int) (2 * Math.PI * ringRadius / step);
            float radius = wheelType == WHEEL_TYPE.FLOWER
                    ? step / 2f * (0.5f + 0.5f * saturation) : step * 0.45f;
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                cells.add(new float[]{cx + (float) (ringRadius * Math.cos(angle)),
                        cy - (float) (ringRadius * Math.sin(angle)), radius,
                        (float) Math.toDegrees(angle), saturation});
            }
        }
        invalidate();
    }

    private int colorOf(float[] cell) {
        return Color.HSVToColor(alpha, new float[]{cell[3], cell[4], lightness});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (float[] cell : cells) {
            cellPaint.setColor(colorOf(cell));
            canvas.drawCircle(cell[0], cell[1], cell[2], cellPaint);
        }
        if (selectedCell != null) {
            canvas.drawCircle(selectedCell[0], selectedCell[1], selectedCell[2] + selectorPaint.getStrokeWidth(), selectorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float[] nearest = null;
                float best = Float.MAX_VALUE;
                for (float[] cell : cells) {
                    float dx = cell[0] - event.getX();
                    float dy = cell[1] - event.getY();
                    if (dx * dx + dy * dy < best) {
                        best = dx * dx + dy * dy;
                        nearest = cell;
                    }
                }
                if (nearest != null) {
                    selectedCell = nearest;
                    selectedColor = colorOf(nearest);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                notifyListeners();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyListeners() {
        for (OnColorSelectedListener listener : listeners) {
            listener.onColorSelected(selectedColor);
        }
    }
}
