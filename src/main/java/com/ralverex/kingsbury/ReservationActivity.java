/*
 * Shows a reservation web page in a WebView, loading the URL passed in the launching intent's
 * "url" extra under a heading taken from its "title" extra. A cancelable progress dialog appears
 * before the load starts, and the WebViewClient closes it once a page finishes. The WebView cache
 * is cleared when each page finishes and again on back press. An analytics view is sent each time
 * the screen starts, and gohome returns to the home screen.
 */
package com.ralverex.kingsbury;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

public class ReservationActivity extends Activity {
    /**
     * Shown in onCreate before loading begins and dismissed in onPageFinished; setCancelable(true)
     * lets the user close it with back while the page is still loading.
     */
    ProgressDialog dialog;
    private GoogleAnalytics mGaInstance;
    private Tracker mGaTracker;
    private WebView webView;

    @Override
    protected void onStart() {
        // mGaTracker is set in onCreate, which always runs before onStart, so it is ready here.
        this.mGaTracker.sendView("/Reservation Screen");
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // Passing true also deletes the WebView's cached files on disk, not only the in-memory
        // cache.
        this.webView.clearCache(true);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        this.mGaInstance = GoogleAnalytics.getInstance(this);
        this.mGaTracker = this.mGaInstance.getTracker("UA-XXXXXXXX-X");
        this.webView = (WebView) findViewById(R.id.reservation_web_new);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        TextView txt_main_topic = (TextView) findViewById(R.id.room_topic);
        txt_main_topic.setText(getIntent().getStringExtra("title"));
        Typeface font = Typeface.createFromAsset(getAssets(), "large_text.ttf");
        txt_main_topic.setTypeface(font);
        this.dialog = new ProgressDialog(this);
        this.dialog.setMessage("Conecting..");
        this.dialog.setCancelable(true);
        this.dialog.show();
        String uri = getIntent().getStringExtra("url");
        this.webView.loadUrl(uri);
        // Every load goes to the network.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.clearCache(true);
                ReservationActivity.this.dialog.dismiss();
            }
        });
    }

    /**
     * The single View parameter fits the signature Android expects for a click handler.
     */
    public void gohome(View view) {
        Intent intent = new Intent(this, HomeActivity.class);
        // An existing HomeActivity is reused and the activities above it are closed instead of
        // another copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
