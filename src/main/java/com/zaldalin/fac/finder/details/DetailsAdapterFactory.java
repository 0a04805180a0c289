package com.zaldalin.fac.finder.details;

import android.content.Context;

import com.zaldalin.fac.finder.details.model.InfoRow;
import com.zaldalin.fac.finder.details.views.DetailsRowAdapter;

import java.util.ArrayList;

/**
 * Creates the list adapter for the details rows.
 */
public class DetailsAdapterFactory {

	/**
	 * layoutId and rows are passed to the adapter unchanged.
	 */
	public static DetailsRowAdapter createAdapter(Context context, int layoutId, ArrayList<InfoRow> rows) {
		return new DetailsRowAdapter(context, layoutId, rows);
	}
}
