/*
 * Shows the account's personal-information settings as a vertical list and sends each tapped row
 * to its editor, web page or sub-screen. A local user record from UserInfoViewDetailModel builds
 * the rows the first time through the mLocalData observer, and later records only patch the rows
 * whose fields changed. A delayed real-name query, re-armed after the verify row is tapped,
 * rebuilds the list so that the birthday, real-name and child-manager rows match the verification
 * state. The red-point view model's config drives each row's labelStatus, and each red-point
 * refresh also uploads a page trace listing the row node ids.
 */
package com.platform.account.userinfo.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.jalrovik.router.ArouterRouter;
import com.jalrovik.widget.RecyclerViewHelper;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.api.IProtocol;
import com.platform.account.base.BizAgent;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.log.AccountLogUtil;
import com.jalrovik.settings.BaseFragment;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.widget.AcPreferenceDividerItemDecoration;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.AcLinkInfoResponse.LinkDetail;
import com.platform.account.support.trace.AccountTrace;
import com.platform.account.userinfo.MyInfoTrace;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.UserInfoChangeNotifyUtils;
import com.platform.account.userinfo.adapter.UserInfoAdapter;
import com.platform.account.userinfo.api.bean.AcRealNameResponse;
import com.platform.account.userinfo.data.ServiceGroup;
import com.platform.account.userinfo.data.ServiceParseInfo;
import com.platform.account.userinfo.data.ServiceParseInfo.ServiceParseItem;
import com.platform.account.userinfo.dialog.SelectPictureActivity;
import com.platform.account.userinfo.operate.redpoint.AcRedPointViewModel;
import com.platform.account.userinfo.viewmodel.SettingUserInfoViewModel;
import com.platform.account.userinfo.viewmodel.UserInfoViewDetailModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * 账号设置UserInfo主界面
 */
public class AcUserInfoDetailFragment extends BaseFragment {

  /**
   * Created in onViewCreated and set to null in onDestroy; every list method below reads it, so
   * they may only run between those two callbacks.
   */
  UserInfoAdapter mUserInfoAdapter;
  /**
   * Holds the verified flag from the latest successful real-name query.
   */
  private boolean oldVerified;
  /**
   * Obtained from the activity's ViewModelProvider in onCreate, so it is shared with other
   * fragments of the same activity.
   */
  private UserInfoViewDetailModel mUserInfoViewDetailModel;
  private SettingUserInfoViewModel mSettingUserInfoViewModel;
  /**
   * Scoped to this fragment; it owns the red-point visibility per node id and the config load that
   * triggers refreshRedPoint.
   */
  private AcRedPointViewModel mRedPointViewModel;
  private COUILinearLayoutManager mNearLinearLayoutManager;
  /** 本地用户信息 */
  private AcUserInfo mUserProfileInfo;
  /** 已实名认证的真实姓名 */
  private String mVerifiedName = "";

  /** 列表项位置参数 */
  private int mItemPos = -1;

  /** 是否要查询实名结果 */
  private boolean isNeedQueryVerify = true;

  private static final String TAG = "AcUserInfoDetailFragment";

  /**
   * Matched against AcUserInfo.getClassifyByAge() to decide whether opening the birthday row first
   * needs teenage verification.
   */
  private static final String CHILD = "CHILD";

  /**
   * Compared case-insensitively with the user's country in isShowVerify.
   */
  private static final String CHINA_TYPE = "CN";

  /**
   * Stays null until a real-name query succeeds; mLocalData treats null like "verified" and drops
   * the birthday row.
   */
  private AcRealNameResponse mUserVerifyStatus;


  /**
   * Fills the adapter from a freshly parsed service list; it is registered in
   * refreshUserInfoDataForLocal only while the adapter list is empty, so it builds the first
   * version of the list.
   */
  private final Observer<Resource<ServiceParseInfo>> mLocalData = resource -> {

    // A missing payload or item list leaves the adapter untouched, so a later local emission with
    // an empty adapter tries the build again.
    if (resource.data == null || resource.data.serviceItems == null) {
      AccountLogUtil.w(TAG, "local data is null finish");
      return;
    }

    AccountLogUtil.w(TAG, "mLocalData~~~~~~~~~~");
    if (mUserVerifyStatus == null || mUserVerifyStatus.isVerified()) {
      // 实名状态未知或已实名时移除生日项
      Iterator<ServiceParseInfo.ServiceParseItem> it = resource.data.serviceItems.iterator();

      // The iterator's remove is used so that rows can be dropped from resource.data.serviceItems
      // while it is being walked, which avoids a ConcurrentModificationException.
      while (it.hasNext()) {
        ServiceParseInfo.ServiceParseItem item = it.next();
        if (item.serviceItem.serviceId == ServiceParseInfo.BIRTHDAY_ITEM) {
          it.remove();
        }
        // With birthday gone, the sex row takes over the showLine flag that the spacing decoration
        // uses to add a gap below it.
        if (item.serviceItem.serviceId == ServiceParseInfo.SEX_ITEM) {
          item.serviceItem.showLine = true;
        }
      }

    }

    // The list is replaced in place rather than swapped for a new one, so the adapter and every
    // method that reads getDataList() see the same list object.
    mUserInfoAdapter.getDataList().clear();
    mUserInfoAdapter.getDataList().addAll(resource.data.serviceItems);
    mUserInfoAdapter.notifyDataSetChanged();
    // The listeners are set again on every emission; the row position is looked up at tap time, so
    // the handler stays correct after rows are inserted or removed.
    mUserInfoAdapter.setOnItemClickListener(new UserInfoAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(ServiceParseInfo.ServiceParseItem item) {
        // indexOf uses the item's equals on a snapshot of the list, finds the first match, and
        // returns -1 when the item is no longer present.
        int position = new ArrayList<>(mUserInfoAdapter.getDataList()).indexOf(item);
        tapItemAction(item.serviceItem, position);
      }
    });
    mUserInfoAdapter.setOnConflictClickListener(this::tapConflictAction);
    // Loading the config leads to the observer set up in onViewCreated, which calls
    // refreshRedPoint once the new list is in place.
    mRedPointViewModel.loadRedPointConfig(getSourceInfo());
  };

  /**
   * 初始化fragment
   *
   * @param savedInstanceState bundle
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both models come from requireActivity(), so onCreate needs the fragment to be attached
    // already.
    mUserInfoViewDetailModel = ViewModelProviders.of(requireActivity()).get(UserInfoViewDetailModel.class);
    mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity()).get(SettingUserInfoViewModel.class);
    mRedPointViewModel = new ViewModelProvider(this).get(AcRedPointViewModel.class);
  }

  /**
   * 加载 view 布局
   *
   * @param inflater 布局填充器
   * @param container 父容器
   * @param savedInstanceState bundle
   * @return view
   */
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.ac_layout_fragment_userinfo_setting_entrance, container, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Once this reference is cleared, a callback that arrives after destruction and reaches the
    // list methods would find no adapter.
    mUserInfoAdapter = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    View view = getView();
    if (view != null){
      // The real-name query runs 500 ms after resume, and only while the fragment is still added;
      // clearing the flag limits it to one query per arming, and tapping the verify row arms it
      // again.
      view.postDelayed(() -> {
        if (isAdded() && isNeedQueryVerify) {
          isNeedQueryVerify = false;
          queryRealNameStatus();
        }
      }, 500);
    }
    // Each resume observes a fresh local query with the fragment as owner; distinctUntilChanged
    // inside drops an emission that equals the previous one.
    refreshUserInfoDataForLocal();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    COUIPercentWidthRecyclerView rvNearList = view.findViewById(R.id.ac_near_recyclerview);
    rvNearList.setNestedScrollingEnabled(false);
    // The list is told whether the activity is shown embedded, which affects its percent-width
    // layout.
    boolean isParentChild = AcScreenUtils.isActivityEmbedded(getActivity());
    rvNearList.setIsParentChildHierarchy(isParentChild);
    RecyclerViewHelper.configure(rvNearList, false);
    mNearLinearLayoutManager = new COUILinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
    rvNearList.setLayoutManager(mNearLinearLayoutManager);
    // The adapter starts with an empty list; that empty state is what refreshUserInfoDataForLocal
    // checks to choose between building and patching.
    mUserInfoAdapter = new UserInfoAdapter(requireActivity(), new ArrayList<>(), mSettingUserInfoViewModel,
        getSourceInfo());
    // With no item animator, the frequent notifyItemChanged calls redraw rows without change
    // animations.
    rvNearList.setItemAnimator(null);
    rvNearList.addItemDecoration(new AcPreferenceDividerItemDecoration(requireContext()));
    // Adds vertical spacing by showLine flags. Example list [A off, B on, C on, D off, E]: A gets
    // nothing, B only a bottom gap because A is off, C a top and a bottom gap because B is on, D
    // nothing, and the last row E twice the gap below.
    rvNearList.addItemDecoration(new RecyclerView.ItemDecoration() {
      private final int topDivider = getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_12_dp);

      private final int divider = getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_16_dp);

      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
          @NonNull RecyclerView.State state) {
        // Despite its name, lastIndex holds this child's own adapter position.
        int lastIndex = parent.getChildAdapterPosition(view);
        List<ServiceParseItem> adapterData = mUserInfoAdapter.getDataList();
        if (lastIndex == adapterData.size() - 1) {
          outRect.set(0, 0, 0, 2 * divider);
          return;
        }
        boolean isFirstShowLine = adapterData.get(lastIndex).serviceItem.showLine;
        if (isFirstShowLine) {
          // When the first row has showLine set, it gets the smaller top gap plus the normal
          // bottom gap.
          if (lastIndex == 0) {
            outRect.set(0, topDivider, 0, divider);
          } else {
            boolean isShowLine = adapterData.get(lastIndex - 1).serviceItem.showLine;
            if (isShowLine) {
              outRect.set(0, divider, 0, divider);
            } else {
              outRect.set(0, 0, 0, divider);
            }
          }
        } else {
          outRect.set(0, 0, 0, 0);
        }
      }
    });
    rvNearList.setAdapter(mUserInfoAdapter);

    // Bound to the view lifecycle, so a config loaded after the view is destroyed does not touch
    // the list.
    mRedPointViewModel.getGetRedPointConfigLiveData()
        .observe(getViewLifecycleOwner(), restParses -> refreshRedPoint());
  }

  /**
   * 点击了子项
   *
   * @param serviceBean 跳转子项
   * @param position 子项位置
   */
  private void tapItemAction(ServiceGroup.ServiceListBean serviceBean, int position) {
    mItemPos = position;
    switch (serviceBean.serviceId) {
      case ServiceParseInfo.ADDRESS_ITEM: {
        AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(serviceBean.serviceName,
            serviceBean.nodeId, serviceBean.labelStatus, "h5_page"));
        mUserInfoViewDetailModel.openWebView(requireActivity(), serviceBean, this.getSourceInfo());
        break;
      }
      case ServiceParseInfo.CHILD_MGR_ITEM:
      case ServiceParseInfo.EMERGENCY_ITEM:
      case ServiceParseInfo.EMAIL_ITEM:
      case ServiceParseInfo.MOBILE_ITEM: {
        AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(serviceBean.serviceName,
            serviceBean.nodeId, serviceBean.labelStatus, "h5_page"));
        mUserInfoViewDetailModel.openWebView(requireActivity(), serviceBean, this.getSourceInfo());
        break;
      }
      case ServiceParseInfo.VERIFY_ITEM: {
        AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(serviceBean.serviceName,
            serviceBean.nodeId, serviceBean.labelStatus, "h5_page"));
        // Re-arms the delayed real-name query, so returning from the verify page refreshes the
        // verification state in onResume.
        isNeedQueryVerify = true;
        mUserInfoViewDetailModel.openWebView(requireActivity(), serviceBean, this.getSourceInfo());
        break;
      }
      case ServiceParseInfo.PRIVACE_ITEM:
        AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(serviceBean.serviceName,
            serviceBean.nodeId, serviceBean.labelStatus, "h5_page"));
        gotoPrivacyPage();
        break;
      //三方登录
      case ServiceParseInfo.THIRD_ITEM:
        AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(serviceBean.serviceName,
            serviceBean.nodeId, serviceBean.labelStatus, "h5_page"));
        // The nodeId and labelStatus are joined with an underscore; for example nodeId "n" and
        // labelStatus "1" give "n_1".
        AcThirdAuthBindActivity.start(this.requireContext(), serviceBean.nodeId +"_"+ serviceBean.labelStatus);
        break;
      case ServiceParseInfo.OMOJI_ITEM: {

        // This row always reports labelStatus "0" and a native page type, and then sends a second
        // trace of its own before opening the avatar picker.
        AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(
            serviceBean.serviceName, serviceBean.nodeId,
            "0", "native_page"
        ));

        AccountTrace.INSTANCE.upload(MyInfoTrace.omojiBtn());
        gotoAvatar();
        break;
      }
      case ServiceParseInfo.NICK_ITEM:
        AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(
            serviceBean.serviceName, serviceBean.nodeId,
            serviceBean.labelStatus, "native_dialog"
        ));
        startUserInfoFragmentActivity("ModifyNickNameFragment", "");
        break;
      case ServiceParseInfo.NAME_ITEM:
        AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(
            serviceBean.serviceName, serviceBean.nodeId,
            serviceBean.labelStatus, "native_dialog"
        ));
        startUserInfoFragmentActivity("ModifyFullNameFragment", "");
        break;
      case ServiceParseInfo.SEX_ITEM: {
        AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(
            serviceBean.serviceName, serviceBean.nodeId,
            serviceBean.labelStatus, "native_dialog"
        ));
        // The current sex code is passed as the editor's argument; the profile must already be
        // loaded, as it is once rows exist.
        startUserInfoFragmentActivity("ModifyGenderFragment", mUserProfileInfo.getSex());
        break;
      }
      case ServiceParseInfo.BIRTHDAY_ITEM: {

        // For a profile classified as CHILD, teenage verification must succeed before the birthday
        // editor opens; any other result code is only logged.
        if (mUserProfileInfo != null && CHILD
            .equals(mUserProfileInfo.getClassifyByAge())) {
          //上报并进入青少年验证
          AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(
              serviceBean.serviceName, serviceBean.nodeId,
              serviceBean.labelStatus, "h5_page"
          ));
          // The result is observed with the activity as owner, so it is still delivered if this
          // fragment's view goes away first.
          mUserInfoViewDetailModel.openTeenageVerify(requireActivity(), "", this.getSourceInfo())
              .observe(requireActivity(),
                  teenageAuthResultData -> {
                    if ("TEENAGE_VERIFY_RESULT_CODE_SUCCESS"
                        .equals(teenageAuthResultData.getCode())) {
                      //允许进入
                      gotoBirthdayShow();
                    } else {
                      AccountLogUtil.e(TAG, teenageAuthResultData.getCode());
                    }
                  });
          // Ends the case here so the plain date-picker path below runs only for profiles that are
          // not CHILD.
          break;
        }
        //点击日期选择进入日期选择页面
        AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(
            serviceBean.serviceName, serviceBean.nodeId,
            serviceBean.labelStatus, "native_dialog"
        ));
        gotoBirthdayShow();
        break;
      }
      default:
        break;
    }
    // Hiding the red point needs an attached context; the redraw at mItemPos then shows the row's
    // new state.
    if (getContext() != null) {
      mRedPointViewModel.setInvisible(serviceBean.nodeId);
    }
    mUserInfoAdapter.notifyItemChanged(mItemPos);
  }

  private void tapConflictAction(ServiceGroup.ServiceListBean bean, int position) {
    // Only a non-empty conflictUrl opens the inner browser route with that URL; otherwise a
    // conflict tap does nothing.
    if (!TextUtils.isEmpty(bean.conflictUrl)) {
      AccountLogUtil.d("conflictUrl is exist");
      ArouterRouter.getInstance().build("/webloading/innerbrowser").withString("extra_url", bean.conflictUrl)
          .navigation(requireContext());
    }
  }

  /**
   * Each call registers a new observer bound to the view lifecycle; on success it rebuilds the
   * rows from the response, and in every case it re-syncs the red points.
   */
  private void queryRealNameStatus() {
    mUserInfoViewDetailModel.requestRealName(this.getSourceInfo())
        .observe(getViewLifecycleOwner(), response -> {
          if (response.isSuccess() && response.getData() != null) {
            AccountLogUtil.i(TAG, "requestRealName is success");
            setUpRealName(response.getData());
            if (oldVerified != response.getData().isVerified()) {
              oldVerified = response.getData().isVerified();
            }
            // Stored after setUpRealName has run, so later mLocalData emissions filter the
            // birthday row by this response.
            mUserVerifyStatus = response.getData();
          } else {
            AccountLogUtil.i(TAG, "requestRealName is failure");
          }
          refreshRedPoint();
        });
  }

  /**
   * 根据实名结果更新列表
   *
   * @param response 实名查询结果
   */
  private void setUpRealName(AcRealNameResponse response) {
    if (response == null) {
      return;
    }
    // Must run first, because setServiceParseItem writes the mVerifiedName it computes into the
    // real-name row.
    upRealNameInit(response);
    List<ServiceParseItem> copiedDataList = new ArrayList<>(
        mUserInfoAdapter.getDataList());
    ServiceParseItem realName = null;
    ServiceParseItem birthday = null;
    ServiceParseItem sex = null;
    ServiceParseItem childManager =null;
    // Every row is checked against all four ids; if an id appears more than once, the last
    // matching row is the one kept.
    for (ServiceParseItem item : copiedDataList) {
      if (item.serviceItem.serviceId == ServiceParseInfo.VERIFY_ITEM) {
        realName = item;
      }
      if (item.serviceItem.serviceId == ServiceParseInfo.BIRTHDAY_ITEM) {
        birthday = item;
      }
      if (item.serviceItem.serviceId == ServiceParseInfo.SEX_ITEM) {
        sex = item;
      }
      if (item.serviceItem.serviceId ==ServiceParseInfo.CHILD_MGR_ITEM){
        childManager =item;
      }
    }
    setServiceParseItem(response, copiedDataList, realName, birthday, sex,childManager);
    mUserInfoAdapter.setDateResult(copiedDataList);
    mUserInfoAdapter.notifyDataSetChanged();
  }

  /**
   * Adjusts the copied list for the verification state. Example: unverified, no birthday row, and
   * [Nick, Sex, Email] becomes [Nick, Sex, Birthday, Email], with showLine moved from sex to the
   * new birthday row; verified with a birthday row removes it and gives showLine back to sex.
   */
  private void setServiceParseItem(AcRealNameResponse response, List<ServiceParseItem> copiedDataList,
      ServiceParseItem realName, ServiceParseItem birthday, ServiceParseItem sex, ServiceParseItem childManager) {
    if (realName != null) {
      realName.serviceItem.serviceDetail = mVerifiedName;
      realName.serviceItem.serviceDetailCol = R.color.nx_color_primary_color;
    }
    if (birthday != null && response.isVerified()) {
      copiedDataList.remove(birthday);
      birthday = null;
      if (sex != null){
        sex.serviceItem.showLine = true;
      }
    }
    // The child-manager row is kept only for profiles classified as ADULT.
    if (childManager != null && !"ADULT".equals(mUserProfileInfo.getClassifyByAge())){
      copiedDataList.remove(childManager);
    }

    // A birthday row is inserted only when the profile is loaded and a sex row exists to place it
    // after.
    if (!response.isVerified() && birthday == null) {
      if (mUserProfileInfo != null && sex != null){
        ServiceParseItem birdayItem = birthdayService(mUserProfileInfo);
        sex.serviceItem.showLine = false;
        birdayItem.serviceItem.showLine = true;
        copiedDataList.add(copiedDataList.indexOf(sex) + 1, birdayItem);
      }
    }
  }

  /**
   * A verified response with an empty real name keeps the earlier mVerifiedName, which starts as
   * ""; an unverified one always shows the unverified placeholder.
   */
  private void upRealNameInit(AcRealNameResponse response) {
    if (response.isVerified()) {
      if (!TextUtils.isEmpty(response.getRealName())) {
        mVerifiedName = response.getRealName();
      }
    } else {
      mVerifiedName = getString(R.string.ac_string_userinfo_unverified);
    }
  }

  private void refreshUserInfoDataForLocal() {
    LiveData<AcUserInfo> localLiveData = mUserInfoViewDetailModel.queryUserInfo(
        false, getSourceInfo());
    // The fragment is the owner, so this observer lives until onDestroy and keeps receiving local
    // profile changes while the activity is in the background.
    Transformations.distinctUntilChanged(localLiveData).observe(this, userProfileInfo -> {
      if (userProfileInfo == null) {
        AccountLogUtil.w(TAG, "userProfileInfo is null");
        return;
      }
      AccountLogUtil.w(TAG, "mSettingGuildViewModel.queryLocal()~~~~");
      // An empty adapter means the list was never built, or was built empty, so it is built from
      // this profile; otherwise only the rows that differ are patched.
      if (mUserInfoAdapter.getDataList().size() == 0) {
        this.mUserProfileInfo = userProfileInfo;
        boolean userverifystatus = isShowVerify(userProfileInfo.getCountry());
        LiveData<Resource<ServiceParseInfo>> localData = mUserInfoViewDetailModel.queryUserInfoData(
            userProfileInfo, userverifystatus);
        // mLocalData is bound to the view lifecycle, while the outer observer uses the fragment
        // itself.
        localData.observe(this.getViewLifecycleOwner(), mLocalData);
      } else {
        // 用户信息发生变化
        updateUserInfoItem(mUserProfileInfo, userProfileInfo);
        this.mUserProfileInfo = userProfileInfo;
        refreshRedPoint();
      }
    });
  }

  /**
   * Returns true only on a non-exp device with country "CN" in any case; for example "cn" gives
   * true, while "US" or null gives false.
   */
  private boolean isShowVerify(String country) {
    if (DeviceUtil.isExp()) {
      return false;
    }
    if (!CHINA_TYPE.equalsIgnoreCase(country)) {
      return false;
    }
    return true;
  }

  /**
   * Opens the item activity and names the fragment to show plus one string argument; the (0, 0)
   * transition turns off the enter and exit animations.
   */
  private void startUserInfoFragmentActivity(String showFragment, String extraParam) {
    Intent intent = new Intent(getContext(), AcUserInfoItemActivity.class);
    intent.putExtra("open_userinfo_item_tag", showFragment);
    intent.putExtra("open_userinfo_item_argument", extraParam);
    requireActivity().startActivity(intent);
    requireActivity().overridePendingTransition(0, 0);
  }

  private void gotoAvatar() {
    Intent intent = new Intent(getContext(), SelectPictureActivity.class);
    intent.putExtra("origin", "setting");
    requireActivity().startActivity(intent);
    requireActivity().overridePendingTransition(0, 0);
  }

  private void gotoBirthdayShow() {
    // Does nothing on EU devices; elsewhere a null birthday is sent as "".
    if (DeviceUtil.isEU()) {
      return;
    }
    String birthday = mUserProfileInfo.getBirthday();
    if (birthday == null) {
      AccountLogUtil.i("birthday is null");
      birthday = "";
    }
    startUserInfoFragmentActivity("ModifyBirthdayFragment", birthday);
  }

  private void gotoPrivacyPage() {
    if (!isAdded()) {
      return;
    }
    // The protocol helper is looked up through the router; if it cannot be found, the web view
    // opens with an empty URL.
    IProtocol protocol = (IProtocol) ArouterRouter.getInstance().build("/support/protocolHelper").navigation();
    String mPrivacyPolicyUrl = protocol != null ? protocol.getPrivacyPolicyTerm(true) : "";
    AccountWebViewManager.openWebView(requireActivity(), mPrivacyPolicyUrl, null);
    requireActivity().overridePendingTransition(R.anim.coui_push_up_enter_activitydialog,
        R.anim.ac_anim_res_res_heytap_zoom_fade_exit);
  }

  /**
   * Objects.equals handles null on either side, so only fields whose value truly changed cause a
   * row update; the child-manager row is checked every time, whatever changed.
   */
  private void updateUserInfoItem(AcUserInfo oldUserProfileInfo, @NonNull AcUserInfo newUserProfileInfo) {
    if (oldUserProfileInfo == null || newUserProfileInfo == null) {
      AccountLogUtil.w(TAG, "updateUserInfoItem exit");
      return;
    }
    AccountLogUtil.w(TAG, "updateUserInfoItem~~~");
    List<ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
    if (!Objects.equals(oldUserProfileInfo.getAvatarUrl(), newUserProfileInfo.getAvatarUrl())) {
      updateAvatarItem(newUserProfileInfo);
    }
    if (!Objects.equals(oldUserProfileInfo.getMaskedMobile(), newUserProfileInfo.getMaskedMobile())) {
      updateMaskedMobileItem(newUserProfileInfo);
    }
    if (!Objects.equals(oldUserProfileInfo.getMaskedEmail(), newUserProfileInfo.getMaskedEmail())) {
      updateMaskedEmailItem(newUserProfileInfo.getMaskedEmail());
    }
    if (!Objects.equals(oldUserProfileInfo.isEmergencyContactHasRebind(), newUserProfileInfo.isEmergencyContactHasRebind())) {
      updateEmergencyItem(newUserProfileInfo);
    }
    if (!Objects.equals(oldUserProfileInfo.getUserName(), newUserProfileInfo.getUserName())) {
      updateUserNameItem(newUserProfileInfo.getUserName());
    }
    if (!Objects.equals(oldUserProfileInfo.getRealName(), newUserProfileInfo.getRealName())) {
      updateRealNameItem(newUserProfileInfo.getRealName());
    }
    if (!Objects.equals(oldUserProfileInfo.getSex(), newUserProfileInfo.getSex())) {
      updateSexItem(newUserProfileInfo.getSex());
    }
    if (!Objects.equals(oldUserProfileInfo.getBirthday(), newUserProfileInfo.getBirthday())) {
      updateBirthdayItem(newUserProfileInfo.getBirthday());
    }
    updateLocalChildItem(dataList, oldUserProfileInfo, newUserProfileInfo);
  }

  /**
   * Keeps the child-manager row in step with the child count, deciding by the old profile's age
   * class. For ADULT, childNum "2" shows the plural text for 2, "0" shows the no-info text, and a
   * missing row is created and added at the end; for any other class the row is removed.
   */
  private void updateLocalChildItem(List<ServiceParseItem> dataList, AcUserInfo oldUserProfileInfo,
      AcUserInfo newUserProfileInfo) {
    //根据儿童数量更新儿童账号管理项
    ServiceParseItem childManageItem =null;
    for (ServiceParseItem one :dataList){
      if (one.serviceItem.serviceId == ServiceParseInfo.CHILD_MGR_ITEM){
        childManageItem = one;
      }
    }

    if ("ADULT".equals(oldUserProfileInfo.getClassifyByAge())){
      try {
        // A null or non-numeric child count throws here, before anything is changed, and the empty
        // catch below ends the method without touching the list.
        int childnum = Integer.valueOf(newUserProfileInfo.getChildNum());
        if (childManageItem == null){
          childManageItem = childAccountMgrService(newUserProfileInfo,childnum);
        }
        //更新 儿童数量
        if (childnum >0){
          childManageItem.serviceItem.serviceDetail = this.getResources()
              .getQuantityString(R.plurals.ac_string_userinfo_child_account_serviceDetail,
                  childnum,childnum);
        }else {
          childManageItem.serviceItem.serviceDetail =getString(R.string.ac_string_userinfo_activity_user_profile_no_info);
        }
        // Reuses the shared mItemPos field, so the position recorded by the last tap is
        // overwritten.
        mItemPos = dataList.indexOf(childManageItem);
        if (mItemPos > -1){
          mUserInfoAdapter.notifyItemChanged(mItemPos);
        } else {
          dataList.add(childManageItem);
          mUserInfoAdapter.notifyItemInserted(dataList.size()-1);
        }

      }catch ( Exception e){
      }
    }else{
      if (childManageItem != null){
        mItemPos = dataList.indexOf(childManageItem);
        dataList.remove(childManageItem);
        mUserInfoAdapter.notifyItemRemoved(mItemPos);
      }
    }
  }

  /**
   * 更新性别信息
   *
   * @param sex 性别
   */
  private void updateSexItem(String sex) {
    // Maps "0" to female and "1" to male, ignoring case; any other value, null included, shows
    // "not set". Only the first sex row is updated.
    List<ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
    int size = dataList.size();
    for (int i = 0; i < size; i++) {
      ServiceParseItem sexItem = dataList.get(i);
      if (sexItem.serviceItem.serviceId == ServiceParseInfo.SEX_ITEM) {
        String sexDetail = getString(R.string.ac_string_ui_regs_not_set);
        if ("0".equalsIgnoreCase(sex)) {
          sexDetail = getString(R.string.ac_string_userinfo_activity_user_profile_usertab_female);
        }
        if ("1".equalsIgnoreCase(sex)) {
          sexDetail = getString(R.string.ac_string_userinfo_activity_user_profile_usertab_male);
        }
        sexItem.serviceItem.serviceDetail = sexDetail;
        mUserInfoAdapter.notifyItemChanged(i);
        break;
      }
    }
  }

  /**
   * 更新生日信息
   *
   * @param birthdayDetail 生日
   */
  private void updateBirthdayItem(String birthdayDetail) {
    List<ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
    int size = dataList.size();
    for (int i = 0; i < size; i++) {
      ServiceParseItem birthdayItem = dataList.get(i);
      if (birthdayItem.serviceItem.serviceId == ServiceParseInfo.BIRTHDAY_ITEM) {
        birthdayItem.serviceItem.serviceDetail = birthdayDetail;
        mUserInfoAdapter.notifyItemChanged(i);
        break;
      }
    }
  }

  /**
   * 更新绑定的手机号码信息
   *
   * @param newUserProfileInfo 新的用户信息
   */
  private void updateMaskedMobileItem(AcUserInfo newUserProfileInfo) {
    // Status comes first from an "AUDITING" rebind audit, then from a non-empty masked mobile
    // ("BOUND"), otherwise "NONE"; both BOUND and AUDITING point the link to the rebind flow.
    List<ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
    int size = dataList.size();
    for (int i = 0; i < size; i++) {
      ServiceParseItem mobileItem = dataList.get(i);
      if (mobileItem.serviceItem.serviceId == ServiceParseInfo.MOBILE_ITEM) {
        String maskedMobile = newUserProfileInfo.getMaskedMobile();
        String authStatus = "NONE";
        if ("AUDITING".equals(newUserProfileInfo.getRebindMobileAuditStatus())) {
          authStatus = "AUDITING";
        } else {
          if (!(maskedMobile == null || "".equals(maskedMobile))) {
            authStatus = "BOUND";
          }
        }
        boolean needReboundMobile =
            "BOUND".equals(authStatus) || "AUDITING".equals(authStatus);
        // Expects the mobile row to carry a linkInfo with at least one link detail.
        LinkDetail linkDetail = mobileItem.serviceItem.linkInfo.linkDetail.get(0);
        linkDetail.linkUrl = needReboundMobile ? "rebindMobile" : "bindMobile";
        // Called before serviceDetail is overwritten, so it receives the previous displayed value
        // together with the new one.
        UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext(),
            mobileItem.serviceItem.serviceDetail, maskedMobile);
        mobileItem.serviceItem.serviceDetail = StringUtil.rtlString(maskedMobile);
        mUserInfoAdapter.notifyItemChanged(i);
        break;
      }
    }
  }

  /**
   * 更新绑定的邮箱信息
   *
   * @param maskedEmail 脱敏后的邮箱
   */
  private void updateMaskedEmailItem(String maskedEmail) {
    List<ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
    int size = dataList.size();
    for (int i = 0; i < size; i++) {
      ServiceParseItem emailItem = dataList.get(i);
      if (emailItem.serviceItem.serviceId == ServiceParseInfo.EMAIL_ITEM) {
        // As with the mobile row, the old detail is passed before it is replaced.
        UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext(),
            emailItem.serviceItem.serviceDetail, maskedEmail);
        if (TextUtils.isEmpty(maskedEmail)) {
          emailItem.serviceItem.serviceDetail = getString(R.string.ac_string_userinfo_activity_user_profile_no_info);
        } else {
          emailItem.serviceItem.serviceDetail = StringUtil.rtlString(maskedEmail);
        }
        LinkDetail linkDetail;
        if (emailItem.serviceItem.linkInfo != null
            && emailItem.serviceItem.linkInfo.linkDetail != null
            && emailItem.serviceItem.linkInfo.linkDetail.size() != 0) {
          linkDetail = emailItem.serviceItem.linkInfo.linkDetail.get(0);
          // A non-empty email switches the link to rebinding; an empty one keeps whatever link the
          // row already had.
          linkDetail.linkUrl = !TextUtils.isEmpty(maskedEmail) ? "rebindEmail" : linkDetail.linkUrl;
        } else {
          AccountLogUtil.w(TAG, "email.linkInfo.linkDetail is null or 0");
        }
        mUserInfoAdapter.notifyItemChanged(i);
        break;
      }
    }
  }

  /**
   * 更新头像信息
   *
   * @param newUserProfileInfo 新的用户信息
   */
  private void updateAvatarItem(AcUserInfo newUserProfileInfo) {
    List<ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
    int size = dataList.size();
    for (int i = 0; i < size; i++) {
      ServiceParseItem avatarItem = dataList.get(i);
      // No break here, so every avatar row present gets the new URL.
      if (avatarItem.serviceItem.serviceId == ServiceParseInfo.OMOJI_ITEM) {
        avatarItem.serviceItem.imgUrl = newUserProfileInfo.getAvatarUrl();
        mUserInfoAdapter.notifyItemChanged(i);
      }
    }
  }

  /**
   * 更新紧急联系人信息
   *
   * @param newUserProfileInfo 新的用户信息
   */
  private void updateEmergencyItem(AcUserInfo newUserProfileInfo) {
    List<ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
    int size = dataList.size();
    for (int i = 0; i < size; i++) {
      ServiceParseItem emergencyItem = dataList.get(i);
      if (emergencyItem.serviceItem.serviceId == ServiceParseInfo.EMERGENCY_ITEM) {
        // The bound state picks both the displayed text and whether the link goes to rebinding or
        // first binding.
        boolean isBind = newUserProfileInfo.isEmergencyContactHasRebind();
        emergencyItem.serviceItem.serviceDetail = isBind ? getString(
            R.string.ac_string_userinfo_activity_show_user_profile_use_seted) : getString(R.string.ac_string_ui_regs_not_set);
        LinkDetail linkDetail = emergencyItem.serviceItem.linkInfo.linkDetail.get(0);
        linkDetail.linkUrl = isBind ? "emergency.reBindMobile" : "emergency.bindMobile";
        mUserInfoAdapter.notifyItemChanged(i);
        break;
      }
    }
  }

  /**
   * 更新用户名item
   *
   * @param userName 用户名
   */
  private void updateUserNameItem(String userName) {
    List<ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
    int size = dataList.size();
    for (int i = 0; i < size; i++) {
      ServiceParseItem userNameItem = dataList.get(i);
      // The user name is written into the NICK_ITEM row, which is also given the grey detail
      // color.
      if (userNameItem.serviceItem.serviceId == ServiceParseInfo.NICK_ITEM) {
        userNameItem.serviceItem.serviceDetail = userName;
        userNameItem.serviceItem.serviceDetailCol = R.color.ac_color_ff_a8a8a8;
        mUserInfoAdapter.notifyItemChanged(i);
        break;
      }
    }
  }

  /**
   * 更新实名item
   *
   * @param realNameDetail 实名检测结果
   */
  private void updateRealNameItem(String realNameDetail) {
    List<ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
    int size = dataList.size();
    for (int i = 0; i < size; i++) {
      ServiceParseItem userNameItem = dataList.get(i);
      // The profile's real name goes into the NAME_ITEM row, not the VERIFY_ITEM row that
      // setServiceParseItem fills.
      if (userNameItem.serviceItem.serviceId == ServiceParseInfo.NAME_ITEM) {
        userNameItem.serviceItem.serviceDetail = realNameDetail;
        mUserInfoAdapter.notifyItemChanged(i);
        break;
      }
    }
  }

  /**
   * Removes the avatar node from the page's red-point id list. Example: "a,id_reddot_omoji,b"
   * gives "a,b", "id_reddot_omoji" gives "", and "a" stays "a".
   */
  private String filterOmojiNode() {
    String redPointId = mRedPointViewModel.getRedPointNodeIds("id_reddot_my_info");
    if (StringUtil.isEmptyOrNull(redPointId)) {
      return "";
    }
    StringBuilder nodeBuilder = new StringBuilder();
    if (redPointId.contains(",")) {
      String[] redPointNodes = redPointId.split(",");
      for (String nodeId : redPointNodes) {
        if (!nodeId.equals("id_reddot_omoji")) {
          nodeBuilder.append(nodeId).append(",");
        }
      }
      // Drops the trailing comma that the loop leaves after the last kept id.
      if (nodeBuilder.length() > 0) {
        nodeBuilder.deleteCharAt(nodeBuilder.length() - 1);
      }
    } else {
      if (!redPointId.equals("id_reddot_omoji")) {
        nodeBuilder.append(redPointId);
      }
    }
    return nodeBuilder.toString();
  }

  /**
   * Sends every row's node id followed by a comma, for example rows n1 and n2 give "n1,n2,", along
   * with the filtered red-point ids; an empty list sends two empty strings.
   */
  private void uploadPage() {
    StringBuilder listNodes = new StringBuilder();
    List<ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
    if (dataList == null || dataList.size() <= 0) {
      AccountTrace.INSTANCE.upload(MyInfoTrace.page("", ""));
      return;
    }
    for (int i = 0; i < dataList.size(); i++) {
      ServiceParseItem serviceParseItem = dataList.get(i);
      ServiceGroup.ServiceListBean serviceItem = serviceParseItem.serviceItem;
      String nodeId = serviceItem != null ? serviceItem.nodeId : "";
      listNodes.append(nodeId).append(",");
    }
    String omoji = filterOmojiNode();
    AccountTrace.INSTANCE.upload(MyInfoTrace.page(listNodes.toString(), omoji));
  }

  /**
   * Syncs each row's labelStatus with the view model: "1" means visible and any other value counts
   * as hidden, and only rows that differ are redrawn. Every call that gets past the empty check
   * ends with a page trace upload.
   */
  private void refreshRedPoint() {
    //更新红点
    List<ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
    if (CollectionUtils.isNullOrEmpty(dataList)) {
      AccountLogUtil.i(TAG, "refreshRedPoint dataList is null");
      return;
    }
    for (int i = 0; i < dataList.size(); i++) {
      ServiceParseItem item = dataList.get(i);
      boolean nodeId1FromConfig = TextUtils.equals(item.serviceItem.labelStatus, "1");
      boolean visible = mRedPointViewModel.isVisible(item.serviceItem.nodeId);
      AccountLogUtil.i(TAG, "refreshRedPoint old=" + nodeId1FromConfig + ",new=" + visible);
      if (nodeId1FromConfig != visible) {
        item.serviceItem.labelStatus = visible ? "1" : "0";
        mUserInfoAdapter.notifyItemChanged(i);
      }
    }
    uploadPage();
  }

  /**
   * 生日服务
   *
   * @return forword
   */
  private ServiceParseItem birthdayService(@NonNull AcUserInfo oldUserProfileInfo) {
    ServiceParseItem forword = new ServiceParseItem();
    forword.serviceType = "local";
    ServiceGroup.ServiceListBean serviceBean = new ServiceGroup.ServiceListBean();
    serviceBean.serviceId = ServiceParseInfo.BIRTHDAY_ITEM;
    serviceBean.serviceName = getString(R.string.ac_string_userinfo_activity_show_user_profile_usertab_birthday);
    serviceBean.serviceDetail =
        oldUserProfileInfo.getBirthday() == null || oldUserProfileInfo.getBirthday()
            .isEmpty() ? getString(
				R.string.ac_string_ui_regs_not_set) : oldUserProfileInfo.getBirthday();
    serviceBean.serviceDetailCol = R.color.nx_color_primary_color;
    serviceBean.showLine = false;
    forword.serviceItem = serviceBean;
    serviceBean.nodeId = "id_reddot_birthday";
    return forword;
  }

  /**
   * Builds a local child-manager row whose single link opens "childAccount" in a custom web view.
   * The plural text comes from the application context's resources and the other strings from the
   * fragment's own.
   */
  private ServiceParseItem childAccountMgrService(AcUserInfo mUserProfileInfo, int childNum) {
    ServiceParseItem forword = new ServiceParseItem();
    forword.serviceType = "local";
    ServiceGroup.ServiceListBean serviceBean = new ServiceGroup.ServiceListBean();
    serviceBean.serviceId = ServiceParseInfo.CHILD_MGR_ITEM;
    serviceBean.serviceName = getString(R.string.ac_string_userinfo_child_account_serviceName);
    if (childNum > 0) {
      serviceBean.serviceDetail =
          BizAgent.getInstance().getAppContext().getResources().getQuantityString(
              R.plurals.ac_string_userinfo_child_account_serviceDetail,
              childNum,
              childNum);
    } else {
      serviceBean.serviceDetail = getString(
          R.string.ac_string_userinfo_activity_user_profile_no_info);
    }
    serviceBean.serviceDetailCol = R.color.nx_color_primary_color;
    serviceBean.showLine = false;
    forword.serviceItem = serviceBean;
    AcLinkInfoResponse linkInfo = new AcLinkInfoResponse();
    LinkDetail linkDetail = new LinkDetail();
    linkDetail.linkType = "custom_webview";
    linkDetail.linkUrl = "childAccount";
    serviceBean.linkInfo = linkInfo;
    List<LinkDetail> list = new ArrayList<>(1);
    list.add(linkDetail);
    linkInfo.linkDetail = list;
    serviceBean.nodeId = "id_reddot_child_manager";
    return forword;
  }

}
