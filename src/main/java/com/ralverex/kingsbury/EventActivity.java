/*
 * Shows the events page from its remote URL in a WebView, with a progress dialog open from the
 * start of loading until the page finishes. Caching is turned off and cleared after each load, so
 * each visit fetches the page again. onStart logs a screen view.
 */
package com.ralverex.kingsbury;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralverex.kingsbury.utils.ServicesURL;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

public class EventActivity extends Activity {

	private WebView webView;
	ProgressDialog dialog;
	
	private GoogleAnalytics mGaInstance;

    private Tracker mGaTracker;
	
	@Override
	protected void onStart() {
		mGaTracker.sendView("/Events");
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);
		
		mGaInstance = GoogleAnalytics.getInstance(this);
	    mGaTracker = mGaInstance.getTracker("UA-00000000-0");
		
		webView = (WebView) findViewById(R.id.event_webview);
		dialog = new ProgressDialog(this);

		dialog.setMessage("Conecting..");
		// Cancelable, so back can close the dialog if the page never finishes.
		dialog.setCancelable(true);
		dialog.show();
		webView.loadUrl(ServicesURL.EVENTS.getUrl());
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Setting a WebViewClient also keeps links opened inside this WebView, instead of handing
		// them to a browser.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Clearing the cache after each load, together with LOAD_NO_CACHE, stops a later
				// visit from showing a stored copy.
				view.clearCache(true);
				dialog.dismiss();
			}
		});

	}

}
