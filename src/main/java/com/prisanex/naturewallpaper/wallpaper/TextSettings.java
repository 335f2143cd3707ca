package com.prisanex.naturewallpaper.wallpaper;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;

public class TextSettings {
    private Context context;

    public TextSettings(Context context) {
        this.context = context;
    }

    /**
     * The preference is stored as a string and defaults to "18". A non-numeric stored value throws
     * NumberFormatException.
     */
    public int getTextSize() {
        return Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this.context).getString(this.context.getString(R.string.pref_text_size_key), "18")).intValue();
    }

    /**
     * Returns the values of Typeface.NORMAL, BOLD and ITALIC (0, 1, 2). Matching ignores case, and
     * the default "Center" gives 0.
     */
    public int getTextStyle() {
        String style = PreferenceManager.getDefaultSharedPreferences(this.context).getString(this.context.getString(R.string.pref_text_style_key), "Center");
        if (style.equalsIgnoreCase("Bold")) {
            return 1;
        }
        if (style.equalsIgnoreCase("Italic")) {
            return 2;
        }
        return 0;
    }

    /**
     * Returns opaque ARGB ints, for example -65536 is 0xFFFF0000, pure red. Unmatched names,
     * including the default "Default", give rgb(31, 91, 94).
     */
    public int getTextColor() {
        String textColor = PreferenceManager.getDefaultSharedPreferences(this.context).getString(this.context.getString(R.string.pref_text_color_key), "Default");
        if (textColor.equalsIgnoreCase("Red")) {
            return -65536;
        }
        if (textColor.equalsIgnoreCase("Black")) {
            return -16777216;
        }
        if (textColor.equalsIgnoreCase("Green")) {
            return -16711936;
        }
        return textColor.equalsIgnoreCase("Blue") ? -16776961 : Color.rgb(31, 91, 94);
    }
}
