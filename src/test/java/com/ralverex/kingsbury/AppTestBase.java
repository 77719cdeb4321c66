/*
 * Gives each Robolectric test a freshly started service and the application object. Its helpers
 * open activities, tap list rows or click views, and return the Intent that action started, or
 * null if none. Background AsyncTask work runs inline, and each helper idles the main looper so
 * that posted results are applied before any assertion.
 */
package com.ralverex.kingsbury;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralverex.kingsbury.utils.Configarations;

import hotelservice.HotelService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the web-service stand-in, runs the app's background tasks inline and opens screens the way
 * the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected HotelService service;
	protected Configarations app;

	@Before
	public void startService() throws Exception {
		service = HotelService.start();
		// Reset so that every test starts with the service answering; a test that sets down must
		// do so after this runs.
		service.down = false;
		app = (Configarations) RuntimeEnvironment.getApplication();
		// AsyncTask bodies run at once on the calling thread, while onPostExecute is still posted
		// to the main looper, hence idle() in the helpers.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** extras in name, value pairs */
	protected static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		// An odd count of extras throws ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return open(screen, intent);
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() drives the activity to resumed and visible, and idle then runs what it posted.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** the device loses its network */
	protected void offline() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	protected Intent next() {
		// Each call removes the intent it returns, so a second call sees the next intent or null.
		return shadowOf(app).getNextStartedActivity();
	}

	/** the screen a tap on the list's row opens */
	protected Intent tap(AdapterView<?> list, int position) {
		// No row view is passed, and the position doubles as the id.
		list.performItemClick(null, position, position);
		idle();
		return next();
	}

	protected Intent click(View view) {
		view.performClick();
		idle();
		return next();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.findViewById(id));
	}

	protected static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** the title line of a grid row as its adapter draws it */
	protected static String row(AdapterView<?> list, int position) {
		return text(list.getAdapter().getView(position, null, list).findViewById(R.id.grid_large_text));
	}

	protected static Bitmap bitmap(View view) {
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
	}
}
