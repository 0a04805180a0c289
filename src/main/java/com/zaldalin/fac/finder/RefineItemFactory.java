package com.zaldalin.fac.finder;

import android.content.Context;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.model.RefineItem;
import com.zaldalin.fac.finder.model.RefineItemType;
import com.zaldalin.fac.finder.views.RefineFragment;
import com.zaldalin.fac.utils.sites.SiteCategoryNames;
import com.zaldalin.fac.utils.sites.SiteTypeNames;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

/**
 * Builds the refine list: the keyword box, then the site types, then the site categories, each
 * section under its header. A section with nothing in it is left out.
 */
public class RefineItemFactory {

	private final Context context;

	public RefineItemFactory(Context context) {
		this.context = context;
	}

	public ArrayList<RefineItem> createItems(RefineFragment fragment, ArrayList<HSFSiteType> siteTypes, ArrayList<HSFSiteCategory> siteCategories) {
		// Null when the fragment is not attached; here it is only passed on to the name lookups.
		BaseActivity activity = (BaseActivity) fragment.getActivity();
		ArrayList<RefineItem> items = new ArrayList<RefineItem>();

		// The keyword section is always present, even with no types or categories. For example, 3
		// types and no categories give 2 + 1 + 3 = 6 items.
		items.add(new RefineItem(RefineItemType.HEADER, R.layout.refine_header_row, context.getString(R.string.refine_header_keyword_search)));
		items.add(new RefineItem(RefineItemType.KEYWORDSEARCH, R.layout.refine_keyword_row, null));

		// A null or empty list leaves out both the header and the section.
		if (siteTypes != null && siteTypes.size() > 0) {
			items.add(new RefineItem(RefineItemType.HEADER, R.layout.refine_header_row, context.getString(R.string.refine_header_site_types)));
			for (HSFSiteType type : siteTypes) {
				// Items follow the order of the given list; no sorting happens here.
				items.add(new RefineItem(R.layout.base_refine_item_row, SiteTypeNames.getTypeName(type.getIdentifier(), context, activity), type));
			}
		}

		if (siteCategories != null && siteCategories.size() > 0) {
			items.add(new RefineItem(RefineItemType.HEADER, R.layout.refine_header_row, context.getString(R.string.refine_header_site_categories)));
			for (HSFSiteCategory category : siteCategories) {
				items.add(new RefineItem(R.layout.base_refine_item_row, SiteCategoryNames.getCategoryName(category.getIdentifier(), context, activity), category));
			}
		}

		return items;
	}
}
