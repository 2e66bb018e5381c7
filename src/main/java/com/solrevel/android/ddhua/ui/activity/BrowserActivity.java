/*
 * Opens a web page in its own activity. intentTo packs the title and URL into extras. initData
 * makes the status bar transparent and sizes a spacer to match it. initWidget shows the title and
 * loads the URL, and the back button finishes the activity.
 */
package com.solrevel.android.ddhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseActivity;
import com.solrevel.android.ddhua.utils.ScreenUtil;
import com.solrevel.android.ddhua.utils.SystemBarUtil;

/**
 * Shows a web page (the user agreement or the privacy policy) under a title bar.
 */
public class BrowserActivity extends BaseActivity {

    /**
     * The extra keys are shared by intentTo, which writes them, and initWidget, which reads them,
     * so the two must agree.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    /**
     * NEW_TASK lets the dialogs start this from their own context.
     */
    public static void intentTo(Context context, String title, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_activity_browser;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemBarUtil.transparentStatusBar(this);
        // With the status bar transparent, this spacer takes the status bar's height so the title
        // bar sits below it.
        findViewById(R.id.system_bar).getLayoutParams().height = ScreenUtil.getStatusBarHeight();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.browser_title_tv)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        WebView webView = findViewById(R.id.browser_web_view);
        // Links open in this WebView rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
    }
}
