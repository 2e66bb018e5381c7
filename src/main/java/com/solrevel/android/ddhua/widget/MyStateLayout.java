package com.solrevel.android.ddhua.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps the page content given in XML and switches between it, a loading spinner and an error
 * text. Tapping the error text shows the spinner again and asks the listener to reload.
 */
public class MyStateLayout extends FrameLayout {
    private final View loadingView;
    private final TextView errorView;
    /**
     * May stay null; a tap on the error text still shows the spinner.
     */
    private OnReloadingListener listener;

    /**
     * The state views come first and start hidden, so the content children added from XML after
     * them show until a state is asked for.
     */
    public MyStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(context);
        errorView.setVisibility(GONE);
        errorView.setText("加载失败，点击重试");
        errorView.setTextColor(Color.parseColor("#FF666666"));
        errorView.setGravity(Gravity.CENTER);
        // The spinner is shown before onReload, so a result that the listener reports at once can
        // replace it.
        errorView.setOnClickListener(v -> {
            showLoading();
            if (listener != null) {
                listener.onReload();
            }
        });
        // Fills the whole layout, so a tap anywhere on the page retries.
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showError() {
        show(errorView);
    }

    /**
     * Shows the content children.
     */
    public void showFinish() {
        show(null);
    }

    /**
     * Makes the given state view visible, or the content when it is null, and hides the rest.
     */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == loadingView || child == errorView;
            // With null, every content child shows and both state views hide. Otherwise only the
            // given state view shows, and the content hides.
            child.setVisibility((state == null ? !isState : child == state) ? VISIBLE : GONE);
        }
    }

    public void setOnReloadingListener(OnReloadingListener listener) {
        this.listener = listener;
    }

    public interface OnReloadingListener {
        void onReload();
    }
}
