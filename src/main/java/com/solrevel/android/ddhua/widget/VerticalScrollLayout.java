package com.solrevel.android.ddhua.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ViewFlipper;

/**
 * Ticker that shows the adapter's rows one at a time, each sliding up and out as the next slides
 * in from below every two seconds. Rows are rebuilt whenever the adapter reports a change.
 */
public class VerticalScrollLayout extends ViewFlipper {
    private BaseAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            setupChildren();
        }
    };

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        // A new row every 2000 ms, each slide taking 500 ms.
        setFlipInterval(2000);
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            // The old adapter is unregistered so its later changes no longer rebuild this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        setupChildren();
    }

    private void setupChildren() {
        // Flipping stops before the rows are removed, so no flip runs on the old children.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No old view is reused; every row view is built anew.
            addView(adapter.getView(i, null, this));
        }
        // ViewFlipper flips only while attached to a visible window.
        if (adapter.getCount() > 1) {
            // A single row stays still.
            startFlipping();
        }
    }
}
