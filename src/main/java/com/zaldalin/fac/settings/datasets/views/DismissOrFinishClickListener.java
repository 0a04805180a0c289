/*
 * Handles OK on the all-removed-offline notice. It dismisses the fragment's own dialog if the
 * fragment is shown as one; otherwise it finishes the whole activity.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.content.DialogInterface;

class DismissOrFinishClickListener implements DialogInterface.OnClickListener {
    final AllRemovedOfflineDialogRunnable dialogRunnable;

    DismissOrFinishClickListener(AllRemovedOfflineDialogRunnable dialogRunnable){
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        //Making sure we don't finish when we're not supposed to.
        if (dialogRunnable.fragment.isDialog()) {
            dialogRunnable.fragment.getDialog().dismiss();
        } else {
            dialogRunnable.fragment.getActivity().finish();
        }
    }
}
