/*
 * Builds the refine list's rows from RefineItem entries whose type chooses the layout. Site-type
 * and site-category rows show a title and a mark reflecting the shared RefineFilterState; the
 * keyword row hosts the search box, which is wired back to the RefineFragment. Selection is read
 * from the singleton filter state on every bind, so a filter changed elsewhere appears at the next
 * getView. setSiteData swaps the lists that decide whether a row's mark is faded.
 */
package com.zaldalin.fac.finder.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalin.fac.finder.RefineFilterState;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers setImageAlpha, which is reached only behind the SDK_INT check below.
 */
@SuppressLint("NewApi")
public class RefineAdapter extends ArrayAdapter<com.zaldalin.fac.finder.model.RefineItem> {

    RefineFragment fragment;
    private ArrayList<HSFSiteType> siteTypes = null;
    private ArrayList<HSFSiteCategory> siteCategories = null;

    /**
     * Refers to the box of the most recently bound keyword row.
     */
    private EditText keywordBox;
    private RefineFilterState filterState = RefineFilterState.getInstance();

    public RefineAdapter(Context context, int resource, List<com.zaldalin.fac.finder.model.RefineItem> objects, RefineFragment fragment, ArrayList<HSFSiteType> siteTypes, ArrayList<HSFSiteCategory> siteCategories) {
        super(context, resource, objects);
        this.fragment = fragment;
        this.siteTypes = siteTypes;
        this.siteCategories = siteCategories;
    }

    public void setSiteData(ArrayList<HSFSiteType> siteTypes, ArrayList<HSFSiteCategory> siteCategories) {
        this.siteTypes = siteTypes;
        this.siteCategories = siteCategories;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        com.zaldalin.fac.finder.model.RefineItem row = getItem(position);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh view is inflated on every call and convertView is ignored, because the layout
        // varies by row type. This also means the listeners attached below never pile up on a
        // reused view.
        v = layoutInflater.inflate(row.getLayoutId(), null);



        if (row.getType() != com.zaldalin.fac.finder.model.RefineItemType.KEYWORDSEARCH) {
            TextView refineText = (TextView)v.findViewById(R.id.refine_row_text);
            refineText.setText(row.getTitle());
        }
        if (row.getType() == com.zaldalin.fac.finder.model.RefineItemType.SITETYPE) {

            // A non-null but empty list only fades the mark. A null list falls through to the
            // selection check, which shows or hides the mark.
            if (siteTypes != null && siteTypes.size() == 0) {
                // ImageView.setImageAlpha exists only from API 16, so API 15 and below use
                // setAlpha(int); both take the faded value from the integer resource.
                if (Build.VERSION.SDK_INT <= 15) {
                    ImageView v2 = (ImageView)v.findViewById(R.id.refine_row_enable);
                    v2.setAlpha(getContext().getResources().getInteger(R.integer.button_alpha_faded_value));
                } else {
                    ImageView v2 = (ImageView)v.findViewById(R.id.refine_row_enable);
                    v2.setImageAlpha(getContext().getResources().getInteger(R.integer.button_alpha_faded_value));
                }
            } else {
                if (filterState.isSiteTypeSelected(row.getSiteType())) {
                    View v2 = v.findViewById(R.id.refine_row_enable);
                    v2.setVisibility(View.VISIBLE);
                } else {
                    View v2 = v.findViewById(R.id.refine_row_enable);
                    v2.setVisibility(View.GONE);
                }
            }
        } else if (row.getType() == com.zaldalin.fac.finder.model.RefineItemType.SITECATEGORY) {
            // Site-category rows follow the same rule, using siteCategories and the category
            // selection.
            if (siteCategories != null && siteCategories.size() == 0) {
                if (Build.VERSION.SDK_INT <= 15) {
                    ImageView v2 = (ImageView)v.findViewById(R.id.refine_row_enable);
                    v2.setAlpha(getContext().getResources().getInteger(R.integer.button_alpha_faded_value));
                } else {
                    ImageView v2 = (ImageView)v.findViewById(R.id.refine_row_enable);
                    v2.setImageAlpha(getContext().getResources().getInteger(R.integer.button_alpha_faded_value));
                }
            } else {
                if (filterState.isSiteCategorySelected(row.getSiteCategory())) {
                    View v2 = v.findViewById(R.id.refine_row_enable);
                    v2.setVisibility(View.VISIBLE);
                } else {
                    View v2 = v.findViewById(R.id.refine_row_enable);
                    v2.setVisibility(View.GONE);
                }
            }
        } else if (row.getType() == com.zaldalin.fac.finder.model.RefineItemType.KEYWORDSEARCH) {
            keywordBox = (EditText)v.findViewById(R.id.keyword_search_box);

            // The saved text is set before the watcher is attached, so restoring it does not call
            // fragment.setSearchText.
            keywordBox.setText(filterState.getSearchText());

            keywordBox.setOnEditorActionListener(new KeywordEditorActionListener(this));

            keywordBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each edit copies the box's whole current text to the fragment.
                    fragment.setSearchText(editable.toString());
                }
            });

            // The clear button is wired per bind to the listener that empties the fragment's
            // keyword text.
            v.findViewById(R.id.clear_text).setOnClickListener(new ClearKeywordClickListener(this));
        }
        return v;

    }

}
