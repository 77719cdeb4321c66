/*
 * Shows one content page whose title, HTML body and image URL arrive as the intent extras "title",
 * "des" and "image". It also sends an analytics page view each time the screen starts.
 */
package com.ralverex.kingsbury;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralverex.kingsbuury.lazyimageloader.ImageLoader;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

public class AboutUs extends Activity {

	private String topic;
	private ImageLoader imageLoader;
	private String description, imageUrl;
	private WebView web;
	private ImageView image;
	private TextView maintopic;
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;

	@Override
	protected void onStart() {

		// The tracker is created in onCreate, which runs before onStart, so it is ready here on
		// every start.
		mGaTracker.sendView("/AboutUs");
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		// Get the shared instance of the GoogleAnalytics object
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-1");
		Intent intent = getIntent();
		description = intent.getStringExtra("des");
		topic = intent.getStringExtra("title");
		imageUrl = intent.getStringExtra("image");
		imageLoader = new ImageLoader(this);
		web = (WebView) findViewById(R.id.about_web);
		image = (ImageView) findViewById(R.id.about_galler);
		maintopic = (TextView) findViewById(R.id.main_title);
		maintopic.setText(topic);
		Typeface font = Typeface.createFromAsset(getAssets(), "large_text.ttf");
		maintopic.setTypeface(font);
		// The image is fetched by URL through the lazy ImageLoader into the page's ImageView.
		imageLoader.DisplayImage(imageUrl, this, image);
		// Wraps the description in a minimal HTML page with fixed colours and a 12px font; the
		// null base URL gives relative links nothing to resolve against.
		web.loadDataWithBaseURL(null, "<html><head></head>"
				+ "<body style='background-color:#ffffff;color:#5a5a5a;font-size:12px;'>"
				+ " " + description + "</body></html>", "text/html", "utf-8", null);

	}

	public void gohome(View v) {
		Intent intent = new Intent(this, HomeActivity.class);
		// CLEAR_TOP returns to an existing HomeActivity and closes the screens above it.
		intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
		AboutUs.this.startActivity(intent);
	}

}
