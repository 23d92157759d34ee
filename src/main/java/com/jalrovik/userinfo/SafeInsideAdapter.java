/*
 * Shows safety-advice items in a RecyclerView, one row per AcUserSettingSafeListItemResponse with
 * a title, a description and an action button. Rows are bound from safeItems by adapter position.
 * Each holder's button gets a handler that, when tapped, reads the item at the holder's layout
 * position, tracks a click event and opens the item's link from the host activity through
 * LinkInfoHelp. Taps do nothing until setOnItemClickListener has supplied a listener, and
 * getItemCount treats a null safeItems as an empty list.
 */
package com.jalrovik.userinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.click.SingleClickListener;
import com.jalrovik.common.TraceMaps;
import com.jalrovik.dialog.ItemClickListener;
import com.jalrovik.trace2.TraceManager;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeListItemResponse;
import com.platform.account.userinfo.ui.AcUserSettingSafeInsideActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class SafeInsideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setOnItemClickListener is called; the button handler returns early while it is
     * null and otherwise casts it to reach the host activity.
     */
    public SafeItemClickListener itemClickListener;
    /**
     * Backs both the row count and binding, and a null list gives zero rows; assigning this field
     * by itself does not notify the RecyclerView.
     */
    public List<AcUserSettingSafeListItemResponse> safeItems;

    public final class SafeViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView descriptionView;
        public final COUIButton actionButton;

        /**
         * Action button handler. It does nothing without a listener. The listener must be an
         * ItemClickListener whose target is AcUserSettingSafeInsideActivity. The item is
         * looked up by layout position at tap time, not at bind time.
         */
        public final SingleClickListener linkClickListener =
                new SingleClickListener() {
                    @Override
                    public final void onSingleClick() {
                        SafeViewHolder holder = SafeViewHolder.this;
                        SafeInsideAdapter adapter = holder.outerAdapter();
                        SafeItemClickListener listener = adapter.itemClickListener;
                        if (listener == null) {
                            return;
                        }
                        AcUserSettingSafeListItemResponse response = adapter.safeItems.get(holder.getLayoutPosition());
                        ItemClickListener callback = (ItemClickListener) listener;
                        AcBaseBizActivity activity = (AcUserSettingSafeInsideActivity) callback.target;
                        // Only items with a link config and a non-empty URL are tracked and
                        // navigated; for any other item the tap has no effect.
                        if (response.getLinkConfig() != null && !response.getLinkConfig().linkUrl.isEmpty()) {
                            TraceManager traceManager = TraceManager.Holder.INSTANCE;
                            AcSourceInfo sourceInfo = activity.getSourceInfo();
                            String completionType = response.getCompletionType();
                            // The trace map starts with the log tag and event id built by
                            // TraceMaps.newMap; the click type and the item's completion type are
                            // added before the map is wrapped read-only and tracked with the
                            // activity's source info.
                            HashMap map = TraceMaps.newMap("log_tag", "safety_advice", 4, "event_id", "msg_detail_click");
                            map.put("type", "click");
                            map.put("msg_type", completionType);
                            traceManager.track(sourceInfo, null, Collections.unmodifiableMap(map));
                            String linkType = response.getLinkConfig().linkType;
                            String linkUrl = response.getLinkConfig().linkUrl;
                            // Only the link type and URL come from the item; the other detail
                            // fields stay null, the call type is fixed to NATIVE and canJump is
                            // true before the detail is passed to LinkInfoHelp.
                            AcLinkInfoResponse.LinkDetail detail = new AcLinkInfoResponse.LinkDetail();
                            detail.linkType = linkType;
                            detail.linkUrl = linkUrl;
                            detail.appVersion = null;
                            detail.osVersion = null;
                            detail.appName = null;
                            detail.packageName = null;
                            detail.enter_from = null;
                            detail.callType = "NATIVE";
                            detail.trackId = null;
                            detail.canJump = true;
                            LinkInfoHelp.jumpLinkInfo(activity, detail);
                        }
                    }
                };

        public SafeViewHolder(View view) {
            super(view);
            // Title and description use the framework title and summary ids inside the item
            // layout; the action button is button_main.
            this.titleView = (TextView) view.findViewById(android.R.id.title);
            this.descriptionView = (TextView) view.findViewById(android.R.id.summary);
            this.actionButton = (COUIButton) view.findViewById(R.id.button_main);
            COUIButton cOUIButton = (COUIButton) view.findViewById(R.id.button_second);
        }

        final SafeInsideAdapter outerAdapter() {
            return SafeInsideAdapter.this;
        }
    }

    public interface SafeItemClickListener {
    }

    @Override
    public final int getItemCount() {
        List<AcUserSettingSafeListItemResponse> list = this.safeItems;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates SafeViewHolder.
        SafeViewHolder safeViewHolder = (SafeViewHolder) viewHolder;
        AcUserSettingSafeListItemResponse acUserSettingSafeListItemResponse =
                this.safeItems.get(i);

        String title = acUserSettingSafeListItemResponse.getTitle();
        safeViewHolder.titleView.setText(title);
        safeViewHolder.descriptionView.setText(acUserSettingSafeListItemResponse.getDescribe());

        safeViewHolder.actionButton.setText(acUserSettingSafeListItemResponse.getLinkTitle());
        // Reattaching the holder's own listener on every bind is enough because the listener finds
        // its item by layout position when tapped, so a holder rebound to another item needs no
        // new listener.
        safeViewHolder.actionButton.setOnClickListener(safeViewHolder.linkClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself; the view
        // type is ignored because there is one row kind.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ac_layout_item_setting_safe_inside, viewGroup, false);
        return new SafeViewHolder(view);
    }

    public void setOnItemClickListener(SafeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
