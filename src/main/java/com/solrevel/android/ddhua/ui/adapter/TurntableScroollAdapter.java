package com.solrevel.android.ddhua.ui.adapter;

/**
 * Ticker rows of the forecast wheel dialog: the same rows as the new-user ticker, telling of a
 * win on the wheel.
 */
public class TurntableScroollAdapter extends UserVerticalScroollAdapter {

    @Override
    protected String getText(String name) {
        // Only the line's text differs; the avatars and masked names come from the parent.
        return name + " 刚刚在转盘中抽中了提现资格";
    }
}
