/*
 * Turns a site type id into a display name. Unlike the category lookup, it first tries the
 * localized string sitetype_ plus the id without consulting the finder session. Only when that is
 * blank does it search the session's type list for a matching description. The misc default is
 * used when the list fails to load or the id is absent.
 */
package com.zaldalin.fac.utils.sites;

import android.content.Context;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.StringResources;
import com.zaldalin.fac.finder.LibraryUnavailableException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;
import com.zaldalin.hsflibrary.PublicClasses.SiteTypeException;

import de.telekom.hotspotpro.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SiteTypeNames {
	private static int getResourceId(String resourceName, Context context,
			Class<?> classObj) {
		int resId = -1;
		try {
			Field field;
			field = classObj.getDeclaredField(resourceName);
			// Static field read; -1 when there is no such field, which makes getString throw in
			// lookupTypeName.
			resId = field.getInt(field);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resId;
	}
	
	private static String lookupTypeName(String typeId, Context ctx) {
		String name = null;
		String reference = "sitetype_" + typeId;
		int idref = getResourceId(reference, ctx, StringResources.class);
		try {
			name = ctx.getString(idref);
			// isAnyBlank also treats "0x" as blank, so such a resource counts as missing.
			if(StringUtils.isAnyBlank(name) ) {
				name = null;
			}
		} catch (Throwable e) {
			name = null;
		}

		return name;
	}
	
	public static String getTypeName(String typeId, Context context,
			BaseActivity parentActivity) {
		String name = lookupTypeName(typeId, context);
		if ( StringUtils.isAnyBlank(name) ) {
			name = fetchTypeName(typeId, context, parentActivity);
		}
		return name;
	}

	public static String fetchTypeName(String typeId, Context context,
			BaseActivity parentActivity) {
		String name = null;
		ArrayList<HSFSiteType> types = null;

		try {
			types = parentActivity.createFinderSession().getSiteTypes();
		} catch (SiteTypeException e) {
			e.printStackTrace();
			// Both load failures fall back to the same default label that is used for an unknown
			// id.
			return context.getString(R.string.default_category_misc);
		} catch (LibraryUnavailableException e) {
			e.printStackTrace();
			return context.getString(R.string.default_category_misc);
		}

		for (HSFSiteType type : types) {
			if (type.getIdentifier().equals(typeId)) {
				 name =  type.getDescription();
				return name;
			}
		}

		name = context.getString(R.string.default_category_misc);

		return name;
	}
}
