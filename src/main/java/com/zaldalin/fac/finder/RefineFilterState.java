package com.zaldalin.fac.finder;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.utils.sites.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * The refine filter the user set: the site types and site categories picked and a keyword. A
 * hotspot passes when its type is picked (or no type is), its category is picked (or no category
 * is), and its name or address contains the keyword (or there is none).
 */
public class RefineFilterState {

	private static RefineFilterState instance;

	/**
	 * Identifiers are stored rather than objects, so picks still match when the type and category
	 * lists are loaded again.
	 */
	private final HashSet<String> siteTypes = new HashSet<String>();
	private final HashSet<String> siteCategories = new HashSet<String>();
	/**
	 * Null or blank means no keyword.
	 */
	private String searchText;

	private RefineFilterState() {
	}

	public static synchronized RefineFilterState getInstance() {
		if (instance == null)
			instance = new RefineFilterState();
		return instance;
	}

	/** True when any type, category or keyword narrows the results. */
	public boolean isRefined(BaseActivity activity) {
		// activity is not read here.
		return !siteTypes.isEmpty() || !siteCategories.isEmpty() || !StringUtils.isAnyBlank(searchText);
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public void clearAll() {
		siteTypes.clear();
		siteCategories.clear();
		// Cleared to null, which isRefined and filterHotspots treat as no keyword.
		searchText = null;
	}

	public boolean isSiteTypeSelected(HSFSiteType type) {
		return siteTypes.contains(type.getIdentifier());
	}

	public void setSiteTypeSelected(HSFSiteType type, boolean selected) {
		if (selected)
			siteTypes.add(type.getIdentifier());
		else
			siteTypes.remove(type.getIdentifier());
	}

	public boolean isSiteCategorySelected(HSFSiteCategory category) {
		return siteCategories.contains(category.getIdentifier());
	}

	public void setSiteCategorySelected(HSFSiteCategory category, boolean selected) {
		if (selected)
			siteCategories.add(category.getIdentifier());
		else
			siteCategories.remove(category.getIdentifier());
	}

	/** The picked ones among the given site types (empty when none is picked). */
	public ArrayList<HSFSiteType> filterSiteTypes(ArrayList<HSFSiteType> types) {
		// Kept in the order of the given list, not the order of picking.
		ArrayList<HSFSiteType> picked = new ArrayList<HSFSiteType>();
		if (types != null) {
			for (HSFSiteType type : types) {
				if (isSiteTypeSelected(type))
					picked.add(type);
			}
		}
		return picked;
	}

	/** The picked ones among the given site categories (empty when none is picked). */
	public ArrayList<HSFSiteCategory> filterSiteCategories(ArrayList<HSFSiteCategory> categories) {
		ArrayList<HSFSiteCategory> picked = new ArrayList<HSFSiteCategory>();
		if (categories != null) {
			for (HSFSiteCategory category : categories) {
				if (isSiteCategorySelected(category))
					picked.add(category);
			}
		}
		return picked;
	}

	/** The hotspots that pass the filter, in their order. */
	public ArrayList<HSFHotspot> filterHotspots(ArrayList<HSFHotspot> hotspots) {
		// Null in gives null out, which is not the same as an empty list; AdManager depends on
		// this.
		if (hotspots == null)
			return null;
		// Trimmed and lower-cased in the device locale, so "  Café " searches for "café". A blank
		// text leaves keyword null and skips the text test.
		String keyword = StringUtils.isAnyBlank(searchText) ? null : searchText.trim().toLowerCase(Locale.getDefault());
		ArrayList<HSFHotspot> passed = new ArrayList<HSFHotspot>();
		for (HSFHotspot h : hotspots) {
			// An empty set means no restriction. A hotspot's type uid is compared with the picked
			// site type identifiers, so both must come from the same id space.
			if (!siteTypes.isEmpty() && !siteTypes.contains(h.getTypeUID()))
				continue;
			if (!siteCategories.isEmpty() && !siteCategories.contains(h.getCategoryUID()))
				continue;
			if (keyword != null) {
				StringBuilder text = new StringBuilder();
				// Null parts are skipped. Parts are joined with spaces, so a keyword can match
				// across two fields: name "Main" and address "Street 1" give "main street 1 ",
				// which contains "main street".
				for (String part : new String[]{h.getName(), h.getAddress1(), h.getAddress2(), h.getTown(), h.getPostcode()}) {
					if (part != null)
						text.append(part.toLowerCase(Locale.getDefault())).append(' ');
				}
				if (text.indexOf(keyword) < 0)
					continue;
			}
			passed.add(h);
		}
		return passed;
	}
}
