package com.ralverex.kingsbury.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sorts screens into the classes the layouts are drawn for and scales grid images to the screen.
 */
public class ScreenSizeIdentifier {

	/**
	 * "smallphone" for small and normal screens, "smalltab" for large and "largetab" for xlarge;
	 * read from the configuration, so it needs no earlier call
	 */
	public static String getTabDevice(Activity activity) {
		int screenClass = activity.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		if (screenClass == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			return "largetab";
		} else if (screenClass == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			return "smalltab";
		}
		return "smallphone";
	}

	/**
	 * stores the screen class, the orientation and the weight: how many times wider the screen is
	 * than the 320 dp the layouts are drawn for
	 */
	public static void screenIdentifier(Activity activity) {
		Configuration configuration = activity.getResources().getConfiguration();
		Configarations configarations = (Configarations) activity.getApplication();
		configarations.setScreenClass(configuration.screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK);
		configarations.setScreenOriantation(configuration.orientation);
		configarations.setWeight(configuration.screenWidthDp / 320.0);
	}

	/**
	 * sets the view's size to the given dp size scaled by the stored weight
	 */
	public static void resizedLaout(Activity activity, View view, ImageSize size) {
		double scale = ((Configarations) activity.getApplication()).getWeight()
				* activity.getResources().getDisplayMetrics().density;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = (int) (size.getWidth() * scale);
		params.height = (int) (size.getHeight() * scale);
		view.setLayoutParams(params);
	}
}
