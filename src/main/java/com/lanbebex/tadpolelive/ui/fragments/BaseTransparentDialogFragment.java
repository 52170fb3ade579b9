package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.view.Window;

/**
 * The live room's dialogs: the window behind the fragment's own view is transparent, so only the
 * layout's drawn parts show. Subclasses choose their style and place the window themselves.
 */
public class BaseTransparentDialogFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }
}
