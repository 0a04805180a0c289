package com.zaldalin.fac.settings.datasets.views;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.finder.LibraryUnavailableException;
import com.zaldalin.hsflibrary.PublicClasses.HSFLibrary;

/**
 * Dataset management screen: a dialog over the tutorial on tablets, the content of
 * DatasetInstallActivity on phones.
 */
public class BaseDatasetManagementFragment extends BaseDialogFragment {

    /**
     * True when shown as a dialog, false when placed in an activity's layout.
     */
    public boolean isDialog() {
        // getShowsDialog is true when the fragment is shown with show() and false once it is added
        // to a container in a layout.
        return getShowsDialog();
    }

    /**
     * Each call asks the host activity for a session; nothing is cached here.
     */
    public HSFLibrary getSession() throws LibraryUnavailableException {
        // Requires a BaseActivity host; any other host throws ClassCastException.
        return ((BaseActivity) getActivity()).createFinderSession();
    }
}
