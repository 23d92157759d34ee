/*
 * Shows a list of other login or register types, one row per LoginRegisterTypeConfig with its icon
 * and title, and passes row taps to one listener. setDataList swaps the list and redraws all rows.
 * onCreateViewHolder inflates a row, and onBindViewHolder fills it through ViewHolder.bindData and
 * sets a click handler guarded against double clicks. The listener is read when the click happens,
 * so it can be set or cleared after rows are bound.
 */
package com.platform.account.sign.login.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.sign.R;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;

import java.util.List;

/**
 * 其他方式登录列表适配器
 *
 */
public class AccountLoginComponentAdapter extends RecyclerView.Adapter<AccountLoginComponentAdapter.ViewHolder> {
    /**
     * The list is stored by reference. A null list counts as empty in getItemCount and
     * getItemData.
     */
    private List<LoginRegisterTypeConfig> mDataList;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Nullable
    public LoginRegisterTypeConfig getItemData(int position) {
        LoginRegisterTypeConfig item = null;
        // The bounds check makes an out-of-range position return null instead of throwing. For
        // example, with 3 items, position 3 or -1 gives null, while 0 to 2 return an item.
        if (mDataList != null && mDataList.size() > position && position >= 0) {
            item = mDataList.get(position);
        }
        return item;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDataList(List<LoginRegisterTypeConfig> dataList) {
        mDataList = dataList;
        // Every row is redrawn, because no difference between the old and new lists is computed.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final LoginRegisterTypeConfig item = mDataList.get(position);
        holder.bindData(item.getSecondLoginIcon(), item.getSecondTextString());
        // A new handler is set on each bind, so a recycled row never keeps the handler of the item
        // it showed before.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read through the holder when the click happens, not taken
                    // from the bind, so it follows moves made since binding. It can be
                    // RecyclerView.NO_POSITION (-1), and getItemData returns null for that value.
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getBindingAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ac_layout_item_signin_login_component, parent, false);
        return new ViewHolder(inflate);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvComponentIcon;
        private final TextView mTvComponentTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvComponentIcon = itemView.findViewById(R.id.iv_component_icon);
            mTvComponentTitle = itemView.findViewById(R.id.tv_component_title);
        }

        /**
         * A resource id of 0 means there is none. The icon is cleared and the title set to empty,
         * which also wipes what a recycled row showed from its earlier binding.
         */
        public void bindData(@DrawableRes int iconResId, @StringRes int titleResId) {
            if (iconResId != 0) {
                mIvComponentIcon.setImageResource(iconResId);
            } else {
                mIvComponentIcon.setImageDrawable(null);
            }
            if (titleResId != 0) {
                mTvComponentTitle.setText(titleResId);
            } else {
                mTvComponentTitle.setText("");
            }
        }
    }
}
