/*
 * Text view base whose constructors all lead to the three-argument one, which calls initFont right
 * after the superclass is set up so each subclass applies its typeface there. Because this runs
 * inside the superclass constructor, subclass field initialisers have not yet run when initFont is
 * called.
 */
package com.solrevel.android.ddhua.widget.text;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public abstract class BaseFontTextView extends AppCompatTextView{

    public BaseFontTextView(Context context) {
        this(context, null);
    }

    public BaseFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFont();
    }

    public abstract void initFont();
}
