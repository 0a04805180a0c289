/*
 * Says which of the finder's two views is showing: the map or the list.
 */
package com.zaldalin.fac.finder.views;

public enum ViewMode {
	SHOWING_MAP,
	SHOWING_LIST
}
