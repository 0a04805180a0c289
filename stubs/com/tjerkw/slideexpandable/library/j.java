/*
 * Stand-in for the slide-expandable list library (com.tjerkw.slideexpandable.library): the list
 * adapter wrapper that gives each row a toggle button opening and closing the row's expandable
 * part, one row open at a time. Plain show/hide instead of the library's slide animation. The
 * names are the shrunk ones the app calls.
 */
package com.tjerkw.slideexpandable.library;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class j extends BaseAdapter {

	private final ListAdapter wrapped;
	private final int toggleButtonId;
	private final int expandableViewId;
	private final h listener;
	private int openPosition = -1;

	public j(ListAdapter wrapped, int toggleButtonId, int expandableViewId, h listener) {
		this.wrapped = wrapped;
		this.toggleButtonId = toggleButtonId;
		this.expandableViewId = expandableViewId;
		this.listener = listener;
		wrapped.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	/** Opens the row at this position (-1 closes all) without telling the listener. */
	public void a(int position) {
		openPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrapped.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return wrapped.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return wrapped.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return wrapped.isEnabled(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View row = wrapped.getView(position, convertView, parent);
		View expandable = row.findViewById(expandableViewId);
		if (expandable != null)
			expandable.setVisibility(position == openPosition ? View.VISIBLE : View.GONE);
		View toggle = row.findViewById(toggleButtonId);
		if (toggle != null) {
			toggle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openPosition = (openPosition == position) ? -1 : position;
					notifyDataSetChanged();
					if (listener != null)
						listener.a(openPosition);
				}
			});
		}
		if (position == openPosition && listener != null)
			listener.a(row);
		return row;
	}
}
