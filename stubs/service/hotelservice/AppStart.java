/*
 * The start (not a test): starts the web-service stand-in and, in Robolectric, launches the app as
 * the launcher would, lets the connection check, the 5 s countdown and the downloads run until it
 * hands over to the intro screen, then prints that screen's visible texts and writes a picture of
 * it to target/start-screen.png. Run it with: mvn -B test-compile exec:exec
 */
package hotelservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AppStart {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Launch.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Launch {

		@Test
		public void launch() throws Exception {
			HotelService.start();
			Application app = RuntimeEnvironment.getApplication();
			// the device's IMEI, which Robolectric leaves unset
			shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
					.setDeviceId("356938035643809");
			Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
					.asSubclass(Activity.class), launcher).setup();
			Intent next = null;
			for (int i = 0; i < 300 && next == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				next = shadowOf(app).getNextStartedActivity();
			}
			System.out.println("The app opened " + next.getComponent().getShortClassName());
			Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			View root = screen.getWindow().getDecorView();
			Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(picture);
			root.draw(canvas);
			printTexts(root);
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("-- dialog --");
				printTexts(dialog.getWindow().getDecorView());
				dialog.getWindow().getDecorView().draw(canvas);
			}
			try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Picture of the screen: target/start-screen.png");
		}

		private static void printTexts(View view) {
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			if (view instanceof TextView) {
				TextView text = (TextView) view;
				if (text.getText().length() > 0) {
					System.out.println(text.getClass().getSimpleName() + ": " + text.getText());
				} else if (view instanceof EditText && text.getHint() != null) {
					System.out.println(text.getClass().getSimpleName() + " [" + text.getHint() + "]");
				}
			}
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					printTexts(group.getChildAt(i));
				}
			}
		}
	}
}
