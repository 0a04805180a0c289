/*
 * Base fragment that gives screens the host's HSFLibrary session and the shared ProgressManager
 * for dialogs, toasts and hiding progress. It also carries a keepAlive flag and empty onPrepare,
 * onRefresh and onSideMenuClosed hooks. Progress is hidden on both pause and stop.
 */
package com.zaldalin.fac;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.zaldalin.fac.finder.LibraryUnavailableException;
import com.zaldalin.fac.utils.ProgressManager;
import com.zaldalin.hsflibrary.PublicClasses.HSFLibrary;

public class BaseFragment extends Fragment {
    private boolean keepAlive = false;
    /**
     * Set only when the host is a BaseActivity; null again after detach.
     */
    public BaseActivity baseActivity = null;

    public HSFLibrary getSession() throws LibraryUnavailableException {
        // Casts the host without the instanceof check that onAttach uses, so the fragment must be
        // attached to a BaseActivity.
        return ((BaseActivity)getActivity()).createFinderSession();
    }

    public void showDialog(String message) {
        ProgressManager.getInstance(getActivity()).showMessage(message, (BaseActivity) getActivity());
    }

    public void setKeepAlive(boolean keepAlive){
        this.keepAlive = keepAlive;
    }
    
    public void onPrepare(){}
    
    public void showToast(String message) {
        ProgressManager.getInstance(getActivity()).showToast(message, getActivity());
    }

    public void hideProgress() {
        ProgressManager.getInstance(getActivity()).dismiss();
    }

    public boolean isKeepAlive(){
        return keepAlive;
    }

    public void onRefresh() {}

    public void onSideMenuClosed() {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        baseActivity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideProgress();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideProgress();
    }
}
