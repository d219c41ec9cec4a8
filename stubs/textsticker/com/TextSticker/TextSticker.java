// Stand-in for the StickerView sticker library (wuapnjie, com.xiaopo.flying.sticker, kept here as
// com.TextSticker): text laid out inside a background drawable; resizeText() picks the largest
// text size (up to the maximum) at which the text fits the drawable. The app's version also has
// italic skew, underline, bold and shadow.
package com.TextSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {

    private final Context context;
    private final Rect realBounds = new Rect();
    private final Rect textRect = new Rect();
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private StaticLayout staticLayout;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private String text;
    private float maxTextSizePixels;
    private final float minTextSizePixels;

    public TextSticker(Context context) {
        this(context, null);
    }

    public TextSticker(Context context, Drawable drawable) {
        this.context = context;
        if (drawable == null) {
            // The library's own transparent background: an empty box of 300 x 150 dp.
            GradientDrawable transparent = new GradientDrawable();
            transparent.setColor(Color.TRANSPARENT);
            float density = context.getResources().getDisplayMetrics().density;
            transparent.setSize(Math.round(300 * density), Math.round(150 * density));
            drawable = transparent;
        }
        setDrawable(drawable);
        minTextSizePixels = convertSpToPx(6);
        maxTextSizePixels = convertSpToPx(32);
        textPaint.setTextSize(maxTextSizePixels);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        if (staticLayout != null) {
            // The text block is centred vertically in the text region.
            canvas.translate(textRect.left, textRect.top + (textRect.height() - staticLayout.getHeight()) / 2f);
            staticLayout.draw(canvas);
        }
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
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        realBounds.set(0, 0, getWidth(), getHeight());
        textRect.set(0, 0, getWidth(), getHeight());
        return this;
    }

    @Override
    public TextSticker setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    /** Sets the paint's text size (in sp) now and makes it the upper bound for resizeText(). */
    public TextSticker setMaxTextSize(float size) {
        textPaint.setTextSize(convertSpToPx(size));
        maxTextSizePixels = textPaint.getTextSize();
        return this;
    }

    /** Slants the glyphs (negative = italic, e.g. -0.25f). */
    public TextSticker setTextSkewX(float skewX) {
        textPaint.setTextSkewX(skewX);
        return this;
    }

    public TextSticker setUnderline(boolean underline) {
        textPaint.setUnderlineText(underline);
        return this;
    }

    public TextSticker setBold(boolean bold) {
        textPaint.setFakeBoldText(bold);
        return this;
    }

    /** A dark shadow of the given blur radius, offset by half of it; 0 removes the shadow. */
    public TextSticker setShadow(int radius) {
        if (radius > 0) {
            textPaint.setShadowLayer(radius, radius / 2f, radius / 2f, Color.DKGRAY);
        } else {
            textPaint.clearShadowLayer();
        }
        return this;
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    /**
     * Shrinks the text size from the maximum, 2 px at a time, until the text fits the drawable
     * (or the minimum size is reached), and lays the text out at that size.
     */
    public TextSticker resizeText() {
        int availableWidth = textRect.width();
        int availableHeight = textRect.height();
        if (text == null || text.length() == 0 || availableWidth <= 0 || availableHeight <= 0) {
            return this;
        }
        float size = maxTextSizePixels;
        while (textHeight(size, availableWidth) > availableHeight && size > minTextSizePixels) {
            size = Math.max(size - 2, minTextSizePixels);
        }
        textPaint.setTextSize(size);
        staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, availableWidth)
                .setAlignment(alignment).build();
        return this;
    }

    private int textHeight(float size, int width) {
        TextPaint measure = new TextPaint(textPaint);
        measure.setTextSize(size);
        return StaticLayout.Builder.obtain(text, 0, text.length(), measure, width).build().getHeight();
    }

    private float convertSpToPx(float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
