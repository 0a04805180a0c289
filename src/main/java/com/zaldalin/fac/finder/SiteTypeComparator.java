/*
 * Orders site types by the display name SiteTypeNames gives for each identifier, ignoring case.
 */
package com.zaldalin.fac.finder;

import android.content.Context;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.utils.sites.SiteTypeNames;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;

import java.util.Comparator;

public class SiteTypeComparator implements Comparator {
	Context context;
	BaseActivity activity;
	
	public SiteTypeComparator(Context context, BaseActivity activity) {
        this.context = context;
        this.activity = activity;
    }
	
	public int compareSiteTypes(HSFSiteType tmp1, HSFSiteType tmp2) {
		String t1 = SiteTypeNames.getTypeName(tmp1.getIdentifier(), this.context, this.activity);
		String t2 = SiteTypeNames.getTypeName(tmp2.getIdentifier(), this.context, this.activity);
		// Compares character by character after case folding, so "bar" sorts before "Cafe" and
		// "hotel" against "Hotel" returns 0.
		return t1.compareToIgnoreCase(t2);
	}
	
	/**
	 * Raw Comparator: both arguments are cast, so anything other than an HSFSiteType throws
	 * ClassCastException.
	 */
	@Override
	public int compare(Object first, Object second) {
		return compareSiteTypes((HSFSiteType) first, (HSFSiteType) second);
	}
}
