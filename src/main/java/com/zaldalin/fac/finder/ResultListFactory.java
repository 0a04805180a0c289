/*
 * Builds list adapters for hotspot results; each call returns a new HotspotRowAdapter over the
 * given list, declared as HotspotListAdapter so callers depend only on that type.
 */
package com.zaldalin.fac.finder;

import android.content.Context;

import com.zaldalin.fac.finder.views.BaseListFragment;
import com.zaldalin.fac.finder.views.HotspotListAdapter;
import com.zaldalin.fac.finder.views.HotspotRowAdapter;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import java.util.ArrayList;

/** Factory responsible for producing view adapters used to display HSFHotspots in lists. */
public class ResultListFactory {

	public static HotspotListAdapter createHotspotAdapter(Context context, int resourceId,
			ArrayList<HSFHotspot> hotspots, BaseListFragment fragment) {
		return new HotspotRowAdapter(context, resourceId, hotspots, fragment);
	}
}
