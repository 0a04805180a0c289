/*
 * Base for list screens that keeps the list's scroll position across pause and resume. The
 * position is saved on pause and on any click. On resume, the subclass hooks onShow and
 * refreshList run before the position is restored, so it applies to the refreshed rows.
 * getFinderFragment requires the parent fragment to be a FinderFragment.
 */
package com.zaldalin.fac.finder.views;

import android.view.View;
import android.widget.ListView;

import com.zaldalin.fac.BaseFragment;

public class BaseListFragment extends BaseFragment implements View.OnClickListener {
    protected int viewMode;
    protected ListView listView;
    protected int selection = 0;
    private int cachedScrollPositionYOffset = 0;
    private int cachedScrollPosition = 0;

    /**
     * Saves the first visible row and the pixel offset of its top. For example, row 12 scrolled
     * 30px out of view gives 12 and -30. An empty list records offset 0. The subclass must set
     * listView before this runs.
     */
    private void saveScrollPosition() {
        cachedScrollPosition = listView.getFirstVisiblePosition();
        View v = listView.getChildAt(0);
        cachedScrollPositionYOffset = (v == null) ? 0 : v.getTop();
    }

    private void restoreScrollPosition() {
        listView.setSelectionFromTop(cachedScrollPosition, cachedScrollPositionYOffset);
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public int getViewMode() {
        return this.viewMode;
    }

    public void refreshList() {

    }

    protected FinderFragment getFinderFragment( ) {
        return (FinderFragment)getParentFragment();
    }

    public void onShow() {

    }

    public void onHide() {

    }

    public void onRefresh2() {

    }

    public void refreshViews() {

    }

    public void loadShare() {

    }

    @Override
    public void onClick(View v) {
        saveScrollPosition();

    }

    @Override
    public void onPause() {
        super.onPause();
        saveScrollPosition();
    }

    @Override
    public void onResume() {
        super.onResume();

        onShow();
        refreshList();

        restoreScrollPosition();
    }

}
