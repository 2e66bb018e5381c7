// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator, not served): the adapter's
// title views in a row; a page change selects one title and deselects the others.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends LinearLayout {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;

    public CommonNavigator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    // Adjust mode shares the width equally between the titles.
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    public void build() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        // Never asks the adapter for its indicator, which the library's navigator draws beneath
        // the titles.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View title = (View) mAdapter.getTitleView(getContext(), i);
            addView(title, mAdjustMode ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(0);
    }

    public void onPageSelected(int index) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) getChildAt(i);
            if (i == index) {
                title.onSelected(i, count);
            } else {
                // Deselects every other title each time; the library skips titles already
                // deselected.
                title.onDeselected(i, count);
            }
        }
    }
}
