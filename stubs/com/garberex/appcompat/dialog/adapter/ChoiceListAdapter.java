// Stand-in for the COUI UI kit's ChoiceListAdapter (no registry serves the kit): the rows of a
// choice dialog, one checkable text row each, laid out by the given layout (its android:id/text1).
package com.garberex.appcompat.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.TextView;

public class ChoiceListAdapter extends ArrayAdapter<CharSequence> {
    private final CharSequence[] summaries;
    private final boolean[] checked;

    public ChoiceListAdapter(Context context, int layoutResId, CharSequence[] items, CharSequence[] summaries,
                             boolean[] checked, boolean multiChoice) {
        super(context, layoutResId, android.R.id.text1, items);
        this.summaries = summaries;
        this.checked = checked;
    }

    /** The first checked row, or -1 when none is checked. */
    public int getCheckedPosition() {
        for (int i = 0; checked != null && i < checked.length; i++) {
            if (checked[i]) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView text = view.findViewById(android.R.id.text1);
        if (summaries != null && position < summaries.length && summaries[position] != null) {
            text.setText(getItem(position) + "\n" + summaries[position]);
        }
        if (text instanceof Checkable && checked != null && position < checked.length) {
            ((Checkable) text).setChecked(checked[position]);
        }
        return view;
    }
}
