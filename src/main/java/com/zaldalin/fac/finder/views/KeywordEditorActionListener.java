/*
 * Forwards only the Done IME action to the refine fragment's onSearchAction. Returning false
 * leaves every action unconsumed, so the TextView's default handling still runs.
 */
package com.zaldalin.fac.finder.views;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class KeywordEditorActionListener implements TextView.OnEditorActionListener {

    final RefineAdapter adapter;

    KeywordEditorActionListener(RefineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            adapter.fragment.onSearchAction(textView, actionId);
        }
        return false;
    }
}
