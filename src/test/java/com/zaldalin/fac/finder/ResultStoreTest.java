package com.zaldalin.fac.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

/** The finder's result store: results, the refine filter over them, and the selection. */
@RunWith(RobolectricTestRunner.class)
public class ResultStoreTest {

	private BaseActivity activity;
	private final ArrayList<String> broadcasts = new ArrayList<String>();

	private static HSFHotspot hotspot(String uid, String type, String category, String name) {
		HSFHotspot h = new HSFHotspot();
		h.setUID(uid);
		h.setTypeUID(type);
		h.setCategoryUID(category);
		h.setName(name);
		return h;
	}

	@Before
	public void setUp() {
		// Only used as a Context, so the activity is created but never set up.
		activity = Robolectric.buildActivity(BaseActivity.class).get();
		// The filter is a singleton, so a choice left by an earlier test would narrow these
		// results.
		RefineFilterState.getInstance().clearAll();
		HSFResultSet rs = new HSFResultSet();
		ArrayList<HSFHotspot> list = new ArrayList<HSFHotspot>();
		// Types are 4, 6, 4 and categories 4, 5, 5: type 4 matches uids 1 and 3, and category 5
		// matches uids 2 and 3.
		list.add(hotspot("1", "4", "4", "Station Cafe"));
		list.add(hotspot("2", "6", "5", "Central Library"));
		list.add(hotspot("3", "4", "5", "Harbour Cafe"));
		rs.setResults(list);
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent.getAction());
			}
		};
		IntentFilter filter = new IntentFilter("result_set_changed_action");
		filter.addAction("selected_result_changed_action");
		// Registered before the results are stored, so their announcement is recorded too.
		LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
		AdManager.getInstance().updateResults(rs, activity);
		// LocalBroadcastManager delivers on the main looper, so nothing reaches the receiver until
		// the looper runs.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void refineFiltersResultsByTypeCategoryAndKeyword() {
		AdManager store = AdManager.getInstance();
		RefineFilterState refine = RefineFilterState.getInstance();
		assertEquals(3, store.getHotspots().size());
		assertFalse(refine.isRefined(activity));

		refine.setSiteTypeSelected(new HSFSiteType("Cafe", "4"), true);
		store.updateResults(activity);
		assertEquals(2, store.getHotspots().size());
		// The total still counts all three; only the shown list is filtered.
		assertEquals(3, store.getTotalCount());

		// Type and keyword apply together, and the lower-case keyword still matches "Harbour
		// Cafe".
		refine.setSearchText("harbour");
		store.updateResults(activity);
		assertEquals(1, store.getHotspots().size());
		assertEquals("Harbour Cafe", store.getHotspots().get(0).getName());

		refine.setSearchText("");
		refine.setSiteTypeSelected(new HSFSiteType("Cafe", "4"), false);
		refine.setSiteCategorySelected(new com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory("Partner", "5"), true);
		store.updateResults(activity);
		assertEquals(2, store.getHotspots().size());
		assertTrue(refine.isRefined(activity));

		refine.clearAll();
		// Emptied first, so the check below proves that this update announced itself.
		broadcasts.clear();
		store.updateResults(activity);
		assertEquals(3, store.getHotspots().size());
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(broadcasts.contains("result_set_changed_action"));
	}

	@Test
	public void selectionByUidIsAnnouncedAndClearedByMinusOneOrUnknownUid() {
		AdManager store = AdManager.getInstance();
		// The store outlives each test, so clearing first makes the next selection a change that
		// gets announced.
		store.setSelectedHotspot(-1L, activity);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		broadcasts.clear();
		store.setSelectedHotspot(2L, activity);
		assertEquals("Central Library", store.getSelectedHotspot().getName());
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(broadcasts.contains("selected_result_changed_action"));

		store.setSelectedHotspot(-1L, activity);
		assertNull(store.getSelectedHotspot());

		store.setSelectedHotspot(3L, activity);
		// A uid that is not in the results clears the selection rather than keeping uid 3.
		store.setSelectedHotspot(99L, activity);
		assertNull(store.getSelectedHotspot());

		HSFHotspot favourite = hotspot("7", "6", "4", "Favourite elsewhere");
		// This overload accepts a hotspot outside the results and keeps that very instance.
		store.setSelectedHotspot(favourite);
		assertSame(favourite, store.getSelectedHotspot());
	}
}
