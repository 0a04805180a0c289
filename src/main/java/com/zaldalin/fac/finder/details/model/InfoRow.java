package com.zaldalin.fac.finder.details.model;

/**
 * One row of the hotspot details list: an icon, the text (also what a long press copies), and what
 * a tap does, or null when a tap does nothing.
 */
public class InfoRow {

	/**
	 * What tapping a row does with its text.
	 */
	public enum Action {
		DIRECTIONS,
		PHONE,
		WEBSITE
	}

	private final int iconResource;

	private final String text;

	/**
	 * Null means a tap does nothing; the text can still be copied with a long press.
	 */
	private final Action action;

	public InfoRow(int iconResource, String text, Action action) {
		this.iconResource = iconResource;
		this.text = text;
		this.action = action;
	}

	public int getIconResource() {
		return iconResource;
	}

	public String getText() {
		return text;
	}

	public Action getAction() {
		return action;
	}
}
