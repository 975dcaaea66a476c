/*
 * Switches a loading area inside a host view between a spinner and an error panel with a retry
 * button. Child views are looked up once in the constructor, so the host must already contain
 * those ids; retry restores the spinner and calls back into ProgressCallback.
 */
package com.nordalio.app.views;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordalio.app.R;
import com.nordalio.app.app_interface.ProgressCallback;

public class CommonProgress {
    View view;
    ProgressCallback progressCallback;
    ProgressBar progressBar;
    LinearLayout errorLL;
    TextView errTextView;
    Button retryButton;
    LinearLayout progress_layout;

    public CommonProgress(ProgressCallback mProgressCallback, View mView) {
        view = mView;
        progressCallback = mProgressCallback;
        findViews();
    }

    private void findViews() {
        progress_layout = view.findViewById(R.id.progress);
        progressBar = view.findViewById(R.id.progress_bar);
        errorLL = view.findViewById(R.id.err_ll);
        errTextView = view.findViewById(R.id.err_textview);
        retryButton = view.findViewById(R.id.retry_button);
    }

    /**
     * Each call replaces the retry listener rather than adding one, so repeated errors never queue
     * duplicate retries.
     */
    public void showError() {
        progressBar.setVisibility(View.GONE);
        errorLL.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                errorLL.setVisibility(View.GONE);
                progressCallback.progressRetry();
            }
        });
    }

    /**
     * Hides the whole container but leaves the spinner and error panel visibility as last set.
     */
    public void hideProgress() {
        progress_layout.setVisibility(View.GONE);
    }

    public void showProgress() {
        progress_layout.setVisibility(View.VISIBLE);

    }
}
