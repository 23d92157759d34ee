/*
 * Shows a list of ServiceParseItem entries and uses each item's serviceId as its view type. The
 * avatar id gets an avatar preference view, and every other id gets a jump preference view. Each
 * holder reads its entry from dataList at bind time and keeps it, so a tap reports the entry last
 * bound. Taps on entries with conflict set go to the OnTapViewListener with the entry's
 * serviceItem and position; all others go to the OnItemClickListener. setDateResult replaces the
 * list and redraws every row.
 */
package com.platform.account.userinfo.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.base.widget.AcJumpPreferenceView;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.data.ServiceGroup;
import com.platform.account.userinfo.data.ServiceParseInfo;
import com.platform.account.userinfo.ui.view.AcUserAvatarJumpPreferenceView;
import com.platform.account.userinfo.viewmodel.SettingUserInfoViewModel;

import java.util.List;

/**
 * User Info Adapter
 *
 */
public class UserInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final FragmentActivity mContext;
    private final AcSourceInfo mSourceInfo;
    private OnItemClickListener mOnClickListener;
    private List<ServiceParseInfo.ServiceParseItem> dataList;
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    private OnTapViewListener conflictClickListener;

    public UserInfoAdapter(FragmentActivity context, List<ServiceParseInfo.ServiceParseItem> dataList,
                           SettingUserInfoViewModel viewModel, AcSourceInfo sourceInfo) {
        mContext = context;
        this.dataList = dataList;
        mSettingUserInfoViewModel = viewModel;
        mSourceInfo = sourceInfo;
    }

    public List<ServiceParseInfo.ServiceParseItem> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the serviceId, or 0 when the list, the entry or its serviceItem is
        // null; any type other than the avatar id leads to the jump view, and onBindViewHolder
        // casts by this same type.
        int serviceId = 0;
        if (dataList != null && dataList.get(position) != null
            && dataList.get(position).serviceItem != null) {
            serviceId = dataList.get(position).serviceItem.serviceId;
        }
        return serviceId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // serviceId -114 is the avatar item
        if (holder.getItemViewType() == ServiceParseInfo.OMOJI_ITEM) {
            // The cast relies on onCreateViewHolder having made an AvatarHolder for this view
            // type.
            AvatarHolder avatarHolder = (AvatarHolder) holder;
            avatarHolder.bind(position);
        } else {
            UserInfoHolder infoHolder = (UserInfoHolder) holder;
            infoHolder.bindData(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ServiceParseInfo.OMOJI_ITEM) {
            // Views are built in code, not inflated, so they get no layout params from parent
            // here.
            return new AvatarHolder(new AcUserAvatarJumpPreferenceView(parent.getContext()));
        } else {
            return new UserInfoHolder(new AcJumpPreferenceView(parent.getContext()));
        }
    }

    /**
     * Swaps the list and refreshes every row, with no per-item change detection.
     */
    public void setDateResult(List<ServiceParseInfo.ServiceParseItem> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnConflictClickListener(OnTapViewListener conflictClickListener) {
        this.conflictClickListener = conflictClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(ServiceParseInfo.ServiceParseItem item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnClickListener = listener;
    }


    private class AvatarHolder extends RecyclerView.ViewHolder {
        private final AcUserAvatarJumpPreferenceView mPreferenceView;
        private ServiceParseInfo.ServiceParseItem mServiceGroupsBean;

        public AvatarHolder(@NonNull View itemView) {
            super(itemView);
            mPreferenceView = (AcUserAvatarJumpPreferenceView) itemView;
        }

        public void bind(int position) {
            // Reaching this holder means both the entry and its serviceItem are non-null, because
            // getItemViewType returns the avatar id only when both exist.
            mServiceGroupsBean = dataList.get(position);
            mPreferenceView.setTitle(mServiceGroupsBean.serviceItem.serviceName);
            mPreferenceView.setAvatar(mServiceGroupsBean.serviceItem.imgUrl);
            // The listener is set again on each bind and reads mServiceGroupsBean when tapped.
            mPreferenceView.setOnClickListener(mNoDoubleClickListener);
        }

        private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(mServiceGroupsBean);
                }
            }
        };
    }


    public interface OnTapViewListener {

        void tapAction(ServiceGroup.ServiceListBean serviceListBean, int position);
    }

    private class UserInfoHolder extends RecyclerView.ViewHolder {

        private final AcJumpPreferenceView mJumpPreferenceView;
        private ServiceParseInfo.ServiceParseItem mServiceParseInfo;
        private int mPosition;

        public UserInfoHolder(View itemView) {
            super(itemView);
            mJumpPreferenceView = (AcJumpPreferenceView) itemView;
        }

        public void bindData(int position) {
            // A null entry leaves the holder showing its previous binding.
            if (dataList != null && dataList.get(position) != null) {
                mServiceParseInfo = dataList.get(position);
                mPosition = position;
                mJumpPreferenceView.setTitle(mServiceParseInfo.serviceItem.serviceName);

                // Conflict entries show conflictMsg and conflictConfirm and send taps to the
                // conflict listener; the listener is reassigned on every bind, so a recycled view
                // follows its current entry.
                if (mServiceParseInfo.serviceItem.conflict) {
                    mJumpPreferenceView.setSummary(mServiceParseInfo.serviceItem.conflictMsg);
                    mJumpPreferenceView.setAssignment(mServiceParseInfo.serviceItem.conflictConfirm);
                    mJumpPreferenceView.setOnClickListener(mConflictNoDoubleClickListener);
                } else {
                    // Worked example for BIRTHDAY_ITEM: "2000-01-05" becomes "2000/01/05", then
                    // each "/0" loses its zero, giving "2000/1/5"; "2000-10-05" gives "2000/10/5".
                    mJumpPreferenceView.setSummary(mServiceParseInfo.serviceItem.serviceDescription);
                    // serviceId -113 shows its date detail with "/" separators
                    mJumpPreferenceView.setAssignment(ServiceParseInfo.BIRTHDAY_ITEM == mServiceParseInfo.serviceItem.serviceId
                            ? mServiceParseInfo.serviceItem.serviceDetail.replace("-", "/").replace("/0", "/")
                            : mServiceParseInfo.serviceItem.serviceDetail);
                    mJumpPreferenceView.setOnClickListener(mNoDoubleClickListener);
                }
                // showArrow decides the arrow, except for BIRTHDAY_ITEM, where it shows only when
                // DeviceUtil.isEU() is false.
                boolean showJumpIcon = mServiceParseInfo.serviceItem.showArrow;
                if (mServiceParseInfo.serviceItem.serviceId == ServiceParseInfo.BIRTHDAY_ITEM) {
                    showJumpIcon = !DeviceUtil.isEU();
                }
                Drawable jumpIcon = showJumpIcon ? ContextCompat.getDrawable(itemView.getContext(), R.drawable.coui_btn_next) : null;
                mJumpPreferenceView.setJumpIcon(jumpIcon);

                // Only a labelStatus of exactly "1" shows the red dot; any other value, including
                // null, hides it.
                boolean redDotVisible = TextUtils.equals(mServiceParseInfo.serviceItem.labelStatus, "1");
                mJumpPreferenceView.setJumpRedDot(redDotVisible);
                // The second argument follows this item's showLine. The first is false only when
                // position > 0 and the previous item has showLine false, and true otherwise.
                // Example: showLine [true, false, true] gives (true,true), (true,false),
                // (false,true).
                if (mServiceParseInfo.serviceItem.showLine) {
                    if (position == 0) {
                        mJumpPreferenceView.setPositionInGroup(true, true);
                    } else if (position > 0 && !dataList.get(position - 1).serviceItem.showLine) {
                        mJumpPreferenceView.setPositionInGroup(false, true);
                    } else {
                        mJumpPreferenceView.setPositionInGroup(true, true);
                    }
                } else {
                    if (position == 0) {
                        mJumpPreferenceView.setPositionInGroup(true, false);
                    } else if (position > 0 && !dataList.get(position - 1).serviceItem.showLine) {
                        mJumpPreferenceView.setPositionInGroup(false, false);
                    } else {
                        mJumpPreferenceView.setPositionInGroup(true, false);
                    }
                }
            }
        }

        /**
         * Both listeners read mServiceParseInfo at tap time, so they report the latest binding.
         */
        private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(mServiceParseInfo);
                }
            }
        };

        /**
         * mPosition is the position passed at bind time, not a fresh lookup at tap time.
         */
        private NoDoubleClickListener mConflictNoDoubleClickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (conflictClickListener != null) {
                    conflictClickListener.tapAction(mServiceParseInfo.serviceItem, mPosition);
                }

            }
        };
    }
}
