package com.nordalio.app.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.nordalio.app.views.HTML5WebView;

/**
 * Plays an exercise video: loads the address given in the "entryid" extra in an HTML5WebView.
 */
public class VimeoVideoActivity extends AppCompatActivity {

    HTML5WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        mWebView = new HTML5WebView(this);
        frameLayout.addView(mWebView);
        setContentView(frameLayout);
        // The "entryid" extra must be a full address; it is loaded as given. The web view is built
        // in code, with no layout file.
        mWebView.loadUrl(getIntent().getStringExtra("entryid"));
    }
}
