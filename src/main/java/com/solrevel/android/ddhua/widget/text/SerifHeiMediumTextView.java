/*
 * Text view that applies its typeface through FontManager.bindSerifMedium when constructed, using
 * the initFont hook that BaseFontTextView calls from its constructor, so each constructor form
 * gets the same font.
 */
package com.solrevel.android.ddhua.widget.text;

import android.content.Context;
import android.util.AttributeSet;

import com.solrevel.android.ddhua.utils.FontManager;

public class SerifHeiMediumTextView extends BaseFontTextView{
    public SerifHeiMediumTextView(Context context) {
        super(context);
    }

    public SerifHeiMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SerifHeiMediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initFont() {
        FontManager.bindSerifMedium(this);
    }
}
