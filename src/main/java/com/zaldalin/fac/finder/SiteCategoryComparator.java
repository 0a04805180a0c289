package com.zaldalin.fac.finder;

import android.content.Context;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.utils.sites.SiteCategoryNames;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;

import java.util.Comparator;

/**
 * Orders HSFSiteCategory objects alphabetically by their display name, ignoring case.
 */
public class SiteCategoryComparator implements Comparator {
	Context context;
	BaseActivity activity;

	public SiteCategoryComparator(Context context, BaseActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	public int compareSiteCategories(HSFSiteCategory tmp1, HSFSiteCategory tmp2) {
		String t1 = SiteCategoryNames.getCategoryName(tmp1.getIdentifier(), this.context, this.activity);
		String t2 = SiteCategoryNames.getCategoryName(tmp2.getIdentifier(), this.context, this.activity);
		// Case is ignored, so "cafe" and "Cafe" compare as equal and keep their relative order in
		// a stable sort.
		return t1.compareToIgnoreCase(t2);
	}

	@Override
	public int compare(Object first, Object second) {
		// Raw Comparator: anything other than an HSFSiteCategory fails the cast. Names are looked
		// up again on every comparison.
		return compareSiteCategories((HSFSiteCategory) first, (HSFSiteCategory) second);
	}
}
