/*
 * Text view that applies its typeface through FontManager.bindSerifMediumKai when constructed,
 * using the initFont hook that BaseFontTextView calls from its constructor, so each constructor
 * form gets the same font.
 */
package com.solrevel.android.ddhua.widget.text;

import android.content.Context;
import android.util.AttributeSet;

import com.solrevel.android.ddhua.utils.FontManager;

public class SerifHeiKaiTextView extends BaseFontTextView{

    public SerifHeiKaiTextView(Context context) {
        super(context);
    }

    public SerifHeiKaiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SerifHeiKaiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initFont() {
        FontManager.bindSerifMediumKai(this);
    }
}
