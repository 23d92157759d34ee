/*
 * Renders the service rows and a footer of the account user-info screen through BaseItemAdapter,
 * choosing the row kind from each item's itemId (-120 gives the footer). onBindItem fills a
 * COUIBaseListItemView with title, summary, assignment text, group position, red dot, avatar icon
 * and arrow. It also attaches one of two per-holder click handlers, depending on whether the item
 * is in conflict. The normal handler dispatches on itemId to web pages, native dialogs, the avatar
 * page or the third-party binding activity, then marks the node read and refreshes red points on
 * the host fragment. The conflict handler opens the item's conflict URL in the inner browser; both
 * handlers reach the fragment by casting listeners set through the two setters.
 */
package com.jalrovik.userinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.itemview.COUIBaseListItemView;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.jalrovik.account.util.AccountUtils;
import com.jalrovik.dispatch.SwitchingCallbackAdapter;
import com.jalrovik.click.SingleClickListener;
import com.jalrovik.webext.CommonHelper;
import com.jalrovik.dispatch.SwitchingCallbackAdapter;
import com.platform.account.base.utils.ui.DensityUtil;
import com.jalrovik.guard.ClickGuard;
import com.jalrovik.holder.BaseItemViewHolder;
import com.jalrovik.list.BaseItemAdapter;
import com.jalrovik.log.Logger2;
import com.jalrovik.verify.callback.ActionCallback;
import com.jalrovik.avatar.ExternalPageNavigator;
import com.jalrovik.presenter.VerifyResultPresenter;
import com.jalrovik.account.callback.UserInfoDetailFragment;
import com.jalrovik.userinfo.ResultCallback;
import com.jalrovik.omoji.OmojiViewModel;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.router.PageRouter;
import com.jalrovik.a.AcUserInfoSync;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.viewmodel.ServiceInfoRequest;
import com.oplus.account.R;
import com.platform.account.base.bean.AcRecyclerViewItemBaseBean;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.ui.AcBaseActivity;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.glide.ImageLoader;
import com.platform.account.userinfo.data.AcUserInfoServiceItemBean;
import com.platform.account.userinfo.ui.AcThirdAuthBindActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class UserInfoServiceAdapter extends BaseItemAdapter<AcUserInfoServiceItemBean> {
    /**
     * Set through setOnConflictClickListener; conflict rows ignore taps while it is null, and a
     * non-null value must be a SwitchingCallbackAdapter whose target is a UserInfoDetailFragment.
     */
    public ConflictClickListener conflictListener;
    /**
     * Set through setOnItemClickListener; normal rows ignore taps while it is null.
     */
    public ItemClickListener itemClickListener;

    /**
     * Holder for the view type 1 footer row; summaryView is assigned in onCreateViewHolder after
     * construction, not by the constructor.
     */
    public final class FooterViewHolder
            extends BaseItemViewHolder {

        public TextView summaryView;

        public FooterViewHolder(View view) {
            super(view);
        }
    }

    public final class ServiceViewHolder
            extends BaseItemViewHolder {

        public final View arrowView;
        public final ImageView assignIcon;
        public final COUIBaseListItemView listItemView;
        /**
         * Item most recently bound to this holder; both click handlers read it, so a tap acts on
         * the latest bind, and it stays null until the first non-null item is bound.
         */
        public AcUserInfoServiceItemBean serviceItem;
        /** The row's place in its card group (1 top, 2 middle, 3 bottom, 4 alone), set on every bind. */
        public int groupPosition;

        /**
         * Tap handler for non-conflict rows. The listener must be a dialog.ItemClickListener whose
         * target is a UserInfoDetailFragment; any other listener type throws ClassCastException on
         * the first tap.
         */
        public final SingleClickListener mainClickListener =
                new SingleClickListener() {
                    @Override
                    public final void onSingleClick() {
                        ServiceViewHolder holder = ServiceViewHolder.this;
                        ItemClickListener listener = holder.outerAdapter().itemClickListener;
                        if (listener == null) {
                            return;
                        }
                        AcUserInfoServiceItemBean item = holder.serviceItem;
                        // The cast targets the ItemClickListener of the dialog package, not this
                        // adapter's own empty interface.
                        UserInfoDetailFragment fragment =
                                (UserInfoDetailFragment) ((com.jalrovik.dialog.ItemClickListener) listener).target;
                        new ArrayList<>(fragment.adapter.dataSource.items).indexOf(item);
                        int itemId = item.itemId;
                        // Each branch reports an ability-click event tagged with the kind of page
                        // it opens (h5_page, native_page or native_dialog) before navigating; ids
                        // not listed navigate nowhere but still reach the red-point updates after
                        // the switch.
                        switch (itemId) {
                            // items that open the service's web page
                            case -119:
                            case -118:
                            case -116:
                            case -102:
                            case -101:
                            case -100: {
                                BaseHelper.reportAccountLog(CommonHelper.buildAbilityClickEvent(item.serviceName, item.nodeId,
                                        item.labelStatus, "h5_page"));
                                FragmentActivity activity = fragment.requireActivity();
                                AcSourceInfo sourceInfo = fragment.getSourceInfo();
                                UserInfoViewModel.openServicePage(activity, item, sourceInfo);
                                break;
                            }
                            // Logs both an ability-click event and a separate omoji_btn click map
                            // and tracks the avatar entrance view. It then opens the external
                            // avatar page in the host activity's container, which requires that
                            // activity to be an AcBaseActivity.
                            case -114: {
                                BaseHelper.reportAccountLog(CommonHelper.buildAbilityClickEvent(item.serviceName, item.nodeId,
                                        "0", "native_page"));
                                HashMap<String, String> map = new HashMap<>(5);
                                map.put("event_id", "omoji_btn");
                                map.put("type", "click");
                                map.put("event_result", "page");
                                map.put("page_mode", "native_page ");
                                map.put("log_tag", "my_info");
                                BaseHelper.reportAccountLog(Collections.unmodifiableMap(map));
                                AcSourceInfo byActivity = AcSourceInfo.getByActivity(fragment.requireActivity());
                                TraceManager.Holder.INSTANCE.track(byActivity, null,
                                        com.jalrovik.utils.CommonUtils.entranceViewEvent("AvatarSelectDialogFragment", "info"));
                                ExternalPageNavigator.open(fragment.requireActivity(), fragment.redPointCallback, "info",
                                        fragment.userInfo,
                                        ((AcBaseActivity) fragment.requireActivity()).getContainerResId());
                                break;
                            }
                            // For a CHILD account a modify URL is requested and ResultCallback
                            // handles the result; any other account, or a null userInfo, goes on
                            // to the native birthday dialog.
                            case -113: {
                                AcUserInfo userInfo = fragment.userInfo;
                                if (userInfo != null && "CHILD".equals(userInfo.getClassifyByAge())) {
                                    BaseHelper.reportAccountLog(CommonHelper.buildAbilityClickEvent(item.serviceName,
                                            item.nodeId, item.labelStatus, "h5_page"));
                                    fragment.userInfoViewModel.requestModifyUrl(fragment.requireActivity(), "",
                                                    fragment.getSourceInfo())
                                            .observe(fragment.requireActivity(),
                                                    new ResultCallback(0, fragment));
                                    break;
                                }
                                BaseHelper.reportAccountLog(CommonHelper.buildAbilityClickEvent(item.serviceName, item.nodeId,
                                        item.labelStatus, "native_dialog"));
                                // A fast repeated tap only breaks out of the switch, so the dialog
                                // is skipped but the node is still marked read below.
                                if (ClickGuard.isFastClick()) {
                                    break;
                                }
                                // An empty string is passed when no birthday is stored, so the
                                // dialog always receives non-null text.
                                String birthdayText = "";
                                String birthday = userInfo == null ? null : userInfo.getBirthday();
                                if (birthday == null) {
                                    Logger2.logWarn("birthday is null");
                                } else {
                                    birthdayText = birthday;
                                }
                                fragment.openUserInfoItem("ModifyBirthdayFragment", birthdayText);
                                break;
                            }
                            case -112:
                                BaseHelper.reportAccountLog(CommonHelper.buildAbilityClickEvent(item.serviceName, item.nodeId,
                                        item.labelStatus, "native_dialog"));
                                // Opens the gender dialog prefilled with the user's current sex
                                // value.
                                fragment.openUserInfoItem("ModifyGenderFragment", fragment.userInfo.getSex());
                                break;
                            case -111:
                                BaseHelper.reportAccountLog(CommonHelper.buildAbilityClickEvent(item.serviceName, item.nodeId,
                                        item.labelStatus, "native_dialog"));
                                // The full-name dialog opens with an empty prefill.
                                fragment.openUserInfoItem("ModifyFullNameFragment", "");
                                break;
                            case -110: {
                                BaseHelper.reportAccountLog(CommonHelper.buildAbilityClickEvent(item.serviceName, item.nodeId,
                                        item.labelStatus, "native_dialog"));
                                UserInfoViewModel viewModel = fragment.userInfoViewModel;
                                AcSourceInfo sourceInfo = fragment.getSourceInfo();
                                // Service info is fetched through a new request and observed with
                                // the fragment's view lifecycle, so the callback stops once the
                                // view is destroyed; ActionCallback receives the fragment and the
                                // tapped item.
                                new ServiceInfoRequest(viewModel, sourceInfo).getLiveData()
                                        .observe(fragment.getViewLifecycleOwner(),
                                                new ActionCallback(3, fragment, item));
                                break;
                            }
                            case -103: {
                                BaseHelper.reportAccountLog(CommonHelper.buildAbilityClickEvent(item.serviceName, item.nodeId,
                                        item.labelStatus, "h5_page"));
                                Context context = fragment.requireContext();
                                // The source extra joins node id and label status with an
                                // underscore, for example node 7 with status 1 gives 7_1.
                                String source = item.nodeId + "_" + item.labelStatus;
                                Intent intent = new Intent(context, AcThirdAuthBindActivity.class);
                                intent.putExtra("key_source", source);
                                context.startActivity(intent);
                                break;
                            }
                            default:
                                break;
                        }
                        // The node is marked read only while the fragment has a context; the
                        // red-point refresh runs in every case.
                        if (fragment.getContext() != null) {
                            OmojiViewModel.markNodeRead(item.nodeId);
                        }
                        fragment.refreshRedPoint();
                    }
                };

        public final SingleClickListener conflictClickListener =
                new SingleClickListener() {
                    @Override
                    public final void onSingleClick() {
                        ServiceViewHolder holder = ServiceViewHolder.this;
                        ConflictClickListener listener = holder.outerAdapter().conflictListener;
                        if (listener == null) {
                            return;
                        }
                        AcUserInfoServiceItemBean item = holder.serviceItem;
                        Fragment fragment =
                                (UserInfoDetailFragment) ((SwitchingCallbackAdapter) listener).target;
                        // Only a non-empty conflict URL opens the inner browser route with that
                        // URL; otherwise the tap has no effect.
                        if (!TextUtils.isEmpty(item.conflictUrl)) {
                            Logger2.logDebug("conflictUrl is exist");
                            PageRouter.getInstance();
                            PageRouter.build("/webloading/innerbrowser").withString("extra_url", item.conflictUrl)
                                    .navigation(fragment.requireContext());
                        }
                    }
                };

        public ServiceViewHolder(View view) {
            super(view);
            // The cast requires the root of the item layout to be a COUIBaseListItemView.
            COUIBaseListItemView cOUIBaseListItemView = (COUIBaseListItemView) view;
            listItemView = cOUIBaseListItemView;
            assignIcon = cOUIBaseListItemView.getAssignIconView();
            FrameLayout frameLayout = (FrameLayout) cOUIBaseListItemView.findViewById(R.id.img_layout);
            arrowView = cOUIBaseListItemView.findViewById(R.id.coui_preference_widget_jump);
            // Drops the end margin of the icon container when it sits in a LinearLayout, then
            // sizes the assignment icon to 24dp square, converted to pixels for the current screen
            // density.
            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).setMarginEnd(0);
                frameLayout.setLayoutParams(layoutParams);
            }
            int a2 = DensityUtil.dip2px(view.getContext(), 24);
            ViewGroup.LayoutParams layoutParams2 = assignIcon.getLayoutParams();
            layoutParams2.width = a2;
            layoutParams2.height = a2;
            assignIcon.setLayoutParams(layoutParams2);
        }

        final UserInfoServiceAdapter outerAdapter() {
            return UserInfoServiceAdapter.this;
        }
    }

    public interface ConflictClickListener {
    }

    public interface ItemClickListener {
    }


    @Override
    public final void onBindItem(RecyclerView.ViewHolder viewHolder, AcRecyclerViewItemBaseBean acRecyclerViewItemBaseBean) {
        String serviceDetail;
        AcUserInfoServiceItemBean acUserInfoServiceItemBean = (AcUserInfoServiceItemBean) acRecyclerViewItemBaseBean;
        // getItemViewType gives type 1 only for a non-null item with itemId -120, so footer rows
        // get only the description text.
        if (viewHolder.getItemViewType() == 1) {
            ((FooterViewHolder) viewHolder).summaryView.setText(acUserInfoServiceItemBean.serviceDescription);
            return;
        }
        ServiceViewHolder serviceViewHolder = (ServiceViewHolder) viewHolder;
        // A null item returns before any field is set, so the holder keeps whatever it showed
        // before.
        if (acUserInfoServiceItemBean == null) {
            return;
        }
        serviceViewHolder.serviceItem = acUserInfoServiceItemBean;
        String str = acUserInfoServiceItemBean.serviceName;
        COUIBaseListItemView cOUIBaseListItemView = serviceViewHolder.listItemView;
        cOUIBaseListItemView.setTitle(str);
        // Conflict rows show the conflict message with the confirm text as assignment and route
        // taps to the conflict handler; other rows show description and detail and use the main
        // handler.
        if (serviceViewHolder.serviceItem.conflict) {
            cOUIBaseListItemView.setSummary(serviceViewHolder.serviceItem.conflictMsg);
            serviceDetail = serviceViewHolder.serviceItem.conflictConfirm;
            cOUIBaseListItemView.setOnClickListener(serviceViewHolder.conflictClickListener);
        } else {
            cOUIBaseListItemView.setSummary(serviceViewHolder.serviceItem.serviceDescription);
            AcUserInfoServiceItemBean acUserInfoServiceItemBean2 = serviceViewHolder.serviceItem;
            // Birthday row: a detail containing a dash is parsed as yyyy-MM-dd and shown as
            // yyyy/M/d, so 1990-03-05 becomes 1990/3/5; if parsing fails the error is logged and
            // the raw text is kept, because serviceDetail was already assigned.
            if (-113 == acUserInfoServiceItemBean2.itemId) {
                serviceDetail = acUserInfoServiceItemBean2.serviceDetail;
                if (!TextUtils.isEmpty(serviceDetail) && serviceDetail.contains("-")) {
                    try {
                        DateFormat simpleDateFormat =
                                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        DateFormat simpleDateFormat2 =
                                new SimpleDateFormat("yyyy/M/d", Locale.getDefault());
                        serviceDetail = simpleDateFormat2.format(simpleDateFormat.parse(serviceDetail));
                    } catch (Exception e) {
                        Logger2.logError("TimeDateUtils", "formatToDash " + e.getLocalizedMessage());
                    }
                }
            } else {
                serviceDetail = acUserInfoServiceItemBean2.serviceDetail;
            }
            cOUIBaseListItemView.setOnClickListener(serviceViewHolder.mainClickListener);
        }
        // The same text is set on the view and also passed, together with the assignment child
        // view, to AcUserInfoSync.
        cOUIBaseListItemView.setAssignment(serviceDetail);
        AcUserInfoSync.bindAssignmentText(
                cOUIBaseListItemView.findViewById(R.id.assignment), serviceDetail);
        // The group position is recomputed from the item on every bind and stored on the holder
        // before AccountUtils applies it to the row.
        int position = VerifyResultPresenter.computePosition(acUserInfoServiceItemBean);
        serviceViewHolder.groupPosition = position;
        AccountUtils.setPositionInGroup(position, serviceViewHolder.listItemView);
        // Label status 1 shows the red dot as a point numbered 1; any other value, including null,
        // hides it.
        if ("1".equals(serviceViewHolder.serviceItem.labelStatus)) {
            COUIHintRedDot cOUIHintRedDot = cOUIBaseListItemView.g;
            cOUIHintRedDot.a = true;
            cOUIHintRedDot.setVisibility(View.VISIBLE);
            cOUIHintRedDot.setPointMode(1);
            cOUIHintRedDot.setPointNumber(1);
            cOUIHintRedDot.invalidate();
        } else {
            cOUIBaseListItemView.g.setVisibility(View.GONE);
        }
        int i = serviceViewHolder.serviceItem.itemId;
        ImageView imageView = serviceViewHolder.assignIcon;
        // Only the -114 avatar row shows the assignment icon: the default avatar when imgUrl is
        // empty, otherwise a circular image loaded with the default drawable passed along. Every
        // other row hides the icon so a recycled holder keeps no earlier avatar.
        if (-114 == i) {
            imageView.setVisibility(View.VISIBLE);
            if (CommonHelper.isEmptyText(serviceViewHolder.serviceItem.imgUrl)) {
                imageView.setImageResource(R.drawable.ac_ui_icon_avatar_default);
            } else {
                ImageLoader.getInstance(cOUIBaseListItemView.getContext())
                        .setCircularImage(serviceViewHolder.assignIcon, serviceViewHolder.serviceItem.imgUrl, true, 12, R.drawable.ac_ui_icon_avatar_default, false);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
        // Visibility is set in both branches so a recycled row never keeps the arrow state of its
        // previous item.
        if (serviceViewHolder.serviceItem.showArrow) {
            serviceViewHolder.arrowView.setVisibility(View.VISIBLE);
        } else {
            serviceViewHolder.arrowView.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getItemViewType(int i) {
        List<AcUserInfoServiceItemBean> list = dataSource.items;
        if (list != null && list.get(i) != null) {
            return dataSource.items.get(i).itemId == -120 ? 1 : 2;
        }
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The footer summary is pulled up 16dp by a negative top margin, with no bottom margin,
        // and padded 16dp horizontally and 8dp vertically, all converted to pixels. The cast
        // requires its layout params to be RecyclerView.LayoutParams.
        if (i == 1) {
            FooterViewHolder footerViewHolder =
                    new FooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ac_layout_item_comm_footer, viewGroup, false));
            View view = footerViewHolder.itemView;
            TextView textView = (TextView) view.findViewById(android.R.id.summary);
            footerViewHolder.summaryView = textView;
            int a2 = DensityUtil.dip2px(view.getContext(), 8);
            int a3 = DensityUtil.dip2px(view.getContext(), 16);
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (RecyclerView.LayoutParams) textView.getLayoutParams();
            marginLayoutParams.topMargin = -a3;
            marginLayoutParams.bottomMargin = 0;
            textView.setPadding(a3, a2, a3, a2);
            textView.setLayoutParams(marginLayoutParams);
            return footerViewHolder;
        }
        return new ServiceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ac_layout_item_userinfo, viewGroup, false));
    }

    /**
     * Conflict rows react to taps only after this has been called with a non-null listener.
     */
    public void setOnConflictClickListener(ConflictClickListener conflictClickListener) {
        conflictListener = conflictClickListener;
    }

    /**
     * Normal rows react to taps only after this has been called with a listener whose cast in the
     * main handler succeeds.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
