/*
 * Lists the accounts that have biometric bindings so the user can pick one. Each row shows the
 * avatar, the user name, the account name on an "ID:" line, and a last-login badge on the first
 * row only. setDataList swaps in the list and redraws it; rows are inflated in onCreateViewHolder
 * and filled in onBindViewHolder. The click handler reads the row's current position again and
 * passes both that position and its item to the OnItemClickCallback. Avatars load through Glide,
 * with the default circle avatar as both placeholder and fallback.
 */
package com.platform.account.sign.login.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.jalrovik.callback.OnItemClickCallback;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.sign.R;
import com.platform.account.sign.login.biometric.bean.AcRemoteBiometricBindInfo;

import java.util.List;

/**
 * 选择账号RV适配器
 *
 */
public class AccountSelectAccountAdapter extends RecyclerView.Adapter<AccountSelectAccountAdapter.ViewHolder> {
    /**
     * The list is kept by reference. A null list counts as empty in getItemCount and getItemData.
     */
    private List<AcRemoteBiometricBindInfo> mDataList;
    private OnItemClickCallback<AcRemoteBiometricBindInfo> mOnItemClickListener;

    private AcRemoteBiometricBindInfo getItemData(int position) {
        // Returns null when the list is null or the position is at or past its end. For example,
        // with 2 items, position 2 gives null.
        return mDataList != null && mDataList.size() > position ? mDataList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setDataList(List<AcRemoteBiometricBindInfo> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickCallback<AcRemoteBiometricBindInfo> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final AcRemoteBiometricBindInfo item = getItemData(position);
        // Only position 0 gets the last-login badge, so the order of the list decides which
        // account is labeled as last used. The account name goes into the userId parameter.
        holder.bindData(item.getAvatarUrl(), item.getUserName(), item.getAccountName(), position == 0);
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the click happens, so a row that moved after
                    // binding reports its current index and the matching item.
                    int adapterPosition = holder.getBindingAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to adapter data, for example
                    // a row removed while a click was pending. The click is then dropped and the
                    // callback is not called.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mOnItemClickListener.onItemClick(
                            adapterPosition, getItemData(adapterPosition));
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ac_layout_item_signin_select_other_account, parent, false);
        return new ViewHolder(inflate);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        COUIRoundImageView mIvAvatar;
        TextView mTvUserName;
        TextView mTvUserId;
        TextView mTvLastLogin;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvAvatar = itemView.findViewById(R.id.iv_avatar);
            mTvUserName = itemView.findViewById(R.id.tv_user_name);
            mTvUserId = itemView.findViewById(R.id.tv_user_id);
            mTvLastLogin = itemView.findViewById(R.id.tv_last_login);
        }

        public void bindData(String avatarUrl, String userName, String userId, boolean isLastLogin) {
            mTvUserName.setText(userName);
            // The ID line shows the string passed in as userId, which onBindViewHolder fills from
            // the account name, with "ID: " in front.
            mTvUserId.setText("ID: " + userId);
            mTvLastLogin.setVisibility(isLastLogin ? View.VISIBLE : View.GONE);
            // With no URL, any Glide request still pending for this recycled view is cleared
            // first. Otherwise a late load from an earlier binding could replace the default
            // avatar set on the next line.
            if (TextUtils.isEmpty(avatarUrl)) {
                Glide.with(mIvAvatar.getContext()).clear(mIvAvatar);
                mIvAvatar.setImageResource(R.drawable.uc_default_avatar_circle);
            } else {
                // The default avatar shows while loading and again if the load fails, so the image
                // is never left blank.
                Glide.with(mIvAvatar.getContext())
                        .load(avatarUrl)
                        .placeholder(R.drawable.uc_default_avatar_circle)
                        .error(R.drawable.uc_default_avatar_circle)
                        .into(mIvAvatar);
            }
        }
    }
}
