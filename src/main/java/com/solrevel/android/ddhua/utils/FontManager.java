package com.solrevel.android.ddhua.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The two text faces of the app, from the typefaces the platform has (the app ships no font
 * file): a medium-weight Hei (sans-serif) face and a Kai-like serif face.
 */
public class FontManager {

    private static Typeface sMedium;
    private static Typeface sKai;

    public static void bindSerifMedium(TextView textView) {
        if (sMedium == null) {
            sMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        textView.setTypeface(sMedium);
    }

    public static void bindSerifMediumKai(TextView textView) {
        if (sKai == null) {
            sKai = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        }
        textView.setTypeface(sKai);
    }
}
