/*
 * Shows safety-setting items in a RecyclerView, one row per AcUserSettingSafeListItemResponse,
 * with a title, a description and a main button labelled with the item's link title. setListData
 * replaces the backing list and refreshes every row, and onBindViewHolder fills a holder from the
 * item at its position. A tap on the main button goes through a NoDoubleClickListener, which looks
 * the item up again by layout position and passes it to the listener given to
 * setOnItemClickListener. Holders read the adapter's current list at tap time, not a copy taken at
 * bind time.
 */
package com.platform.account.userinfo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.button.COUIButton;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeListItemResponse;

import java.util.ArrayList;
import java.util.List;

public class UserSettingSafeInsideAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mOnClickListener;

    /**
     * Returns the adapter's own list rather than a copy, so a caller's changes reach the rows only
     * after a refresh.
     */
    public List<AcUserSettingSafeListItemResponse> getSafeListItems() {
        return mSafeListItems;
    }

    /**
     * Starts empty, and setListData turns a null argument into a new empty list, so this field is
     * not null after either path.
     */
    private List<AcUserSettingSafeListItemResponse> mSafeListItems = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
            int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ac_layout_item_setting_safe_inside, parent, false);
        return new UserSettingInsideHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserSettingInsideHolder viewHolder = (UserSettingInsideHolder) holder;
        final AcUserSettingSafeListItemResponse settingListItemDialogue = mSafeListItems
                .get(position);
        viewHolder.bindData(settingListItemDialogue);
    }

    @Override
    public int getItemCount() {
        return mSafeListItems == null ? 0 : mSafeListItems.size();
    }

    private class UserSettingInsideHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView summary;
        public COUIButton mainButton;
        public COUIButton secondButton;

        /**
         * One listener per holder, reused on every bind; it reads getLayoutPosition at click time,
         * so a recycled holder reports the item it shows now rather than the one it was first
         * bound to.
         */
        private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(mSafeListItems.get(getLayoutPosition()));
                }
            }
        };

        public UserSettingInsideHolder(View itemView) {
            super(itemView);
            this.title = ((TextView) itemView.findViewById(android.R.id.title));
            this.summary = ((TextView) itemView.findViewById(android.R.id.summary));
            this.mainButton = ((COUIButton) itemView.findViewById(R.id.button_main));
            this.secondButton = ((COUIButton) itemView.findViewById(R.id.button_second));
        }

        public void bindData(AcUserSettingSafeListItemResponse listItemResponse) {
            this.title.setText(listItemResponse.getTitle());
            this.summary.setText(listItemResponse.getDescribe());
            this.mainButton.setText(listItemResponse.getLinkTitle());
            this.mainButton.setOnClickListener(mNoDoubleClickListener);
        }
    }

    public void setListData(List<AcUserSettingSafeListItemResponse> safeListItems) {
        if (safeListItems == null) {
            this.mSafeListItems = new ArrayList<>();
        } else {
            // Keeps the caller's list itself, so the caller and the adapter share one list.
            this.mSafeListItems = safeListItems;
        }
        // Redraws every row, because the old and new lists are not compared.
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnItemClickListener {

        /**
         * Receives the whole item of the tapped row.
         */
        void onItemClick(AcUserSettingSafeListItemResponse linkUrl);
    }

}
