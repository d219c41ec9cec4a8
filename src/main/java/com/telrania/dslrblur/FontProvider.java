package com.telrania.dslrblur;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The text tool's fonts. Each name has a "<name>.ttf" file at the root of the assets. */
public class FontProvider {
    private static final List<String> FONT_NAMES = Arrays.asList("DejaVuSans-ExtraLight", "DejaVuSerif", "DejaVuSansMono");
    private final Resources resources;
    private final Map<String, Typeface> typefaces = new HashMap<>();

    public FontProvider(Resources resources) {
        this.resources = resources;
    }

    public List<String> getFontNames() {
        return FONT_NAMES;
    }

    /** Loaded from the assets once, then kept. */
    public Typeface getTypeface(String fontName) {
        Typeface typeface = typefaces.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(resources.getAssets(), fontName + ".ttf");
            typefaces.put(fontName, typeface);
        }
        return typeface;
    }
}
