/*
 * Shows the account's profile entries as a grouped list. refreshRedPoint turns taskQueue's id
 * groups and the current userInfo into row beans, marks each row's red-dot state from
 * RedPointManager and submits them to the adapter. onViewCreated creates that adapter and wires
 * its click and conflict listeners. onCreate must run first so the view models exist;
 * onViewCreated then observes omoji data and starts its load, and onResume subscribes to a fresh
 * source-info request each time. reportRedPointNodes reads the adapter's current rows and the
 * manager's red-dot tree and reports them as one account log event.
 */
package com.jalrovik.account.callback;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.jalrovik.app.AppCommon;
import com.jalrovik.avatar2.AvatarSelectDialogFragment;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.callback3.DispatchObserver;
import com.jalrovik.common.SerialTaskQueue;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.darkmode.NightModeUtils;
import com.jalrovik.dialog.ItemClickListener;
import com.jalrovik.dispatch.CallbackDispatcher;
import com.jalrovik.dispatch.ExecuteTask;
import com.jalrovik.dispatch.SwitchingCallbackAdapter;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.userinfo.SourceInfoRequest;
import com.jalrovik.userinfo.UserInfoViewModel;
import com.jalrovik.omoji.OmojiViewModel;
import com.jalrovik.redpoint.RedPointManager;
import com.jalrovik.callback.ResultDispatcher;
import com.jalrovik.settings.BaseFragment;
import com.jalrovik.userinfo.UserInfoServiceAdapter;
import com.jalrovik.util.StringUtils;
import com.jalrovik.webext.CommonHelper;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.userinfo.data.AcUserInfoServiceItemBean;
import com.platform.account.userinfo.data.ServiceParseInfo;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;
import com.platform.account.userinfo.ui.AcUserInfoItemActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserInfoDetailFragment extends BaseFragment {

    /**
     * Created in onViewCreated and set to null in onDestroy; refreshRedPoint, the item decoration
     * and reportRedPointNodes all read it.
     */
    public UserInfoServiceAdapter adapter;

    /**
     * Scoped to this fragment alone; its omojiData is observed in onViewCreated, and the same
     * instance is handed to the task started there.
     */
    public OmojiViewModel redPointViewModel;
    /**
     * The profile every row is built from; each rebuild reads its country, age class, names,
     * contacts and conflict URLs.
     */
    public AcUserInfo userInfo;
    /**
     * Obtained from the host activity's store in onCreate, so other fragments of that activity
     * that ask the same store get this same instance.
     */
    public UserInfoViewModel userInfoViewModel;
    /** The page's row groups and the device flags that pick its rows. */
    public final SerialTaskQueue.SerialQueueAdapter taskQueue = new SerialTaskQueue.SerialQueueAdapter();
    /**
     * Built in onViewCreated and also attached to an avatar dialog that the fragment manager
     * restored, so that dialog calls back into this fragment.
     */
    public CallbackDispatcher redPointCallback;
    /**
     * The request currently observed; it is kept so that onResume can remove its observers before
     * subscribing to a new one.
     */
    private LiveData sourceInfoLiveData;

    /**
     * Rebuilds the entry list from taskQueue.getQueue(), an int[][] where each inner
     * array is one group of item ids. An id with no case below, or whose condition fails, adds no
     * row. Does nothing while userInfo is null.
     */
    public final void refreshRedPoint() {
        if (userInfo == null) {
            return;
        }
        List<AcUserInfoServiceItemBean> itemList = new ArrayList();
        // Index of the current outer array; it becomes each bean's groupId and advances once per
        // group even when a group adds no rows. Example: groups {A},{B,C} with A filtered out give
        // B and C groupId 1 and leave no row with groupId 0.
        int nGroup = 0;
        for (int[] nItem : taskQueue.getQueue()) {
            for (int nItem2 : nItem) {
                AcUserInfoServiceItemBean bean = null;
                // Read for each item; the address row and both conflict flags need it false, while
                // the name row is dropped when it is false for a CN account.
                boolean allowed = taskQueue.getAllowed();
                // Starts at 1 and is cleared only by the email branch when there is no masked
                // email, where it then selects bindEmail over rebindEmail.
                int i = 1;
                switch (nItem2) {
                    // This nickname header row sets only serviceDescription, using the pad wording
                    // when getScheduling() is true. With no nodeId, its labelStatus always ends up
                    // "0".
                    case -120:
                        bean = new AcUserInfoServiceItemBean();
                        bean.itemId = -120;
                        bean.serviceDescription = SerialTaskQueue.getStringSafe(taskQueue.getScheduling() ?
                                R.string.ac_string_user_setting_detail_nickname_pad :
                                R.string.ac_string_userinfo_user_setting_detail_nickname);
                        break;
                    case ServiceParseInfo.ADDRESS_ITEM:
                        // The address row appears under exactly the condition that hides the name
                        // row, so when both ids are queued, one of the two is shown.
                        if (!allowed && "CN".equalsIgnoreCase(userInfo.getCountry())) {
                            bean = new AcUserInfoServiceItemBean();
                            bean.itemId = ServiceParseInfo.ADDRESS_ITEM;
                            bean.serviceName = SerialTaskQueue.getStringSafe(R.string.ac_string_address_title_user_settings_address_manager);
                            bean.urlType = "addressH5URL";
                            bean.nodeId = "id_reddot_address";
                            break;
                        }
                        break;
                    case ServiceParseInfo.CHILD_MGR_ITEM:
                        // Only adult accounts with a non-empty child count get this row, and the
                        // count string is parsed as a decimal int.
                        if ("ADULT".equals(userInfo.getClassifyByAge()) &&
                                !TextUtils.isEmpty(userInfo.getChildNum())) {
                            bean = new AcUserInfoServiceItemBean();
                            bean.itemId = ServiceParseInfo.CHILD_MGR_ITEM;
                            bean.serviceName = SerialTaskQueue.getStringSafe(R.string.ac_string_userinfo_child_account_serviceName);
                            Integer childCount = Integer.valueOf(userInfo.getChildNum());
                            int integer = childCount;
                            // A positive count selects the plural form and passes the count as its
                            // argument; zero or a negative count shows the no-info text instead.
                            if (integer > 0) {
                                bean.serviceDetail =
                                        AppCommon.Holder.INSTANCE.context
                                                .getResources().getQuantityString(R.plurals.ac_string_userinfo_child_account_serviceDetail,
                                                        integer, childCount);
                            } else {
                                bean.serviceDetail = SerialTaskQueue.getStringSafe(R.string.ac_string_userinfo_activity_user_profile_no_info);
                            }
                            bean.serviceDetailCol = R.color.nx_color_primary_color;
                            bean.urlType = "childAccount";
                            bean.nodeId = "id_reddot_child_manager";
                            break;
                        }
                        break;
                    case ServiceParseInfo.VERIFY_ITEM:
                        String country = userInfo.getCountry();
                        // Needs both a non-overseas device and a CN account. The detail is the
                        // masked real name when present, otherwise the unverified text.
                        if (!DeviceInfoUtil.isOverseas() && "CN".equalsIgnoreCase(country)) {
                            bean = new AcUserInfoServiceItemBean();
                            bean.itemId = ServiceParseInfo.VERIFY_ITEM;
                            bean.serviceName = SerialTaskQueue.getStringSafe(R.string.ac_string_userinfo_user_vefify);
                            String sb = SerialTaskQueue.getStringSafe(R.string.ac_string_userinfo_unverified);
                            if (!TextUtils.isEmpty(userInfo.getMaskRealName())) {
                                sb = userInfo.getMaskRealName();
                            }
                            bean.serviceDetail = sb;
                            bean.serviceDetailCol = R.color.nx_color_primary_color;
                            bean.urlType = "realNameBasic";
                            bean.nodeId = "id_reddot_realname_verify";
                            break;
                        }
                        break;
                    // Always added; this row carries the avatar URL as its image rather than
                    // detail text.
                    case ServiceParseInfo.OMOJI_ITEM:
                        bean = new AcUserInfoServiceItemBean();
                        bean.itemId = ServiceParseInfo.OMOJI_ITEM;
                        bean.serviceName = SerialTaskQueue.getStringSafe(R.string.ac_string_common_head_image);
                        bean.nodeId = "id_reddot_omoji";
                        bean.imgUrl = userInfo.getAvatarUrl();
                        break;
                    case ServiceParseInfo.BIRTHDAY_ITEM:
                        // Shown only while no masked real name exists, so an account with a masked
                        // real name gets no birthday row.
                        if (TextUtils.isEmpty(userInfo.getMaskRealName())) {
                            bean = new AcUserInfoServiceItemBean();
                            bean.itemId = ServiceParseInfo.BIRTHDAY_ITEM;
                            bean.serviceName = SerialTaskQueue.getStringSafe(R.string.ac_string_userinfo_activity_show_user_profile_usertab_birthday);
                            bean.serviceDetail = TextUtils.isEmpty(userInfo.getBirthday()) ?
                                    SerialTaskQueue.getStringSafe(R.string.ac_string_ui_regs_not_set) : userInfo.getBirthday();
                            bean.serviceDetailCol = R.color.nx_color_primary_color;
                            // The arrow is hidden when isInInstructionsCountries reports true.
                            bean.showArrow = DeviceInfoUtil.isInInstructionsCountries() ? false : true;
                            bean.nodeId = "id_reddot_birthday";
                            break;
                        }
                        break;
                    case ServiceParseInfo.SEX_ITEM:
                        bean = new AcUserInfoServiceItemBean();
                        bean.itemId = ServiceParseInfo.SEX_ITEM;
                        bean.serviceName = SerialTaskQueue.getStringSafe(R.string.ac_string_ui_activity_show_user_profile_usertab_sex);
                        // "0" maps to female, "1" to male, and any other value, null included, to
                        // not set.
                        if ("0".equalsIgnoreCase(userInfo.getSex())) {
                            bean.serviceDetail = SerialTaskQueue.getStringSafe(R.string.ac_string_userinfo_activity_user_profile_usertab_female);
                        } else if ("1".equalsIgnoreCase(userInfo.getSex())) {
                            bean.serviceDetail = SerialTaskQueue.getStringSafe(R.string.ac_string_userinfo_activity_user_profile_usertab_male);
                        } else {
                            bean.serviceDetail = SerialTaskQueue.getStringSafe(R.string.ac_string_ui_regs_not_set);
                        }
                        bean.serviceDetailCol = R.color.nx_color_primary_color;
                        bean.showArrow = true;
                        bean.nodeId = "id_reddot_sex";
                        break;
                    case ServiceParseInfo.NAME_ITEM:
                        // Breaking out with bean still null drops only this item; the loop goes on
                        // with the next id.
                        if (!allowed && "CN".equalsIgnoreCase(userInfo.getCountry())) {
                            break;
                        }
                        bean = new AcUserInfoServiceItemBean();
                        bean.itemId = ServiceParseInfo.NAME_ITEM;
                        bean.serviceName = SerialTaskQueue.getStringSafe(R.string.ac_string_userinfo_activity_show_user_profile_usertab_real_name);
                        if (TextUtils.isEmpty(userInfo.getRealName())) {
                            bean.serviceDetail = SerialTaskQueue.getStringSafe(R.string.ac_string_ui_regs_not_set);
                        } else {
                            bean.serviceDetail = userInfo.getRealName();
                        }
                        bean.serviceDetailCol = R.color.nx_color_primary_color;
                        bean.showArrow = true;
                        bean.nodeId = "id_reddot_name";
                        break;
                    case ServiceParseInfo.NICK_ITEM:
                        bean = new AcUserInfoServiceItemBean();
                        bean.itemId = ServiceParseInfo.NICK_ITEM;
                        bean.serviceName = SerialTaskQueue.getStringSafe(R.string.ac_string_ui_activity_show_user_profile_usertab_nick_name);
                        // An empty user name shows the not-written tip in place of the name.
                        bean.serviceDetail = userInfo.getUserName().isEmpty()
                                ? SerialTaskQueue.getStringSafe(R.string.ac_string_userinfo_tips_no_write) : userInfo.getUserName();
                        bean.serviceDetailCol = R.color.nx_color_primary_color;
                        bean.showArrow = true;
                        bean.nodeId = "id_reddot_nick_name";
                        break;
                    case ServiceParseInfo.THIRD_ITEM:
                        // The third-party row is built only while taskQueue is not paused.
                        if (!taskQueue.getPaused()) {
                            bean = new AcUserInfoServiceItemBean();
                            bean.itemId = ServiceParseInfo.THIRD_ITEM;
                            bean.serviceName = SerialTaskQueue.getStringSafe(R.string.ac_string_facebook_authorize_title1);
                            bean.nodeId = "id_reddot_third_party";
                            break;
                        }
                        break;
                    case ServiceParseInfo.EMERGENCY_ITEM:
                        bean = new AcUserInfoServiceItemBean();
                        bean.itemId = ServiceParseInfo.EMERGENCY_ITEM;
                        bean.serviceName = SerialTaskQueue.getStringSafe(R.string.ac_string_userinfo_user_setting_pref_add_emergency);
                        bean.serviceDetail = userInfo.isEmergencyContactHasRebind() ?
                                SerialTaskQueue.getStringSafe(R.string.ac_string_userinfo_activity_show_user_profile_use_seted) : SerialTaskQueue.getStringSafe(R.string.ac_string_ui_regs_not_set);
                        bean.serviceDetailCol = R.color.nx_color_primary_color;
                        bean.urlType = "emergency.bindMobile";
                        bean.nodeId = "id_reddot_emergency_contact";
                        break;
                    case ServiceParseInfo.EMAIL_ITEM:
                        bean = new AcUserInfoServiceItemBean();
                        bean.itemId = ServiceParseInfo.EMAIL_ITEM;
                        bean.serviceName = SerialTaskQueue.getStringSafe(R.string.ac_string_userinfo_user_setting_bind_email_title);
                        String email = userInfo.getMaskedEmail();
                        if (!TextUtils.isEmpty(email)) {
                            bean.serviceDetail = StringUtils.wrapUnicodeBidi(email);
                        } else {
                            bean.serviceDetail = SerialTaskQueue.getStringSafe(R.string.ac_string_userinfo_activity_user_profile_no_info);
                            i = 0;
                        }
                        bean.serviceDetailCol = R.color.nx_color_primary_color;
                        String emailConflictResolvingUrl = userInfo.getEmailConflictResolvingUrl();
                        // A conflict is flagged only when allowed is false and a resolving URL is
                        // present; the bean then carries that URL along with the message and
                        // button texts.
                        if (!allowed && !TextUtils.isEmpty(emailConflictResolvingUrl)) {
                            bean.conflict = true;
                            bean.conflictUrl = emailConflictResolvingUrl;
                            bean.conflictMsg = SerialTaskQueue.getStringSafe(R.string.ac_string_account_conflict_email_desc);
                            bean.conflictConfirm = SerialTaskQueue.getStringSafe(R.string.ac_string_account_conflict_btn);
                        }
                        // Example: a masked email leaves i at 1, giving rebindEmail; no email sets
                        // i to 0, giving bindEmail.
                        String str = "bindEmail";
                        if (i != 0) {
                            str = "rebindEmail";
                        }
                        bean.urlType = str;
                        bean.nodeId = "id_reddot_email";
                        break;
                    case ServiceParseInfo.MOBILE_ITEM:
                        bean = new AcUserInfoServiceItemBean();
                        bean.itemId = ServiceParseInfo.MOBILE_ITEM;
                        bean.serviceName = SerialTaskQueue.getStringSafe(R.string.ac_string_ui_string_mobile);
                        bean.urlType = "bindMobile";
                        String mobile = userInfo.getMaskedMobile();
                        // An AUDITING rebind status replaces the number with the auditing text in
                        // its own colour. Otherwise the masked number, or the no-info text, is
                        // shown in the primary colour.
                        if ("AUDITING".equals(userInfo.getRebindMobileAuditStatus())) {
                            bean.serviceDetail = SerialTaskQueue.getStringSafe(R.string.ac_string_userinfo_user_setting_rebind_mobile_auditing);
                            bean.serviceDetailCol = R.color.ac_color_ff_f04e36;
                        } else {
                            if (!TextUtils.isEmpty(mobile)) {
                                bean.serviceDetail = StringUtils.wrapUnicodeBidi(mobile);
                            } else {
                                bean.serviceDetail = SerialTaskQueue.getStringSafe(R.string.ac_string_userinfo_activity_user_profile_no_info);
                            }
                            bean.serviceDetailCol = R.color.nx_color_primary_color;
                        }
                        String mobileConflictResolvingUrl = userInfo.getMobileConflictResolvingUrl();
                        // Same conflict rule as the email row, using the mobile texts.
                        if (!allowed && !TextUtils.isEmpty(mobileConflictResolvingUrl)) {
                            bean.conflict = true;
                            bean.conflictUrl = mobileConflictResolvingUrl;
                            bean.conflictMsg = SerialTaskQueue.getStringSafe(R.string.ac_string_account_conflict_mobile_desc);
                            bean.conflictConfirm = SerialTaskQueue.getStringSafe(R.string.ac_string_account_conflict_btn);
                        }
                        bean.nodeId = "id_reddot_mobile";
                        break;
                }
                // Beans keep the queue's order, group by group.
                if (bean != null) {
                    bean.groupId = nGroup;
                    itemList.add(bean);
                }
            }
            nGroup++;
        }
        // With no rows, the method returns before submitList, so the adapter keeps showing its
        // previous list.
        if (BaseHelper.isEmptyList(itemList)) {
            Logger2.info("AcUserInfoDetailFragment", "refreshRedPoint dataList is null");
            return;
        }
        for (int nNode = 0; nNode < itemList.size(); nNode++) {
            AcUserInfoServiceItemBean bean = itemList.get(nNode);
            String nodeId = bean.nodeId;
            // labelStatus is "1" only when the row has a nodeId and RedPointManager says its red
            // dot should show; otherwise it is "0".
            bean.labelStatus = (TextUtils.isEmpty(nodeId) ? false : RedPointManager.Holder.INSTANCE.isShowRedPoint(nodeId)) ? "1" : "0";
        }
        // The adapter's dataSource.items is what the item decoration and reportRedPointNodes read
        // afterwards.
        adapter.submitList((List) itemList);
    }

    /**
     * Starts AcUserInfoItemActivity with tag and argument as extras under fixed keys. Passing 0
     * and 0 to overridePendingTransition suppresses the switch animation, and requireActivity
     * throws if the fragment is not attached.
     */
    public final void openUserInfoItem(String tag, String argument) {
        Intent intent = new Intent(getContext(), AcUserInfoItemActivity.class);
        intent.putExtra("open_userinfo_item_tag", tag);
        intent.putExtra("open_userinfo_item_argument", argument);
        requireActivity().startActivity(intent);
        requireActivity().overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the activity's store, so this view model is shared with the host's other
        // fragments rather than tied to this one.
        this.userInfoViewModel = ViewModelProviders.of(this.requireActivity(), null).get(UserInfoViewModel.class);
        // Scoped to this fragment, so it survives configuration changes together with this
        // fragment.
        this.redPointViewModel = new ViewModelProvider(this).get(OmojiViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ac_layout_fragment_userinfo_setting_entrance, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // From here the adapter stays null, so the methods that read it belong between
        // onViewCreated and onDestroy.
        adapter = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AcSourceInfo sourceInfo = getSourceInfo();
        // Each resume builds a new request for the current source info and drops the previous
        // one. distinctUntilChanged forwards a value only when it differs from the previous one.
        if (sourceInfoLiveData != null) {
            sourceInfoLiveData.removeObservers(this);
        }
        sourceInfoLiveData = Transformations.distinctUntilChanged(new SourceInfoRequest(sourceInfo).getLiveData());
        // Observed with the fragment as owner, so delivery pauses while the fragment is stopped
        // and the observer is removed when it is destroyed.
        sourceInfoLiveData.observe(this, new ResultDispatcher(21, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        COUIPercentWidthRecyclerView recyclerView = (COUIPercentWidthRecyclerView) view.findViewById(R.id.ac_near_recyclerview);
        // Nested scrolling is off so that a scrolling parent of this list handles the scroll.
        recyclerView.setNestedScrollingEnabled(false);
        // Opts the list out of the system's automatic force-dark rendering.
        NightModeUtils.setForceDarkAllowed(recyclerView, false);
        requireActivity();
        recyclerView.setLayoutManager(new COUILinearLayoutManager(1));
        adapter = new UserInfoServiceAdapter();
        // With no item animator, submitList updates redraw rows in place without change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new COUIRecyclerView.COUIRecyclerViewItemDecoration(requireActivity()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private final int topSpacing = getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_12_dp);
            private final int bottomSpacing = getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_16_dp);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Offsets come from the bean at this adapter position. Only the very first row, if
                // it is a head, gets topSpacing, so later group heads get no top gap and groups
                // are separated by the tail gap below them.
                int position = parent.getChildAdapterPosition(view);
                List<AcUserInfoServiceItemBean> items = adapter.dataSource.items;
                AcUserInfoServiceItemBean itemEntrance = items.get(position);
                int top = 0;
                if (itemEntrance.isHead() && position == 0) {
                    top = topSpacing;
                }
                int bottom = 0;
                if (itemEntrance.isTail()) {
                    bottom = bottomSpacing;
                    // A tail row that is also the last row gets twice bottomSpacing, for example
                    // 16 dp becomes 32 dp.
                    if (position == items.size() - 1) {
                        bottom *= 2;
                    }
                }
                outRect.set(0, top, 0, bottom);
            }
        });
        // Both listeners are built around this fragment, so row clicks and conflict clicks call
        // back into it.
        adapter.setOnItemClickListener(new ItemClickListener(14, this));
        adapter.setOnConflictClickListener(new SwitchingCallbackAdapter(28, this));
        recyclerView.setAdapter(adapter);
        // Observed with the view lifecycle, so the observer goes away with the view and a
        // recreated view registers a fresh one without duplicates.
        this.redPointViewModel.omojiData.observe(getViewLifecycleOwner(), new DispatchObserver(19, this));
        AcSourceInfo sourceInfo = getSourceInfo();
        // The task is given the view model and the current source info, and it runs on the
        // provider's executor rather than inline.
        ExecutorProvider.Holder.INSTANCE.executor.execute(new ExecuteTask(26, this.redPointViewModel, sourceInfo));
        redPointCallback = new CallbackDispatcher(24, this);
        // Only a restored state can hold a still-attached avatar dialog. The restored instance
        // does not keep its old callback field, so it is pointed at the new callback here.
        if (savedInstanceState != null) {
            AvatarSelectDialogFragment dialog = (AvatarSelectDialogFragment)
                    getParentFragmentManager().findFragmentByTag(AvatarSelectDialogFragment.class.getSimpleName());
            if (dialog != null) {
                dialog.dialogCallback = redPointCallback;
            }
        }
    }

    public final void reportRedPointNodes() {
        StringBuilder allNodeId = new StringBuilder();
        // These are the rows last submitted; when there are none, the method falls through to
        // report an event with two empty strings.
        List<AcUserInfoServiceItemBean> currentItems = adapter.dataSource.items;
        if (currentItems != null && currentItems.size() > 0) {
            // Every row's nodeId is followed by a comma, the last one included. For example, sex
            // and name rows give "id_reddot_sex,id_reddot_name,".
            for (int i = 0; i < currentItems.size(); i++) {
                AcUserInfoServiceItemBean bean1 = currentItems.get(i);
                allNodeId.append(null != bean1 ? bean1.nodeId : "");
                allNodeId.append(",");
            }
            // child node ids of "id_reddot_my_info", comma separated
            String myInfoNodes;
            // From the manager's red-dot tree, only direct children of id_reddot_my_info are
            // collected, comma-joined with the trailing comma removed.
            CopyOnWriteArrayList<AcRedPointResponse.RedPointNode> redPointNodes = RedPointManager.Holder.INSTANCE.redPointNodes;
            if (!redPointNodes.isEmpty()) {
                StringBuilder subNodeIds = new StringBuilder();
                for (AcRedPointResponse.RedPointNode node : redPointNodes) {
                    if (TextUtils.equals(node.parentNodeId, "id_reddot_my_info")) {
                        subNodeIds.append(node.nodeId);
                        subNodeIds.append(",");
                    }
                }
                if (subNodeIds.length() > 0) {
                    subNodeIds.deleteCharAt(subNodeIds.length() - 1);
                }
                myInfoNodes = subNodeIds.toString();
            } else {
                myInfoNodes = "";
            }
            // The same list with every id_reddot_omoji entry removed. For example,
            // "id_reddot_omoji,id_reddot_sex" becomes "id_reddot_sex", and a lone
            // "id_reddot_omoji" becomes an empty string.
            String omojiNode = "";
            if (!StringUtils.isEmptyOrNull(myInfoNodes)) {
                StringBuilder omojiId = new StringBuilder();
                if (myInfoNodes.contains(",")) {
                    String[] split = myInfoNodes.split(",");
                    int i2 = 0;
                    for (String arr : split) {
                        if (!arr.equals("id_reddot_omoji")) {
                            i2++;
                            omojiId.append(arr);
                            omojiId.append(",");
                        }
                    }
                    // i2 counts the ids kept; when every id was id_reddot_omoji nothing was
                    // appended, so there is no comma to delete.
                    if (i2 > 0) {
                        omojiId.deleteCharAt(omojiId.length() - 1);
                    }
                } else if (!myInfoNodes.equals("id_reddot_omoji")) {
                    omojiId.append(myInfoNodes);
                }
                omojiNode = omojiId.toString();
            }
            // Both strings go into one red-point event, the row list first and the filtered child
            // list second.
            BaseHelper.reportAccountLog(CommonHelper.buildRedPointEvent(allNodeId.toString(), omojiNode));
            return;
        }
        BaseHelper.reportAccountLog(CommonHelper.buildRedPointEvent("", ""));
    }
}
