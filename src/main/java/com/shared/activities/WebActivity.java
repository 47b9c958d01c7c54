package com.shared.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows a source's site, with its name on the action bar.
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra keys "title_string" and "url" must match the ones the caller puts in the
        // intent.
        setTitle(getIntent().getStringExtra("title_string"));
        // Built in code, with no layout, so the WebView is the content view's only child.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
