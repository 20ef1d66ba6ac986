package com.ralvovo.ronaldo.video.rondoldo.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.ralvovo.ronaldo.video.R;

/**
 * Shows a short loading message while an interstitial loads.
 */
public class LoadingDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loading_dialog, container, false);
    }

    /**
     * Closes the dialog, as DialogFragment's own dismissInternal(allowStateLoss, fromOnDismiss) does.
     * Only its callers close it, never its own onDismiss, so fromOnDismiss changes nothing here.
     */
    public void dismiss(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
