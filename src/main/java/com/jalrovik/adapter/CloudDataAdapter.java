/*
 * Shows a list of package names as grid cells, each a plain TextView with the app's icon above its
 * label. onCreateViewHolder builds the cell, and onBindViewHolder looks each package up through
 * the PackageManager on every bind. Holder only keeps the TextView to bind into.
 */
package com.jalrovik.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The apps whose cloud data a logout touches, one grid cell each: the app's icon over its name.
 * An item is a package name; one that is not installed shows the package name alone.
 */
public final class CloudDataAdapter extends RecyclerView.Adapter<CloudDataAdapter.Holder> {
    private final Context context;
    /**
     * Items are read by position and turned to text with String.valueOf, so a null entry is looked
     * up as the package name "null". A null list counts as empty.
     */
    private final List<?> items;
    public final boolean selected;

    public CloudDataAdapter(Context context, List<?> items, boolean selected) {
        this.context = context;
        this.items = items;
        this.selected = selected;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        // The cell takes the full width of its grid slot and only the height its icon and text
        // need.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String packageName = String.valueOf(items.get(position));
        PackageManager pm = context.getPackageManager();
        // These defaults are used when the lookup fails, so an app that is not installed shows its
        // package name with no icon.
        CharSequence label = packageName;
        Drawable icon = null;
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            label = pm.getApplicationLabel(info);
            icon = pm.getApplicationIcon(info);
        } catch (PackageManager.NameNotFoundException ignored) {
            // Not installed: the package name stands alone.
        }
        holder.label.setText(label);
        // The icon goes in the top slot, over the text. Passing a null icon also clears any icon
        // that a recycled cell kept from an earlier bind.
        holder.label.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView label;

        Holder(TextView view) {
            super(view);
            label = view;
        }
    }
}
