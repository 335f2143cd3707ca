/*
 * TypefaceSpan that draws and measures its text with a given typeface. It fakes any bold or italic
 * style that the paint's previous typeface had and the new one lacks, then fixes the size and the
 * bold style.
 */
package com.prisanex.naturewallpaper.wallpaper;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

@SuppressLint({"ParcelCreator"})
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    private static void applyTypeface(Paint paint, Typeface tf) {
        int oldStyle;
        int fake;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }
        // styles the old typeface had but the new one lacks are faked
        fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            // A negative horizontal skew slants the glyphs to imitate italic.
            paint.setTextSkewX(-0.25f);
        }
        // Whatever the earlier state, the text ends at 25 px and in the bold variant of tf.
        paint.setTextSize(25.0f);
        paint.setTypeface(Typeface.create(tf, Typeface.BOLD));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, this.typeface);
    }

    // Measuring applies the same changes as drawing, so the measured width matches the drawn text.
    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, this.typeface);
    }
}
