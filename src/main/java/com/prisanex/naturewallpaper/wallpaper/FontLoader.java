package com.prisanex.naturewallpaper.wallpaper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each font from the assets once and keeps it under its name.
 */
public class FontLoader {
    /**
     * Keyed by name, not path. A reused name returns its first font even if assetPath differs.
     */
    private static final HashMap<String, Typeface> fonts = new HashMap<>();

    /**
     * The loaded font also becomes the app's title and default typeface in AdManager.
     */
    public static Typeface loadFont(Context context, String name, String assetPath) {
        Typeface typeface = fonts.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            fonts.put(name, typeface);
        }
        AdManager.titleTypeface = typeface;
        AdManager.defaultTypeface = typeface;
        return typeface;
    }
}
