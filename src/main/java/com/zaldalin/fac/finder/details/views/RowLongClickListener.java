/*
 * Copies the text of a long-pressed details row to the clipboard and confirms with a short toast.
 * The row is read from the shared adapter by its position.
 */
package com.zaldalin.fac.finder.details.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zaldalin.fac.utils.sharing.ClipboardUtils;

import de.telekom.hotspotpro.R;

class RowLongClickListener implements AdapterView.OnItemLongClickListener {
	final DetailsRowAdapter adapter;
	final DetailsFragment fragment;
	
	RowLongClickListener(DetailsFragment fragment, DetailsRowAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}
	
	@Override
	public boolean onItemLongClick(final AdapterView<?> list, View view, final int itemIndex, long arg) {
		// Copy the text in the clicked item to the clipboard.
    	ClipboardUtils.copyToClipboard(adapter.getItem(itemIndex).getText(), fragment.getActivity());
    	
    	// Put up the toast "Copied to clipboard".
    	fragment.showToast(fragment.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT);
		// Returning true consumes the long press, so the row's normal click handler does not also
		// fire.
		return true;
	}

}
