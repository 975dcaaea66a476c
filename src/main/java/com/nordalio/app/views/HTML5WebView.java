package com.nordalio.app.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView set up for HTML5 video: scripts and DOM storage on, pages kept inside the view, and a
 * player's full-screen view shown over the web view until the player leaves full screen.
 */
public class HTML5WebView extends WebView {

    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    public HTML5WebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The player's view is added to this view's parent, so the web view must sit in a
                // ViewGroup by then. The view and callback are kept so onHideCustomView can remove
                // the view and report back.
                mCustomView = view;
                mCustomViewCallback = callback;
                ((ViewGroup) getParent()).addView(view);
                // The web view stays hidden until onHideCustomView brings it back.
                setVisibility(View.GONE);
            }

            @Override
            public void onHideCustomView() {
                // No full-screen view is shown, so there is nothing to remove or report.
                if (mCustomView == null)
                    return;
                ((ViewGroup) getParent()).removeView(mCustomView);
                // Cleared before the callback runs, so a second hide call returns at the null
                // check.
                mCustomView = null;
                mCustomViewCallback.onCustomViewHidden();
                setVisibility(View.VISIBLE);
            }
        });
    }
}
