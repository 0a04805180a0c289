package com.zaldalin.fac.finder.model;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;

/**
 * One row of the refine list, with the layout it is drawn with and, for type and category rows,
 * the site type or category it toggles.
 */
public class RefineItem {

	private final RefineItemType type;
	private final int layoutId;
	private final String title;
	/**
	 * Set only by the site type constructor. It is null for every other kind of row.
	 */
	private HSFSiteType siteType;
	/**
	 * Set only by the site category constructor. It is null for every other kind of row.
	 */
	private HSFSiteCategory siteCategory;

	/**
	 * Used for header and keyword rows, which leave siteType and siteCategory null.
	 */
	public RefineItem(RefineItemType type, int layoutId, String title) {
		this.type = type;
		this.layoutId = layoutId;
		this.title = title;
	}

	/**
	 * The type is always SITETYPE here, so getSiteCategory returns null.
	 */
	public RefineItem(int layoutId, String title, HSFSiteType siteType) {
		this(RefineItemType.SITETYPE, layoutId, title);
		this.siteType = siteType;
	}

	public RefineItem(int layoutId, String title, HSFSiteCategory siteCategory) {
		this(RefineItemType.SITECATEGORY, layoutId, title);
		this.siteCategory = siteCategory;
	}

	public RefineItemType getType() {
		return type;
	}

	public int getLayoutId() {
		return layoutId;
	}

	public String getTitle() {
		return title;
	}

	public HSFSiteType getSiteType() {
		return siteType;
	}

	public HSFSiteCategory getSiteCategory() {
		return siteCategory;
	}
}
