/*
 * Reads the user's text size, style and color from the default shared preferences and turns each
 * stored string into a value that Android text APIs accept.
 */
package com.prisanex.naturewallpaper.wallpaper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

public class TextSettings {
    private Context context;

    public TextSettings(Context context) {
        this.context = context;
    }

    public int getTextSize() {
        // The size is stored as a string with default "18". A value that is not numeric makes
        // Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this.context).getString(this.context.getString(R.string.pref_text_size_key), "18")).intValue();
    }

    public int getTextStyle() {
        // The default "Center" matches neither Bold nor Italic, so it yields NORMAL, as does any
        // other unknown value. The comparisons ignore case.
        String style = PreferenceManager.getDefaultSharedPreferences(this.context).getString(this.context.getString(R.string.pref_text_style_key), "Center");
        if (style.equalsIgnoreCase("Bold")) {
            return Typeface.BOLD;
        }
        if (style.equalsIgnoreCase("Italic")) {
            return Typeface.ITALIC;
        }
        return Typeface.NORMAL;
    }

    public int getTextColor() {
        String textColor = PreferenceManager.getDefaultSharedPreferences(this.context).getString(this.context.getString(R.string.pref_text_color_key), "Default");
        if (textColor.equalsIgnoreCase("Red")) {
            return Color.RED;
        }
        if (textColor.equalsIgnoreCase("Black")) {
            return Color.BLACK;
        }
        if (textColor.equalsIgnoreCase("Green")) {
            return Color.GREEN;
        }
        // Any other string, including the default "Default", gives the fixed rgb(31, 91, 94).
        return textColor.equalsIgnoreCase("Blue") ? Color.BLUE : Color.rgb(31, 91, 94);
    }
}
