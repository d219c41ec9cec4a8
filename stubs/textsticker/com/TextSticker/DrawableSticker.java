// Stand-in for the StickerView sticker library (wuapnjie, com.xiaopo.flying.sticker, kept here as
// com.TextSticker): a sticker that shows a drawable at its intrinsic size.
package com.TextSticker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Unlike the library, setDrawable here also resets the drawn bounds to the new drawable's size,
 * and release() keeps the drawable.
 */
public class DrawableSticker extends Sticker {

    private Drawable drawable;
    private final Rect realBounds = new Rect();

    public DrawableSticker(Drawable drawable) {
        setDrawable(drawable);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public DrawableSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        realBounds.set(0, 0, getWidth(), getHeight());
        return this;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public DrawableSticker setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }
}
