package com.solrevel.android.ddhua.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView kept square (height = width), so the light rays it shows stay round while the
 * dialogs rotate it.
 */
public class CustomProportionImageView extends AppCompatImageView {

    public CustomProportionImageView(Context context) {
        super(context);
    }

    public CustomProportionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Runs after super.onMeasure so the width is known. The height spec given by the parent is
        // overridden by the width.
        setMeasuredDimension(width, width);
    }
}
