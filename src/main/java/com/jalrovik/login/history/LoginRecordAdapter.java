/*
 * Shows saved login records in a RecyclerView with one footer row after them. The item count is
 * the record count plus one, and the footer sits at position records.size() with view type 0. A
 * null list shows nothing, not even the footer. Each record row shows the masked name, an optional
 * masked account id and the avatar. Its delete button finds the record at click time and goes
 * through the SignInHistoryFragment behind the listener, which reports traces and returns the
 * record's ssoid through the fragment's result listener.
 */
package com.jalrovik.login.history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.jalrovik.a.AcUserInfoSync;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.dispatch.SwitchingCallbackAdapter;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.listener.ItemCallback;
import com.jalrovik.signin.SignInHistoryFragment;
import com.jalrovik.trace2.TraceManager;
import com.oplus.account.R;
import com.platform.account.db.record.table.AcLoginRecord;

import java.util.List;

public final class LoginRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set through setOnItemClickListener; while it is null, delete clicks do nothing.
     */
    public ItemCallback<AcLoginRecord> itemClickListener;
    /**
     * Record rows map one-to-one to this list by index, and the footer follows the last one; null
     * makes the adapter empty.
     */
    public List<AcLoginRecord> records;

    public static final class FooterViewHolder extends RecyclerView.ViewHolder {
        public final TextView summaryView;

        public FooterViewHolder(View view) {
            super(view);
            this.summaryView = (TextView) view.findViewById(android.R.id.summary);
        }
    }

    public static final class RecordViewHolder extends RecyclerView.ViewHolder {
        public final COUIRoundImageView avatarView;
        public final ImageView deleteButton;
        public final TextView userIdView;
        public final TextView userNameView;
        /**
         * Read from the freshly inflated layout params before any bind changes them, so a reused
         * holder that was last in the list can get its normal margin back.
         */
        public final int defaultBottomMargin;

        public RecordViewHolder(View view) {
            super(view);
            this.defaultBottomMargin = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
            this.avatarView = (COUIRoundImageView) view.findViewById(R.id.iv_avatar);
            this.userNameView = (TextView) view.findViewById(R.id.tv_user_name);
            this.userIdView = (TextView) view.findViewById(R.id.tv_user_id);
            this.deleteButton = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }

    public void setOnItemClickListener(ItemCallback<AcLoginRecord> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public final int getItemViewType(int i) {
        // A position equal to the list size is the footer. Example: with 3 records, positions 0 to
        // 2 are type 1 and position 3 is type 0.
        return i == this.records.size() ? 0 : 1;
    }

    @Override
    public final int getItemCount() {
        List<AcLoginRecord> list = this.records;
        if (list == null) {
            return 0;
        }
        // The extra slot is the footer row; it is counted only when the list is non-null.
        return list.size() + 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 0 is the footer, matching getItemViewType; every other type gets a record row.
        if (i == 0) {
            return new FooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ac_layout_item_comm_footer, viewGroup, false));
        }
        return new RecordViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ac_layout_item_signin_select_other_account, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof RecordViewHolder) {
            RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
            List<AcLoginRecord> list = this.records;
            AcLoginRecord acLoginRecord = (list == null || list.size() <= i) ? null : list.get(i);
            String avatarUrl = acLoginRecord.getAvatarUrl();
            String userNameMask = acLoginRecord.getUserNameMask();
            String accountIdMask = acLoginRecord.getAccountIdMask();
            recordViewHolder.userNameView.setText(userNameMask);
            AcUserInfoSync.setAccessibilityText(recordViewHolder.userNameView, userNameMask);
            // An empty masked id hides the id line; VISIBLE is set again otherwise because a
            // reused holder may have been hidden by an earlier row.
            if (TextUtils.isEmpty(accountIdMask)) {
                recordViewHolder.userIdView.setVisibility(View.GONE);
            } else {
                recordViewHolder.userIdView.setVisibility(View.VISIBLE);
                recordViewHolder.userIdView.setText(accountIdMask);
                AcUserInfoSync.setAccessibilityText(recordViewHolder.userIdView, accountIdMask);
            }
            COUIRoundImageView avatarView = recordViewHolder.avatarView;
            // With no URL, any pending Glide load for this view is cleared first, so a request
            // started for an earlier row on a reused holder cannot replace the default avatar.
            // With a URL, the default circle avatar serves as both placeholder and error image.
            if (TextUtils.isEmpty(avatarUrl)) {
                RequestManager requestManager = Glide.with(avatarView.getContext());
                requestManager.clear(avatarView);
                avatarView.setImageResource(R.drawable.uc_default_avatar_circle);
            } else {
                ((RequestBuilder) ((RequestBuilder) Glide.with(avatarView.getContext()).load(avatarUrl).error(R.drawable.uc_default_avatar_circle)).placeholder(R.drawable.uc_default_avatar_circle)).into(avatarView);
            }
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) recordViewHolder.itemView.getLayoutParams();
            // Only the last record drops its bottom margin, and the others restore the value saved
            // at holder creation. Example: with 3 records, index 2 gets 0 and indices 0 and 1 get
            // defaultBottomMargin.
            layoutParams.bottomMargin = i == list.size() - 1 ? 0 : recordViewHolder.defaultBottomMargin;
            recordViewHolder.itemView.setLayoutParams(layoutParams);
            // Each bind sets a new listener, replacing the one left by the previous row on a
            // reused view.
            recordViewHolder.deleteButton.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public final void onNoDoubleClick(View v) {
                    if (LoginRecordAdapter.this.itemClickListener != null) {
                        // The position is read at click time instead of using the bound index,
                        // because rows can shift after binding; NO_POSITION means the holder is no
                        // longer bound, so the click is ignored.
                        int bindingAdapterPosition = holder.getBindingAdapterPosition();
                        if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        ItemCallback listener = LoginRecordAdapter.this.itemClickListener;
                        List<AcLoginRecord> recordList = LoginRecordAdapter.this.records;
                        AcLoginRecord selectedRecord = (recordList == null || recordList.size() <= bindingAdapterPosition) ? null : recordList.get(bindingAdapterPosition);
                        // The listener must be a SwitchingCallbackAdapter whose target is a
                        // SignInHistoryFragment. Order matters: click trace first, then the
                        // result, then the view trace.
                        SignInHistoryFragment selectFragment = (SignInHistoryFragment) ((SwitchingCallbackAdapter) listener).target;
                        TraceManager traceManager = TraceManager.Holder.INSTANCE;
                        traceManager.reportEvent(selectFragment.getSourceInfo(), null, AppHelper.buildAccountManageClick(selectFragment.dialogSource, "1"));
                        Bundle bundle = new Bundle();
                        // The selected record's ssoid is sent back under the key
                        // "request_key_selected_bind_data".
                        bundle.putString("request_key_selected_bind_data", selectedRecord.getSsoid());
                        selectFragment.resultListener.onResult(bundle);
                        traceManager.reportEvent(selectFragment.getSourceInfo(), null, AppHelper.buildDeleteDialogView(selectFragment.dialogSource, "1"));
                    }
                }
            });
            return;
        }
        if (holder instanceof FooterViewHolder) {
            TextView textView = ((FooterViewHolder) holder).summaryView;
            // Both the plural form choice and the formatted number use the fixed count 5, not the
            // size of the record list.
            textView.setText(textView.getContext().getResources()
                    .getQuantityString(R.plurals.ac_string_userinfo_history_manager_login_records_tips, 5,
                            Integer.valueOf(5)));
        }
    }
}
