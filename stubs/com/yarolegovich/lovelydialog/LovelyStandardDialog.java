// Stand-in for the lovelydialog library (not served): hands the title, message, icon and the three
// buttons on to the framework's AlertDialog. The colours are left to the theme.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class LovelyStandardDialog {

    public enum ButtonLayout {
        HORIZONTAL, VERTICAL
    }

    private final AlertDialog.Builder builder;

    /**
     * The buttonLayout argument is ignored here, and AlertDialog places its buttons itself. In the
     * lovelydialog library, HORIZONTAL or VERTICAL sets whether the buttons are laid out in a row
     * or in a column.
     */
    public LovelyStandardDialog(Context context, ButtonLayout buttonLayout) {
        builder = new AlertDialog.Builder(context);
    }

    public LovelyStandardDialog setTopColorRes(int color) {
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int color) {
        return this;
    }

    public LovelyStandardDialog setIcon(int icon) {
        builder.setIcon(icon);
        return this;
    }

    public LovelyStandardDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public LovelyStandardDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, onClick(listener));
        return this;
    }

    public LovelyStandardDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, onClick(listener));
        return this;
    }

    public LovelyStandardDialog setNeutralButton(String text, View.OnClickListener listener) {
        builder.setNeutralButton(text, onClick(listener));
        return this;
    }

    public AlertDialog show() {
        return builder.show();
    }

    private DialogInterface.OnClickListener onClick(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
    }
}
