package com.talveto.androidlib.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页界面: shows the page at the url extra under the title extra.
 */
public class WebviewActivity extends BaseSubpageActivity {
    public static final String KEY_INTENT_TITLE = "title";
    public static final String KEY_INTENT_URL = "url";

    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open in this page rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        setMyContentView(mWebView);
        // Without a title extra, the header keeps whatever the base class set.
        String title = getIntent().getStringExtra(KEY_INTENT_TITLE);
        if (title != null) {
            setHeaderTitle(title);
        }
        // A page that was shown returns OK, so a caller waiting for it (the add-address page) reloads;
        // a subclass sets its own result over this one.
        setResult(RESULT_OK, new Intent());
    }

    /**
     * Loads after the subclass's onCreate, so the first page already sees the JavaScript interfaces
     * it added.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String url = getIntent().getStringExtra(KEY_INTENT_URL);
        // A missing or empty url leaves the view blank, with only the title shown.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page's own history first; only from its first page does back leave the
        // activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
