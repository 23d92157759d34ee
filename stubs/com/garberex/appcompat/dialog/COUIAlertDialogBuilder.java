// Stand-in for the COUI UI kit's COUIAlertDialogBuilder (no registry serves the kit): an AppCompat
// alert dialog builder whose setters return this type. Like the kit's option dialog, a dialog with
// both a message and items shows the message above its rows.
package com.garberex.appcompat.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class COUIAlertDialogBuilder extends AlertDialog.Builder {

    private AlertDialog dialog;

    /** Where the dialog's window sits on the screen (Gravity), e.g. BOTTOM for a bottom sheet. */
    public int gravity = Gravity.CENTER;

    /** Whether a touch outside the dialog's window closes it; the logout dialogs clear it. */
    public boolean dialogFlag = true;

    /** Whether back closes the dialog; a touch outside closes it only then too. */
    private boolean cancelable = true;

    /** The title and message as set, for a dialog that shows them above its items. */
    private CharSequence title;
    private CharSequence message;

    public COUIAlertDialogBuilder(Context context) {
        super(context);
    }

    public COUIAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** The color argument selects nothing in this stand-in; the theme applies as in (context, theme). */
    public COUIAlertDialogBuilder(Context context, int color, int themeResId) {
        super(context, themeResId);
    }

    public COUIAlertDialogBuilder setWindowGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        super.setTitle(title);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setTitle(int titleId) {
        title = getContext().getText(titleId);
        super.setTitle(titleId);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        super.setMessage(message);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setMessage(int messageId) {
        message = getContext().getText(messageId);
        super.setMessage(messageId);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setView(View view) {
        super.setView(view);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setView(int layoutResId) {
        super.setView(layoutResId);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    /** The flag asks for the emphasised (coloured) button look, which is the positive button's own. */
    public COUIAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener, boolean emphasised) {
        return setPositiveButton(textId, listener);
    }

    /** The warning (destructive) button takes the positive slot of the AppCompat dialog. */
    public COUIAlertDialogBuilder setWarningButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(textId, listener);
    }

    @Override
    public COUIAlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        super.setItems(items, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener) {
        super.setItems(itemsId, listener);
        return this;
    }

    /** One-choice rows from a ChoiceListAdapter, its checked row checked. */
    public COUIAlertDialogBuilder setSingleChoiceItems(android.widget.ListAdapter adapter, DialogInterface.OnClickListener listener) {
        int checked = adapter instanceof com.garberex.appcompat.dialog.adapter.ChoiceListAdapter
                ? ((com.garberex.appcompat.dialog.adapter.ChoiceListAdapter) adapter).getCheckedPosition() : -1;
        super.setSingleChoiceItems(adapter, checked, listener);
        return this;
    }

    /** Items from an array resource; the values array is not shown by this stand-in. */
    public COUIAlertDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener, int[] itemsValuesId) {
        super.setItems(itemsId, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
        return this;
    }

    @Override
    public AlertDialog create() {
        dialog = super.create();
        if (message != null && dialog.getListView() != null) {
            // AppCompat's alert puts its list in the window only without a message: the title and
            // the message go above the list instead, so the list is the dialog's content.
            dialog.setMessage(null);
            dialog.setCustomTitle(titleAndMessage(dialog.getContext()));
        }
        // setCanceledOnTouchOutside(true) would make a non-cancelable dialog cancelable again.
        dialog.setCanceledOnTouchOutside(dialogFlag && cancelable);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(gravity);
        }
        return dialog;
    }

    private View titleAndMessage(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        panel.setPadding(padding, padding, padding, padding / 3);
        for (CharSequence text : new CharSequence[] {title, message}) {
            if (text != null) {
                TextView view = new TextView(context);
                view.setText(text);
                view.setTextAppearance(text == title ? android.R.style.TextAppearance_Material_Title
                        : android.R.style.TextAppearance_Material_Subhead);
                panel.addView(view);
            }
        }
        return panel;
    }

    @Override
    public AlertDialog show() {
        dialog = super.show();
        return dialog;
    }

    /** Shows the dialog for the given anchor view; this stand-in places it by gravity alone. */
    public AlertDialog show(View anchor) {
        return show();
    }

    /** Lays the shown dialog's window out again, after its views exist. */
    public void updateViewAfterShown() {
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().getDecorView().requestLayout();
        }
    }
}
