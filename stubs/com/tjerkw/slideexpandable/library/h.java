/*
 * Stand-in for the slide-expandable list library (com.tjerkw.slideexpandable.library): the
 * listener told when a row of the expandable list opens or closes. The names are the shrunk ones
 * the app implements.
 */
package com.tjerkw.slideexpandable.library;

import android.view.View;

public interface h {

	/** A row was opened (its position) or the open row was closed (-1). */
	void a(int position);

	/** The open row's view was drawn, so it can be marked. */
	void a(View view);
}
