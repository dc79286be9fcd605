package com.cyrozo.ixrodex.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.cyrozo.ixrodex.R;

/**
 * Plain message dialogs.
 */
public class DialogUtil {

    /** A dialog with one OK button; the listener may be null. */
    public static void showOKDialog(Context activity, String title, String message,
                                    DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.btn_dialog_ok, listener)
                .show();
    }
}
