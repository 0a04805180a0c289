/*
 * Dialog for narrowing hotspot results by search text, site types and site categories, all held in
 * the shared RefineFilterState. Each user action updates that state. refreshResults then
 * recomputes the filtered type and category lists, loading and sorting the full lists from a
 * finder session only while they are missing. The filtered lists go to the adapter, the list is
 * redrawn and AdManager is asked to update its results. The title shows a result count when the
 * state reports itself refined. A local receiver for result_set_changed_action is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.zaldalin.fac.finder.views;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.finder.RefineActivity;
import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.utils.analytics.AnalyticsEvents;
import com.zaldalin.fac.utils.device.ScreenUtils;
import com.zaldalin.fac.utils.sites.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.SiteCategoryException;
import com.zaldalin.hsflibrary.PublicClasses.SiteTypeException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Refine fragment for filtering Site Types/Site Categories
 */
public class RefineFragment extends BaseDialogFragment implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener {

    /**
     * Holds the search field text. refreshResults, onSearchAction and onDetach copy it into
     * filterSettings, while clearFilters and clearSearchText set it to null.
     */
    public String searchText;
    private ListView listView;
    private com.zaldalin.fac.finder.RefineFilterState filterSettings;

    private RefineAdapter adapter;

    private ArrayList<com.zaldalin.fac.finder.model.RefineItem> items;

    /**
     * These full lists stay null until a fetch succeeds, so every later refreshResults call
     * retries the fetch; once loaded, they are kept.
     */
    private ArrayList<HSFSiteType> siteTypes = null;
    /**
     * The filtered lists are recomputed from filterSettings on every refreshResults call and
     * passed to the adapter.
     */
    private ArrayList<HSFSiteType> filteredSiteTypes = null;
    private ArrayList<HSFSiteCategory> siteCategories = null;
    private ArrayList<HSFSiteCategory> filteredSiteCategories = null;

    private TextView clearAllView;
    ImageButton helpButton;

    private BroadcastReceiver resultSetReceiver = new ResultsChangedReceiver(this);

    /**
     * Tablets write into the dialog's own title view. Otherwise the host activity must be a
     * RefineActivity, or the cast throws ClassCastException.
     */
    private void setTitle(String title) {
        if (ScreenUtils.isTablet(getActivity())) {
            TextView titleView = (TextView) getView().findViewById(R.id.refine_title_view);
            titleView.setText(title);
        } else {
            RefineActivity refineActivity = (RefineActivity) getActivity();
            refineActivity.setRefineTitle(title);
        }
    }

    /**
     * Example: when filterSettings is refined and AdManager holds 12 hotspots, the header is
     * formatted with 12; with no hotspot list it shows 0; when not refined it shows the plain
     * refine title. The method returns early when detached, because every branch needs the
     * activity.
     */
    final void updateTitle() {
        if (getActivity() == null) {
            Log.d("BaseRefineFragment", "onResultSetChanged but activity was null, unable to update Title.");
            return;
        }
        if (filterSettings.isRefined((BaseActivity) getActivity())) {
            ArrayList<HSFHotspot> refinedHotspots = AdManager.getInstance().getHotspots();
            if (refinedHotspots != null) {
                int numberOfRefinedResults = refinedHotspots.size();
                setTitle(getActivity().getString(R.string.refine_header_space_results, numberOfRefinedResults));
            } else {
                setTitle(getActivity().getString(R.string.refine_header_space_results, 0));
            }
        } else {
            setTitle(getActivity().getString(R.string.refine_title));
        }
    }

    private void refreshResults() {
        // A blank searchText skips this step and leaves the stored search text untouched.
        // Otherwise the stored text is replaced, and hotspots refreshed, only when it is blank or
        // differs. Example: stored "cafe" with searchText "cafe" does nothing; searchText "bar"
        // stores "bar" and refreshes.
        if (!StringUtils.isAnyBlank(new String[]{searchText})) {
            if (StringUtils.isAnyBlank(new String[]{filterSettings.getSearchText()})
                    || !filterSettings.getSearchText().equals(searchText)) {
                filterSettings.setSearchText(searchText);
                refreshHotspots();
            }
        }

        // A failed fetch leaves siteTypes null, and a null list is left unsorted.
        if (siteTypes == null) {
            try {
                siteTypes = ((BaseActivity) getActivity()).createFinderSession().getSiteTypes();
            } catch (SiteTypeException siteTypeException) {
                Log.e("BaseRefineFragment", "HSF Type retrieval error");
            } catch (com.zaldalin.fac.finder.LibraryUnavailableException libraryUnavailableException) {
                Log.e("BaseRefineFragment", "Library is null");
            }

            // Sort site types using custom comparator
            try {
                if (siteTypes != null)
                Collections.sort(siteTypes, new com.zaldalin.fac.finder.SiteTypeComparator(getActivity(), (BaseActivity) getActivity()));
            } catch (ClassCastException e) {
                Log.e("BaseRefineFragment", "Class cast exception sorting Site Types.");
            }

        }
        // Filtering runs on every call, even with cached lists, because selections or search text
        // may have changed since the last call.
        filteredSiteTypes = filterSettings.filterSiteTypes(siteTypes);

        // As with types, a failed fetch leaves siteCategories null and unsorted.
        if (siteCategories == null) {
            try {
                siteCategories = ((BaseActivity) getActivity()).createFinderSession().getSiteCategories();
            } catch (com.zaldalin.fac.finder.LibraryUnavailableException libraryUnavailableException) {
                Log.e("BaseRefineFragment", "Library is null");
            } catch (SiteCategoryException siteCategoryException) {
                Log.e("BaseRefineFragment", "HSF Type retrieval error");
            }

            //Sort and store site categories
            if (siteCategories != null)
            Collections.sort(siteCategories, new com.zaldalin.fac.finder.SiteCategoryComparator(getActivity(), (BaseActivity) getActivity()));
        }

        filteredSiteCategories = filterSettings.filterSiteCategories(siteCategories);

        // When the layout has the clear-all view, it and the help button are shown alternately:
        // clear-all while refined, help otherwise. Layouts without it rebuild the activity's
        // options menu instead.
        if (clearAllView != null) {
            if (!filterSettings.isRefined((BaseActivity) getActivity())) {
                clearAllView.setVisibility(View.GONE);
                helpButton.setVisibility(View.VISIBLE);
            } else {
                clearAllView.setVisibility(View.VISIBLE);
                helpButton.setVisibility(View.GONE);
            }
        } else {
            ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();
        }
    }

    public void onSearchAction(TextView v, int actionId) {
        // Only the Done action is handled. The text is stored before refreshResults runs, so
        // refreshResults sees no change and does not refresh; the refreshHotspots call at the end
        // covers that.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            searchText = ((EditText) v).getText().toString();
            filterSettings.setSearchText(searchText);
            refreshResults();
            adapter.setSiteData(filteredSiteTypes, filteredSiteCategories);
            listView.invalidateViews();
            refreshHotspots();
        }
    }

    /**
     * Only updates the field; the filter state changes later, when refreshResults or onDetach
     * copies the text.
     */
    public void setSearchText(CharSequence newText) {
        searchText = newText.toString();
    }

    @Override
    protected void configureWindow() {
        // On tablets the dialog becomes a 400 by 600 dp panel anchored top right. It is pushed
        // down by the action-bar height converted from dp, closes on outside touches and has a
        // transparent window background.
        if (isTablet()) {

            getDialog().getWindow().setGravity(Gravity.TOP | Gravity.RIGHT); //Iniialise window position on tablet
            WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();

            attributes.width = dpToPx(400);
            attributes.height = dpToPx(600);
            attributes.x = 0;
            attributes.y = dpToPx(getResources().getInteger(R.integer.actionbarheight));
            attributes.dimAmount = 0;
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getDialog().getWindow().setAttributes(attributes);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void clearFilters() {
        // searchText is set to null so that refreshResults skips its search step, and the title is
        // reset directly rather than through updateTitle.
        filterSettings.clearAll();
        searchText = null;
        refreshResults();
        adapter.setSiteData(filteredSiteTypes, filteredSiteCategories);
        listView.invalidateViews();
        refreshHotspots();
        setTitle(getString(R.string.refine_title));
    }

    public void showHelp() {
        com.zaldalin.fac.help.HelpDialogs.show(getString(R.string.faq_question_10), getString(R.string.faq_answer_10), getFragmentManager(), getActivity());
    }

    public void refreshHotspots() {
        // Called after each filter change; the host must be a BaseActivity.
        AdManager.getInstance().updateResults((BaseActivity)getActivity());
    }

    public void updateDialogLayout() {
        com.zaldalin.fac.utils.keyboard.KeyboardUtils.hideKeyboardForDialog(getActivity(), getDialog());
    }

    public void clearSearchText() {
        // The stored text becomes an empty string and the field becomes null, so refreshResults
        // skips its search step and does not put the old text back.
        searchText = null;
        filterSettings.setSearchText("");
        refreshResults();
        adapter.setSiteData(filteredSiteTypes, filteredSiteCategories);
        listView.invalidateViews();
        refreshHotspots();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (isTablet()) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.TopDownDialogAnimation;
        }
    }

    @Override
    public void onClick(View v) {

        // Views are compared by identity, so only the views stored in onCreateView trigger these
        // actions.
        if (v == clearAllView) {
            clearFilters();
        }

        if (v == helpButton) {
            showHelp();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter("result_set_changed_action");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resultSetReceiver,filter);

        AnalyticsEvents.getInstance(getActivity()).trackScreen("Refine");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.base_refine_fragment_layout, null);

        // filterSettings must be set before refreshResults below, which reads it on every path.
        filterSettings = com.zaldalin.fac.finder.RefineFilterState.getInstance();

        listView = (ListView) contentView.findViewById(R.id.refine_layout_parent);
        clearAllView = (TextView) contentView.findViewById(R.id.refine_clear_all);

        if (clearAllView != null) {
            clearAllView.setOnClickListener(this);
        }

        helpButton = (ImageButton) contentView.findViewById(R.id.contextual_help_button);
        if (helpButton != null) {
            helpButton.setOnClickListener(this);
        }

        // refreshResults runs first so that both the full and the filtered lists are loaded. The
        // items are built from the full lists, and the adapter also receives the filtered ones.
        refreshResults();

        com.zaldalin.fac.finder.RefineItemFactory factory = new com.zaldalin.fac.finder.RefineItemFactory(getActivity());
        items = factory.createItems(this, siteTypes, siteCategories);

        adapter = new RefineAdapter(getActivity(), R.layout.base_refine_item_row, items, this, filteredSiteTypes, filteredSiteCategories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        contentView.setOnTouchListener(this);

        return contentView;
    }

    @Override
    public void onDestroy() {
        updateDialogLayout();
        super.onDestroy();
        if (resultSetReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resultSetReceiver);
        }
    }

    @Override
    public void onDetach() {

        // A non-blank searchText, including one only set through setSearchText and never
        // confirmed, is stored and results refreshed when the fragment detaches. The options menu
        // is then rebuilt.
        if (!StringUtils.isAnyBlank(new String[]{searchText})) {
            filterSettings.setSearchText(searchText);
            refreshHotspots();
        }

        ((BaseActivity) getActivity()).supportInvalidateOptionsMenu();

        updateDialogLayout();
        super.onDetach();

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Each tap inverts the selection of the tapped site type or category; for example, a
        // selected type becomes unselected. Rows of other item types change no selection but still
        // trigger the refresh below.
        com.zaldalin.fac.finder.model.RefineItem item = adapter.getItem(position);
        if (item.getType() == com.zaldalin.fac.finder.model.RefineItemType.SITETYPE) {
            filterSettings.setSiteTypeSelected(item.getSiteType(), !filterSettings.isSiteTypeSelected(item.getSiteType()));
        }
        if (item.getType() == com.zaldalin.fac.finder.model.RefineItemType.SITECATEGORY) {
            filterSettings.setSiteCategorySelected(item.getSiteCategory(), !filterSettings.isSiteCategorySelected(item.getSiteCategory()));
        }
        refreshResults();
        adapter.setSiteData(filteredSiteTypes, filteredSiteCategories);
        refreshHotspots();
        listView.invalidateViews();
        updateDialogLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Follows the same title rule as updateTitle, but a missing hotspot list or any other
        // failure here shows a count of 0.
        if (com.zaldalin.fac.finder.RefineFilterState.getInstance().isRefined((BaseActivity) getActivity())) {
            try {
                int numberOfHotspots = AdManager.getInstance().getHotspots().size();
                setTitle(getActivity().getString(R.string.refine_header_space_results, numberOfHotspots));
            } catch (Exception e) {
                setTitle(getActivity().getString(R.string.refine_header_space_results, 0));
            }
        } else {
            setTitle(getActivity().getString(R.string.refine_title));
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Consumes every touch on the content view
        return true;
    }

}
