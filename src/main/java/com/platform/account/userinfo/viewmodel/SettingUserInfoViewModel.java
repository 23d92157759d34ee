/*
 * Gives the user info settings screen LiveData for reading the user profile, uploading an avatar,
 * querying real-name status and changing the login password. Each method places a single call to
 * AcUserInfoManager or a repository inside a ComputableLiveData's compute() and returns its
 * LiveData, so each call builds a new source. queryUserInfo() chooses between a server request and
 * the locally stored copy.
 */
package com.platform.account.userinfo.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcRealNameResponse;
import com.platform.account.userinfo.data.UpdateAvatarData;
import com.platform.account.userinfo.manager.AcUserInfoManager;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarResponse;
import com.platform.account.userinfo.repository.AcMyInfoRepository;
import com.platform.account.userinfo.repository.ISettingUserInfoRepository;
import com.platform.account.userinfo.repository.IUserCenterRepository;
import com.platform.account.userinfo.repository.SettingUserInfoRepository;
import com.platform.account.userinfo.repository.UserCenterRepository;

public class SettingUserInfoViewModel extends ViewModel {

    private ISettingUserInfoRepository mSettingUserInfoRepository;


    /**
     * Public field for the screen to observe; nothing in this class sets it.
     */
    public MutableLiveData<UpdateAvatarData> mUpdateAvatarData = new MutableLiveData<>();

    private IUserCenterRepository mUserSettingRepository = new UserCenterRepository();
    private AcMyInfoRepository mAcMyInfoRepository;

    /**
     * The repositories are created here, once per ViewModel, and shared by the calls below.
     */
    public SettingUserInfoViewModel(){
        mSettingUserInfoRepository = new SettingUserInfoRepository();
        mAcMyInfoRepository = new AcMyInfoRepository();
    }

    public LiveData<AcUserInfo> queryLocalUserInfo() {
        return new ComputableLiveData<AcUserInfo>() {
            @Override
            protected AcUserInfo compute() {
                // Reads the stored user info through AcUserInfoManager, with no server request.
                return AcUserInfoManager.getInstance().queryUserInfo();
            }
        }.getLiveData();
    }

    public LiveData<AcNetResponse<AcUserInfo, Object>> queryUserInfo(boolean isRefresh, AcSourceInfo sourceInfo) {
        // When isRefresh is true, the server is asked with the "usercenter" tag; when false, the
        // stored user info is read and wrapped as a success, even if it is null.
        if (isRefresh) {
            return new ComputableLiveData<AcNetResponse<AcUserInfo, Object>>() {
                @Override
                protected AcNetResponse<AcUserInfo, Object> compute() {
                    return AcUserInfoManager.getInstance().requestUserInfo("usercenter", sourceInfo);
                }
            }.getLiveData();
        } else {
            return new ComputableLiveData<AcNetResponse<AcUserInfo, Object>>() {
                @Override
                protected AcNetResponse<AcUserInfo, Object> compute() {
                    AcUserInfo dbUserInfo = AcUserInfoManager.getInstance().queryUserInfo();
                    return AcNetResponse.createSuccess(dbUserInfo);
                }
            }.getLiveData();
        }
    }




    /**
     * update avatar.
     *
     * @param picByte
     */
    public LiveData<AcNetResponse<AcUserAvatarResponse, Object>> updateAvatarServer(String picByte, String source, AcSourceInfo sourceInfo) {
        return new ComputableLiveData<AcNetResponse<AcUserAvatarResponse, Object>>() {
            @Override
            protected AcNetResponse<AcUserAvatarResponse, Object> compute() {
                // The upload runs inside compute() with the arguments as given; its response is
                // not copied into mUpdateAvatarData here.
                return AcUserInfoManager.getInstance().updateUserAvatar(picByte, source, sourceInfo);
            }
        }.getLiveData();
    }

    /**
     * request RealName
     *
     * @param acSourceInfo
     * @return
     */
    public LiveData<AcNetResponse<AcRealNameResponse, Object>> requestRealName(AcSourceInfo acSourceInfo) {
        return new ComputableLiveData<AcNetResponse<AcRealNameResponse, Object>>() {
            @Override
            protected AcNetResponse<AcRealNameResponse, Object> compute() {
                // Delegates to AcMyInfoRepository, not to the settings repository.
                return mAcMyInfoRepository.requestRealName(acSourceInfo);
            }
        }.getLiveData();
    }

    public LiveData<AcApiResponse<String>> updateUserLoginPasswordByOldPwd(String oldPwd, String newPwd, String logoutType, String reqPkg) {
        return new ComputableLiveData<AcApiResponse<String>>() {
            @Override
            protected AcApiResponse<String> compute() {
                // The old and new passwords, logoutType and reqPkg are passed unchanged to the
                // settings repository.
                return mSettingUserInfoRepository.updateUserLoginPasswordByOldPwd(oldPwd, newPwd, logoutType, reqPkg);
            }
        }.getLiveData();
    }
}
