/*
 * Robolectric tests of the screens that download a list when they open. In one case the test
 * service answers nothing, and every list must stay empty. The other holds each download's task
 * and destroys the screen while its loading dialog shows. It then runs the task and expects the
 * dialog closed and no adapter set on the destroyed screen.
 */
package com.ralverex.kingsbury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;

import com.ralverex.kingsbury.utils.ElementName;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** the screens that download their list: a server that answers nothing, and a screen left while loading */
public class LoadingTest extends AppTestBase {

	/**
	 * Counts the rows of the list view with the given id. The AdapterView cast covers both the
	 * GridView and the ListView screens.
	 */
	private static int count(Activity screen, int list) {
		return ((AdapterView<?>) screen.findViewById(list)).getCount();
	}

	@Test
	public void noAnswerLeavesTheListsEmpty() {
		service.down = true;
		// The section key is stored before opening, because the detail screen needs one to pick
		// its list.
		app.setSelectedDetailPossition(ElementName.ROOMS.getKey());
		assertEquals(0, count(open(DetailActivity.class, "title", "Rooms"), R.id.inner_detail_list));
		assertEquals(0, count(open(HotelActivity.class, "type", "hotel"), R.id.hotel_list));
		assertEquals(0, count(open(BanquetActivity.class), R.id.banquet_detail_list));
		assertEquals(0, count(open(AboutKingsburyActivity.class, "type", "rooms", "title", "Rooms"), R.id.kings_grid));
	}

	private void leaveWhileLoading(Class<? extends Activity> screen, int list) {
		List<Runnable> held = new ArrayList<>();
		// Every queued task goes into this list instead of running, so the download is still
		// pending when the screen is torn down.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		ActivityController<? extends Activity> controller = Robolectric
				.buildActivity(screen, new Intent(app, screen).putExtra("type", "hotel")).setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Closing the screen must also dismiss the dialog it showed.
		controller.pause().stop().destroy();
		assertFalse(screen.getSimpleName(), loading.isShowing());
		// Running the held tasks now delivers the download to a destroyed screen, and the list
		// must be left without an adapter.
		held.forEach(Runnable::run);
		idle();
		assertNull(screen.getSimpleName(), ((AdapterView<?>) controller.get().findViewById(list)).getAdapter());
	}

	@Test
	public void leavingWhileLoadingClosesTheDialogAndDropsTheDownload() {
		app.setSelectedDetailPossition(ElementName.ROOMS.getKey());
		leaveWhileLoading(DetailActivity.class, R.id.inner_detail_list);
		leaveWhileLoading(HotelActivity.class, R.id.hotel_list);
		leaveWhileLoading(BanquetActivity.class, R.id.banquet_detail_list);
		leaveWhileLoading(AboutKingsburyActivity.class, R.id.kings_grid);
		leaveWhileLoading(TemptingOffers.class, R.id.tempting_list);
	}
}
