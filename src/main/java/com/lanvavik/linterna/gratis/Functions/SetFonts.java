/*
 * Loads a font file from the app's assets, applies it to the given TextView, and returns the
 * loaded Typeface.
 */
package com.lanvavik.linterna.gratis.Functions;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class SetFonts {
    public Typeface setFont(Context context, TextView textView) {
        // The path is relative to the assets folder and must match its case exactly.
        Typeface df = Typeface.createFromAsset(context.getAssets(), "Fonts/font-en.ttf");
        textView.setTypeface(df);
        return df;
    }
}
