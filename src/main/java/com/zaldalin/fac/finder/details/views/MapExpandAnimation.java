package com.zaldalin.fac.finder.details.views;

import android.view.View;

/**
 * Animates the view height from startHeight up by heightDelta and then sets endHeight exactly,
 * focusing the hotspot once the size is final.
 */
class MapExpandAnimation extends DetailsHeightAnimation {

	MapExpandAnimation(DetailsFragment fragment, View expandingView, int heightDelta, int startHeight, int endHeight) {
		// -heightDelta is passed on, so a positive heightDelta grows the view upward from
		// startHeight, as the class comment describes.
		super(fragment, expandingView, startHeight, -heightDelta, endHeight, fragment.hotspot);
	}
}
