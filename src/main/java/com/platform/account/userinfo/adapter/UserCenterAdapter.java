/*
 * Shows a settings list in which position 0 is a header view supplied from outside, and each later
 * position p shows list entry p-1. That entry is drawn either as an inflated row or, for a visible
 * "logout" entry, as a logout view also supplied from outside. splitGroup walks the entries before
 * the first "logout" entry and tells UserCenterAdapterHelper about each one under a group key: its
 * dlName, or its title for "sevices" entries. onBindViewHolder then asks the helper whether the
 * row is the head, middle or tail of its group, and uses the answer to pick card position, margins
 * and padding. Each my-notify method reruns splitGroup before notifying RecyclerView, so after
 * changing the list callers should use those methods rather than the plain notify methods. The
 * header and logout holders wrap the views passed to addHeaderView and addLogoutView, so those
 * must be set before the matching view types are created.
 */
package com.platform.account.userinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.cardlist.COUICardListHelper;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.glide.ImageLoader;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.data.UserSettingItemBean;
import com.platform.account.userinfo.utils.PackageNameUtil;
import com.platform.account.userinfo.utils.UserCenterAdapterHelper;
import com.platform.account.userinfo.widget.UserCenterItemView;

import java.util.List;

public class UserCenterAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "UserSettingAdapter";
    private final Context mContext;
    private List<UserSettingItemBean> mUserSettingList;
    private UserCenterAdapterHelper mUserCenterAdapterHelper;
    /**
     * Set by addHeaderView and used as the itemView of the header holder at position 0.
     */
    private View mHeaderLayout;
    private View mLogoutLayout;
    /**
     * Three distinct view-type ids returned by getItemViewType; only ITEM_VIEW rows are bound by
     * this adapter, the other two show their supplied views unchanged.
     */
    private static final int HEADER_VIEW = 0X111;
    private static final int ITEM_VIEW = 0X222;
    private static final int LOGOUT_VIEW = 0X333;
    private OnItemClickListener onItemClickListener;

    public UserCenterAdapter(Context context, List<UserSettingItemBean> list) {
        mContext = context;
        mUserSettingList = list;
        mUserCenterAdapterHelper = new UserCenterAdapterHelper();
        // Grouping is computed here so that binds made before any notify already see head, middle
        // and tail state.
        splitGroup(mUserSettingList);
    }

    /**
     * Informs the helper for each entry before the first "logout" entry; that entry and all after
     * it are never grouped. Example: entries [a (dlName x, shown), b (dlName sevices, title T,
     * hidden), logout, c] add a to group x, remove b from group T, then stop. dlName must be
     * non-null, since equals is called on it.
     */
    private void splitGroup(List<UserSettingItemBean> list) {
        for (int i = 0; i < list.size(); i++) {
            UserSettingItemBean userSettingItemBean = list.get(i);
            String groupName = userSettingItemBean.dlName;
            if (groupName.equals("logout")) {
                //退出登录及其后的项不参与分组
                break;
            }
            // "sevices" entries are keyed by their title rather than by one shared key;
            // onBindViewHolder applies the same substitution, and the two must stay in step.
            if ("sevices".equals(groupName)) {
                groupName = userSettingItemBean.title;
            }
            // Visible entries are added with their groupIndex and group values, and hidden ones
            // are removed by group value; the head, middle and tail answers read in
            // onBindViewHolder come from these calls.
            if (userSettingItemBean.isShowItem) {
                mUserCenterAdapterHelper.addItemByGroup(groupName, userSettingItemBean.groupIndex, userSettingItemBean.group);
            } else {
                mUserCenterAdapterHelper.removeItemByGroup(groupName, userSettingItemBean.group);
            }

        }
    }

    public void addHeaderView(View headerView) {
        this.mHeaderLayout = headerView;
        // The header is always adapter position 0, so only that row is refreshed.
        myNotifyItemChanged(0);
    }

    public void addLogoutView(View logoutView) {
        // Because getItemCount is the list size plus one, position size is the last row, which is
        // where the logout entry is expected to sit.
        this.mLogoutLayout = logoutView;
        //退出登录一直在最后面，可以做个默认
        myNotifyItemChanged(mUserSettingList.size());
    }

    /**
     * Returns a list index (the adapter position is one more) of the first "sevices" entry, or 0
     * when there is none, which is the same value as a match at index 0.
     */
    public int getFirstServerIndex() {
        int index = 0;
        for (int i = 0; i < mUserSettingList.size(); i++) {
            UserSettingItemBean userSettingItemBean = mUserSettingList.get(i);
            if (TextUtils.equals(userSettingItemBean.dlName, "sevices")) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public int getItemCount() {
        // The extra row is the header; the logout row is one of the list entries. Example: 5
        // entries give 6 rows, and positions 1 to 5 map to entries 0 to 4.
        return mUserSettingList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A "logout" entry gets LOGOUT_VIEW only while isShowItem is true; when hidden it falls
        // through to ITEM_VIEW and is bound as a zero-height row.
        if (position == 0) {
            return HEADER_VIEW;
        } else if ("logout".equals(mUserSettingList.get(position - 1).dlName) && mUserSettingList.get(position - 1).isShowItem) {
            return LOGOUT_VIEW;
        } else {
            return ITEM_VIEW;
        }
    }


    /**
     * Linear search over the "sevices" entries for a title equal to name; returns the first match,
     * or null if there is none.
     */
    public UserSettingItemBean getServerForName(String name) {
        UserSettingItemBean userSettingItemBean = null;
        for (UserSettingItemBean userSettingServerItemBean : mUserSettingList) {
            if (TextUtils.equals(userSettingServerItemBean.dlName, "sevices")) {
                if (userSettingServerItemBean.title.equals(name)) {
                    userSettingItemBean = userSettingServerItemBean;
                    break;
                }
            }
        }
        return userSettingItemBean;
    }

    /**
     * Each notify wrapper regroups first, so the rows rebound by the notification read the current
     * head, middle and tail state.
     */
    public void myNotifyDataSetChanged() {
        splitGroup(mUserSettingList);
        super.notifyDataSetChanged();
    }

    public void myNotifyItemChanged(int position) {
        splitGroup(mUserSettingList);
        super.notifyItemChanged(position);
    }

    // Refreshes every item after the header at position 0.
    public void myNotifyItemNoHeader() {
        splitGroup(mUserSettingList);
        super.notifyItemRangeChanged(1, mUserSettingList.size());
    }

    public void myNotifyItemRangeChanged(int position) {
        splitGroup(mUserSettingList);
        // position is an adapter position, and the count is the list size minus position. Example:
        // with 5 entries and position 2, rows 2, 3 and 4 are notified.
        super.notifyItemRangeChanged(position, mUserSettingList.size() - position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and logout rows show views supplied from outside, so nothing is bound to them
        // here.
        if (holder.getItemViewType() != ITEM_VIEW) {
            return;
        }
        MyViewHolder mHolder = (MyViewHolder) holder;
        ImageView mIconIv = mHolder.mUserSettingItem.mIconIv;
        // Subtracting one for the header gives the list index; the bean is stored on the holder so
        // the click listener and drawDivider read the entry last bound.
        UserSettingItemBean itemBean = mUserSettingList.get(position - 1);
        mHolder.item = itemBean;
        int isShow = itemBean.isShowItem ? View.VISIBLE : View.GONE;
        mHolder.mUserSettingItem.setVisibility(isShow);
        mHolder.mUserSettingItem.setTitle(itemBean.title);
        mHolder.mUserSettingItem.setSummary(itemBean.getDisplaySummary());
        mHolder.mUserSettingItem.setSubSummary(itemBean.subSummary);
        mHolder.mUserSettingItem.setRightSubscript(itemBean.subscript);
        mHolder.mUserSettingItem.showOrHideRedDot(itemBean.hasReddot);

        // Any "logout" entry reaching this point is hidden, because a visible one gets
        // LOGOUT_VIEW; it is given no jump icon.
        if ("logout".equals(itemBean.dlName)) {
            mHolder.mUserSettingItem.hideJumpIcon();
        } else {
            mHolder.mUserSettingItem.showJumpIcon();
        }

        // A summaryTextColor of 0 falls back to the theme's secondary text color; nonzero values
        // are applied as color ints.
        if (itemBean.summaryTextColor != 0) {
            mHolder.mUserSettingItem.setSummaryColor(itemBean.summaryTextColor);
        } else {
            mHolder.mUserSettingItem.setSummaryColor(mHolder.mUserSettingItem.getContext().getColor(R.color.coui_preference_secondary_text_color));
        }

        // A network icon URL takes precedence over iconRes and is loaded through ImageLoader with
        // a transparent placeholder.
        if (!TextUtils.isEmpty(itemBean.iconUrl)) {//网络图标
            ImageLoader.getInstance(mContext).setCircularImage(mIconIv, itemBean.iconUrl, true, 30, R.drawable.ac_drawable_transparent, false);
        } else {
            mIconIv.setImageResource(itemBean.iconRes);
        }
        // For "ocloud" and "find_phone" entries, both summary lines are hidden when the cloud
        // service package is missing or disabled; this runs after setSummary and setSubSummary so
        // it overrides their visibility.
        if ((TextUtils.equals("ocloud", itemBean.dlName)
                || TextUtils.equals("find_phone", itemBean.dlName))
                && !AppInfoUtil.isPkgExistAndEnabled(mContext, PackageNameUtil.getCloudServicePackageName())) {
            mHolder.mUserSettingItem.mSummary.setVisibility(View.GONE);
            mHolder.mUserSettingItem.mSubSummary.setVisibility(View.GONE);
        }


        //根据在分组中的位置（头、中间、尾、单独一项）设置卡片样式和上下间距
        boolean isShow1 = itemBean.isShowItem;
        // Visible rows restore wrap-content height, undoing the zero height a recycled holder may
        // still carry from a hidden entry.
        if (isShow1) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(layoutParams);


            // Same key rule as splitGroup, so the helper lookup uses the group the entry was
            // registered under.
            String groupName = itemBean.dlName;
            if ("sevices".equals(groupName)) {
                groupName = itemBean.title;
            }
            int paddingBottom = 0;
            int paddingTop = 0;
            // Position codes are 1 head, 2 middle, 3 tail and 4 for anything else. Head and middle
            // rows get no bottom margin, so they sit flush with the next row; tail and code-4 rows
            // get a 16dp gap below. The 2dp padding goes on the top for head, the bottom for tail,
            // and both for code 4.
            if (mUserCenterAdapterHelper.isHead(groupName)) {
                mHolder.setPosGroup(1);
                COUICardListHelper.d(holder.itemView, 1);
                setBottomMargin(holder.itemView, 0);
                paddingTop = mContext.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_2_dp);
            } else if (mUserCenterAdapterHelper.isMiddle(groupName)) {
                mHolder.setPosGroup(2);
                COUICardListHelper.d(holder.itemView, 2);
                setBottomMargin(holder.itemView, 0);
            } else if (mUserCenterAdapterHelper.isTail(groupName)) {
                mHolder.setPosGroup(3);
                COUICardListHelper.d(holder.itemView, 3);
                setBottomMargin(holder.itemView, mContext.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_16_dp));
                paddingBottom = mContext.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_2_dp);
            } else {
                mHolder.setPosGroup(4);
                COUICardListHelper.d(holder.itemView, 4);
                setBottomMargin(holder.itemView, mContext.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_16_dp));
                paddingBottom = mContext.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_2_dp);
                paddingTop = mContext.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_2_dp);
            }
            // Padding is set on every visible bind, so a recycled middle row loses any padding
            // left from an earlier head or tail binding.
            holder.itemView.setPadding(0, paddingTop, 0, paddingBottom);

        } else {
            // Hidden entries keep a holder but collapse to zero height with no bottom margin, so
            // they take no space while positions still equal list index plus one.
            COUICardListHelper.d(holder.itemView, 0);
            setBottomMargin(holder.itemView, 0);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = 0;
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Inflated rows take their layout params from parent but are not attached to it; header and
     * logout holders wrap single shared views, and a null view there makes the ViewHolder
     * constructor throw.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            return new HeadViewHolder(mHeaderLayout);
        } else if (viewType == LOGOUT_VIEW) {
            return new LogoutViewHolder(mLogoutLayout);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ac_layout_item_userinfo_usercenter, parent, false);
            return new MyViewHolder(view);
        }

    }

    /**
     * Receives the entry last bound to the tapped row.
     */
    public interface OnItemClickListener {
        void onClick(UserSettingItemBean bean);
    }

    /**
     * Regroups but sends no notification, so a notify method should follow to redraw the list.
     */
    public void setData(List<UserSettingItemBean> list) {
        mUserSettingList = list;
        splitGroup(mUserSettingList);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void myNotifyItemChanged(int position, @Nullable Object payload) {
        splitGroup(mUserSettingList);
        super.notifyItemChanged(position, payload);
    }

    /** The gap under a card: its view's bottom margin. */
    private static void setBottomMargin(View view, int bottomMargin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Layout params without margins are left as they are, so no gap is applied to such views.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = bottomMargin;
            view.setLayoutParams(params);
        }
    }

    /**
     * Row holder that also answers COUIRecyclerView divider queries: dividers align from the title
     * to the jump icon and are drawn only for head and middle rows.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
        private final UserCenterItemView mUserSettingItem;
        private UserSettingItemBean item;
        /**
         * Stays 4 until a visible bind sets it; hidden binds leave the earlier value in place.
         */
        private int mPosGroup = 4;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mUserSettingItem = itemView.findViewById(R.id.user_setting_item);
            // The listener reads item at tap time, so it reports whatever entry was last bound to
            // this holder.
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(item);
                    }
                }
            });
        }


        @Override
        public View getDividerStartAlignView() {
            return mUserSettingItem.mTitle;
        }

        @Override
        public View getDividerEndAlignView() {
            return mUserSettingItem.mJumpIcon;
        }

        /**
         * 设置位置分组，1,2,3,4
         */
        public void setPosGroup(int posGroup) {
            this.mPosGroup = posGroup;
        }


        @Override
        public boolean drawDivider() {
            // Checking isShowItem keeps collapsed rows from drawing a divider even when mPosGroup
            // is stale from an earlier binding.
            return item.isShowItem && (mPosGroup == 1 || mPosGroup == 2);
        }

        @Override
        public int getDividerStartInset() {
            return COUIRecyclerView.ICOUIDividerDecorationInterface.super.getDividerStartInset();
        }

        @Override
        public int getDividerEndInset() {
            return COUIRecyclerView.ICOUIDividerDecorationInterface.super.getDividerEndInset();
        }
    }


    /**
     * The header and logout holders never draw dividers and otherwise return the interface
     * defaults.
     */
    private static class HeadViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {

        public HeadViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public View getDividerStartAlignView() {
            return COUIRecyclerView.ICOUIDividerDecorationInterface.super.getDividerStartAlignView();
        }

        @Override
        public View getDividerEndAlignView() {
            return COUIRecyclerView.ICOUIDividerDecorationInterface.super.getDividerEndAlignView();
        }

        @Override
        public boolean drawDivider() {
            return false;
        }

        @Override
        public int getDividerStartInset() {
            return COUIRecyclerView.ICOUIDividerDecorationInterface.super.getDividerStartInset();
        }

        @Override
        public int getDividerEndInset() {
            return COUIRecyclerView.ICOUIDividerDecorationInterface.super.getDividerEndInset();
        }
    }

    private static class LogoutViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {

        public LogoutViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public View getDividerStartAlignView() {
            return COUIRecyclerView.ICOUIDividerDecorationInterface.super.getDividerStartAlignView();
        }

        @Override
        public View getDividerEndAlignView() {
            return COUIRecyclerView.ICOUIDividerDecorationInterface.super.getDividerEndAlignView();
        }

        @Override
        public boolean drawDivider() {
            return false;
        }

        @Override
        public int getDividerStartInset() {
            return COUIRecyclerView.ICOUIDividerDecorationInterface.super.getDividerStartInset();
        }

        @Override
        public int getDividerEndInset() {
            return COUIRecyclerView.ICOUIDividerDecorationInterface.super.getDividerEndInset();
        }
    }
}
