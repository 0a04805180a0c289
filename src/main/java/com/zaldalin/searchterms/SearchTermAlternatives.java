package com.zaldalin.searchterms;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Other spellings of a place name typed into the search: German umlauts and ß written out
 * ("München" as "Muenchen", "Straße" as "Strasse") and written-out forms turned back into umlauts.
 * An offline search looks each of them up as well.
 */
public class SearchTermAlternatives {

	private static final String[][] SPELLINGS = {
			{"ä", "ae"}, {"ö", "oe"}, {"ü", "ue"}, {"Ä", "Ae"}, {"Ö", "Oe"}, {"Ü", "Ue"}, {"ß", "ss"}};

	private static SearchTermAlternatives instance;

	private SearchTermAlternatives() {
	}

	public static synchronized SearchTermAlternatives getInstance(Context context) {
		if (instance == null)
			instance = new SearchTermAlternatives();
		return instance;
	}

	/** The other spellings of the term, or null when it has none. */
	public ArrayList<String> getAlternatives(String term) {
		if (term == null)
			return null;
		String writtenOut = term;
		String umlauts = term;
		// Each pair is applied in both directions, but "ss" is never turned back into "ß". So
		// "Strasse" gives no "Straße".
		for (String[] spelling : SPELLINGS) {
			writtenOut = writtenOut.replace(spelling[0], spelling[1]);
			if (!spelling[0].equals("ß"))
				umlauts = umlauts.replace(spelling[1], spelling[0]);
		}
		// A set keeps the written-out form first. When both forms come out the same, only one is
		// kept.
		LinkedHashSet<String> alternatives = new LinkedHashSet<String>();
		alternatives.add(writtenOut);
		alternatives.add(umlauts);
		// The term itself is dropped. "München" yields only ["Muenchen"], and "Muenchen" yields
		// only ["München"].
		alternatives.remove(term);
		return alternatives.isEmpty() ? null : new ArrayList<String>(alternatives);
	}
}
