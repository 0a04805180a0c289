package com.zaldalin.fac.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Favourites are kept in the app's preferences, so a new manager (a restarted app) still has them. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	private static HSFHotspot hotspot(String uid) {
		HSFHotspot h = new HSFHotspot();
		h.setUID(uid);
		return h;
	}

	@Test
	public void favouritesSurviveANewManagerAndCanBeToggledOffAndCleared() {
		Context context = RuntimeEnvironment.getApplication();
		FavoritesManager first = new FavoritesManager(context);
		first.toggleFavorite(hotspot("11"));
		first.toggleFavorite(hotspot("12"));
		// A second toggle removes 11.
		first.toggleFavorite(hotspot("11"));
		// Adding 13 leaves two favourites, 12 and 13.
		first.addFavoriteHotspot(hotspot("13"));

		// A new manager reads only what the preferences kept.
		FavoritesManager afterRestart = new FavoritesManager(context);
		assertFalse(afterRestart.isFavorite(hotspot("11")));
		assertTrue(afterRestart.isFavorite(hotspot("12")));
		assertEquals(2, afterRestart.getFavoriteIds().size());

		afterRestart.clearFavorites();
		// Yet another manager shows that the clearing was stored too.
		assertEquals(0, new FavoritesManager(context).getFavoriteIds().size());
	}
}
