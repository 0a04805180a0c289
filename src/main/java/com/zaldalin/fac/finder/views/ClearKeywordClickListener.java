/*
 * Clears the refine fragment's keyword text when the clear button of the keyword row is tapped.
 */
package com.zaldalin.fac.finder.views;

import android.view.View;

class ClearKeywordClickListener implements View.OnClickListener {

    final RefineAdapter adapter;

    ClearKeywordClickListener(RefineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.clearSearchText();
    }
}
