package com.telrania.dslrblur.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that lets the user move the view it is set on with one finger and zoom it with
 * a two-finger pinch (scale kept between 0.5 and 10).
 */
public class MultiTouchListener implements View.OnTouchListener {

    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 10.0f;

    private float lastX, lastY, lastSpan;
    private int lastPointers;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Work in the parent's coordinates: the view's own ones move and scale with it.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(view.getMatrix());
        int count = e.getPointerCount();
        if (e.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            count--;
        }
        float x = 0, y = 0;
        for (int i = 0; i < e.getPointerCount(); i++) {
            if (e.getActionMasked() != MotionEvent.ACTION_POINTER_UP || i != e.getActionIndex()) {
                x += e.getX(i) / count;
                y += e.getY(i) / count;
            }
        }
        float span = count > 1 ? (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1)) : 0;
        e.recycle();

        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && count == lastPointers) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (count > 1 && lastSpan > 0) {
                float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, view.getScaleX() * span / lastSpan));
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        }
        // Any change in the number of fingers starts a new gesture from where they are now.
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastPointers = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? 0 : count;
        return true;
    }
}
