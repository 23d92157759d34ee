/*
 * Lists saved login records in a RecyclerView, followed by one extra "other login" row, so the
 * last position never maps to a record. When a view holder is created, the adapter's current
 * listener, selected id and login type are copied into it. Binding reads these values from the
 * holder, so changing the adapter fields later affects only holders created afterwards. Binding
 * sets each row's position in a rounded group and then fills in either the other row or a record
 * row. A record row gets a masked name, an avatar, a masked account id, a check mark and a mode-0
 * ClickActionListener.
 */
package com.jalrovik.login.history;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.itemview.COUIBaseListItemView;
import com.jalrovik.theme.AttrColorUtil;
import com.platform.account.base.utils.ui.DensityUtil;
import com.jalrovik.listitem.GroupViewHolder;
import com.jalrovik.a.AcUserInfoSync;
import com.jalrovik.account.util.AccountUtils;
import com.oplus.account.R;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.glide.ImageLoader;

import java.util.ArrayList;

public final class HistoryAccountAdapter extends RecyclerView.Adapter {
    /**
     * Position i shows records.get(i) for every i below records.size().
     */
    public final ArrayList<AcLoginRecord> records = new ArrayList<>();

    @Nullable
    public OnItemClickListener listener;

    /**
     * selectedId marks the checked row. When loginType is "biometrics" it is compared with the
     * record's ssoid; otherwise it is compared with the account id or the masked summary.
     */
    public String selectedId;
    public String loginType;

    @Override
    public int getItemViewType(int position) {
        // Example with 2 records: positions 0 and 1 are history rows and position 2 is the other
        // row.
        if (position == records.size()) {
            return HistoryViewHolder.VIEW_TYPE_OTHERS;
        }

        return HistoryViewHolder.VIEW_TYPE_HISTORY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            final int viewType) {
        // Both view types inflate the same layout and differ only in how they are bound.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ac_layout_item_history_select, parent,
                false);
        HistoryViewHolder viewHolder = new HistoryViewHolder(view);
        viewHolder.listItem = view.findViewById(R.id.li_select);
        viewHolder.checkMark = view.findViewById(R.id.coui_tail_mark);
        // These are snapshots of the adapter fields at creation time, and recycled holders keep
        // them.
        viewHolder.listener = listener;
        viewHolder.viewType = viewType;
        viewHolder.selectedId = selectedId;
        viewHolder.loginType = loginType;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(
            @NonNull final RecyclerView.ViewHolder holder,
            final int position) {
        GroupViewHolder viewHolder = (GroupViewHolder) holder;
        int groupPosition;

        // Group slots are 1 for first, 2 for middle and 3 for last. With 2 records, positions
        // 0,1,2 map to 1,2,3. With no records the single other row is at position 0, so it gets 1,
        // not 3.
        if (position == 0) {
            groupPosition = 1;
        } else if (position == records.size()) {
            groupPosition = 3;
        } else {
            groupPosition = 2;
        }
        viewHolder.positionInGroup = groupPosition;

        AccountUtils.setPositionInGroup(groupPosition, viewHolder.groupView);

        if (viewHolder instanceof HistoryViewHolder) {
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) viewHolder;
            int viewType = historyViewHolder.viewType;
            AcLoginRecord record = null;
            // A record is fetched only for history rows, because the other row's position equals
            // records.size().
            if (HistoryViewHolder.VIEW_TYPE_HISTORY == viewType) {
                record = records.get(position);
            }
            AppCompatRadioButton checkMark = historyViewHolder.checkMark;
            COUIBaseListItemView listItem = historyViewHolder.listItem;
            if (viewType == HistoryViewHolder.VIEW_TYPE_OTHERS) {
                listItem.setTitle(
                        listItem.getContext().getString(R.string.ac_string_ui_other_login));
                listItem.setTitleColor(ColorStateList.valueOf(AttrColorUtil
                        .getAttrColor(listItem.getContext(), R.attr.couiColorPrimaryText)));
                listItem.setOnClickListener(new ViewClickListener(0, historyViewHolder));
                FrameLayout frameLayout = listItem.findViewById(R.id.img_layout);
                ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                // Margins are cleared only for LinearLayout params, but the params are reassigned
                // either way so the layout is refreshed.
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams p =
                            (LinearLayout.LayoutParams) layoutParams;
                    p.setMarginStart(0);
                    p.setMarginEnd(0);
                }
                frameLayout.setLayoutParams(layoutParams);
                // The check mark is hidden here and re-shown at history binding, because holders
                // can be reused across rows.
                checkMark.setVisibility(View.GONE);
            } else if (HistoryViewHolder.VIEW_TYPE_HISTORY == viewType && record != null) {
                // Only the first history row gets a 12dp top margin.
                if (position == 0) {
                    RecyclerView.LayoutParams layoutParams =
                            (RecyclerView.LayoutParams) historyViewHolder.itemView.getLayoutParams();
                    layoutParams.topMargin = DensityUtil.dip2px(historyViewHolder.itemView.getContext(), 12);
                    historyViewHolder.itemView.setLayoutParams(layoutParams);
                }
                listItem.setTitle(record.getUserNameMask());
                // The avatar is loaded only when a URL exists. The loader and the icon view both
                // use 36dp, so the circular image fills the view.
                if (!TextUtils.isEmpty(record.getAvatarUrl())) {
                    int iconSize = AcUserInfoSync.dip2px(listItem.getContext(), 36f);
                    ImageView iconView = listItem.getIconView();
                    ImageLoader.getInstance(listItem.getContext())
                            .setCircularImage(iconView,
                                    record.getAvatarUrl(),
                                    true, iconSize,
                                    R.drawable.uc_default_avatar_circle,
                                    false);
                    ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                    layoutParams.width = DensityUtil.dip2px(iconView.getContext(), 36);
                    layoutParams.height = DensityUtil.dip2px(iconView.getContext(), 36);
                    iconView.setLayoutParams(layoutParams);
                    iconView.setVisibility(View.VISIBLE);
                }
                String summary = record.getAccountIdMask();
                listItem.setSummary(summary);
                View summaryView = listItem.findViewById(android.R.id.summary);
                // The check mark and the item get empty accessibility text, so only the masked
                // account id is announced.
                AcUserInfoSync.setAccessibilityText(checkMark, "");
                AcUserInfoSync.setAccessibilityText(listItem, "");
                AcUserInfoSync.setAccessibilityText(summaryView, summary);
                listItem.setOnClickListener(
                        new ClickActionListener(0, historyViewHolder, record));
                checkMark.setVisibility(View.VISIBLE);
                String selectedId = historyViewHolder.selectedId;
                // An empty selectedId leaves every row unchecked. Otherwise, with selectedId "x",
                // a non-biometrics row is checked if its account id or its masked id equals "x".
                if (TextUtils.isEmpty(selectedId)) {
                    checkMark.setChecked(false);
                } else if ("biometrics".equals(historyViewHolder.loginType)) {
                    checkMark.setChecked(
                            record.getSsoid().equals(selectedId));
                } else {
                    checkMark.setChecked(selectedId.equals(record.getAccountId())
                            || selectedId.equals(summary));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the trailing other row, so an empty record list still shows one row.
        return records.size() + 1;
    }

    public static final class HistoryViewHolder extends GroupViewHolder {

        /**
         * 历史账号列
         */
        public static final int VIEW_TYPE_HISTORY = 1;

        /**
         * 其他列
         */
        public static final int VIEW_TYPE_OTHERS = 0;

        public int viewType;

        public String selectedId;

        public COUIBaseListItemView listItem;

        public AppCompatRadioButton checkMark;

        @Nullable
        public OnItemClickListener listener;
        public String loginType;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Declares no methods. ClickActionListener casts it to RecordItemClickCallback to reach the
     * fragment.
     */
    public interface OnItemClickListener {

    }

    /**
     * Must be called before holders are created, since each holder copies the listener at
     * creation.
     */
    public void setItemOnClickListener(@Nullable OnItemClickListener l) {
        this.listener = l;
    }
}
