/*
 * Turns a site category id into a display name. getCategoryName first checks that the id exists in
 * the finder session's category list. It then prefers a localized string found by reflection on a
 * StringResources field named sitecategory_ plus the id. Without one it uses the category's own
 * description. The misc default is used when the id is unknown or the list could not be loaded.
 */
package com.zaldalin.fac.utils.sites;

import android.content.Context;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.StringResources;
import com.zaldalin.fac.finder.LibraryUnavailableException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;
import com.zaldalin.hsflibrary.PublicClasses.SiteCategoryException;

import de.telekom.hotspotpro.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SiteCategoryNames {
	private static int getResourceId(String resourceName, Context context,
			Class<?> classObj) {
		int resId = -1;
		try {
			Field field;
			field = classObj.getDeclaredField(resourceName);

			// Reads a static int field, so the object argument is ignored. A missing field leaves
			// -1.
			resId = field.getInt(field);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resId;
	}
	
	private static String lookupCategoryName(String categoryId, Context ctx) {
		String name = null;
		String reference = "sitecategory_" + categoryId;
		int idref = getResourceId(reference, ctx, StringResources.class);
		try {
			// getString(-1) throws, and the catch below turns that into a missing name.
			name = ctx.getString(idref);
			if(StringUtils.isAnyBlank(name) ) {
				name = null;
			}
		} catch (Throwable e) {
			name = null;
		}

		return name;
	}

	public static String getCategoryName(String categoryId, Context context,
			BaseActivity parentActivity) {
		String name = null;
		ArrayList<HSFSiteCategory> cats = null;

		try {
			cats = parentActivity.createFinderSession().getSiteCategories();
		} catch (LibraryUnavailableException e1) {
		} catch (SiteCategoryException e1) {
			e1.printStackTrace();
		}

		// the list stays null when the categories could not be loaded
		if (cats != null) {
			for (HSFSiteCategory cat : cats) {
				if (cat.getIdentifier().equals(categoryId)) {
					name = lookupCategoryName(categoryId, context);
					if ( !StringUtils.isAnyBlank(name) ) {
						// we found a local category name.
					} else
						name = cat.getDescription();
					return name;
				}
			}
		}

		name = context.getString(R.string.default_category_misc);

		return name;
	}
}
