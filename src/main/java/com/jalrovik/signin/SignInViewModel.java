/*
 * Keeps the login records for the sign-in screens and does every database read on one background
 * thread. Results are posted to LiveData, so observers get them on the main thread. refresh
 * gathers the records of each type in options into loginStateLiveData. match scans one type's
 * records and posts the first fitting one to selectLoginRecord. updateSelected clears that
 * selection before posting the panel's choice. Several public fields are other names for the same
 * LiveData objects, so a value posted under one name is seen under all of them.
 */
package com.jalrovik.signin;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.db.record.AcLoginRecordDbManager;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.biometric.bean.AcRemoteBiometricBindInfo;
import com.platform.account.sign.login.record.bean.AcMatchParameters;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

/**
 * The login records of the sign-in screens: the records of the shown login types (options), the
 * selected record and the choices of the record panel.
 */
public class SignInViewModel extends AndroidViewModel {
    /** The login type ids whose records are shown. */
    public String[] options = new String[0];
    public String loginConfig;
    public final MutableLiveData<List<AcLoginRecord>> loginStateLiveData = new MutableLiveData<>();
    /**
     * loginRecordList and loginRecords are the same object as loginStateLiveData, not copies, so a
     * list posted to any of the three reaches observers of all three.
     */
    public final MutableLiveData<List<AcLoginRecord>> loginRecordList = loginStateLiveData;
    public final MutableLiveData<List<AcLoginRecord>> loginRecords = loginStateLiveData;
    public final MutableLiveData<AcLoginRecord> selectLoginRecord = new MutableLiveData<>();
    /**
     * loginRecord and biometricLiveData are selectLoginRecord itself, so their observers see each
     * selection, including each clearing to null.
     */
    public final MutableLiveData<AcLoginRecord> loginRecord = selectLoginRecord;
    public final MutableLiveData<AcLoginRecord> biometricLiveData = selectLoginRecord;
    public final MutableLiveData<AcSelectOtherBean> recordLiveData = new MutableLiveData<>();
    /**
     * Starts as false rather than null, so observers get false before any real value is set.
     */
    public final MutableLiveData<Boolean> biometricEnabled = new MutableLiveData<>(false);
    public final MutableLiveData<List<AcRemoteBiometricBindInfo>> remoteBiometricData = new MutableLiveData<>();
    /**
     * The same object as remoteBiometricData, so either name can be observed or posted to.
     */
    public final MutableLiveData<List<AcRemoteBiometricBindInfo>> remoteBindInfoList = remoteBiometricData;
    /**
     * The single worker runs queued reads one at a time in the order they were queued. When a
     * refresh and a match both post, the one queued later posts last.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public SignInViewModel(Application application) {
        super(application);
    }

    public Application getApp() {
        return getApplication();
    }

    /** Builds the login record of a biometric binding that the server still holds, with its data kept on this device. */
    public static void addLoginRecord(List<AcLoginRecord> records, AcRemoteBiometricBindInfo info) {
        // The record uses the server's ssoid and is typed as a biometric login, whatever type the
        // binding had on the server.
        AcLoginRecord record = new AcLoginRecord(info.getSsoid(), LoginRegisterTypeId.BIOMETRIC.getType());
        // When this device holds no binding for the ssoid (null), the record is still added, but
        // without an initialization vector or encrypted data.
        AcBiometricBindData bound = AcBiometricDbManager.getBiometricInfoById(info.getSsoid(), "biometrics");
        if (bound != null) {
            record.setInitializationVector(bound.getInitializationVector());
            record.setEncryptData(bound.getEncryptData());
        }
        // The account name fills both the account id and the shown mask, so match can find this
        // record by that name.
        record.setAccountId(info.getAccountName());
        record.setUserNameMask(info.getAccountName());
        record.setAvatarUrl(info.getAvatarUrl());
        // The bind time is the moment the record is built here, not the time the binding was made.
        record.setBindTime(System.currentTimeMillis());
        records.add(record);
    }

    /** Reloads the records of every login type in options. */
    public void refresh() {
        // The array reference is captured before queuing, so assigning a new array to options
        // later does not change a read already queued. Example: options {"a", "b"} posts a's
        // records followed by b's, and an empty options posts an empty list.
        String[] types = options;
        executor.execute(() -> {
            List<AcLoginRecord> records = new ArrayList<>();
            for (String type : types) {
                records.addAll(AcLoginRecordDbManager.getLoginRecordListByInputData(type));
            }
            // postValue is used because this runs off the main thread, and the new list replaces
            // the old one whole.
            loginStateLiveData.postValue(records);
        });
    }

    public void loadRecords() {
        refresh();
    }

    /** A login ended well: its record was written, so the list is read again. */
    public void reportSuccess() {
        refresh();
    }

    public void updateSelected(AcSelectOtherBean bean) {
        // A clear or an "other login" choice drops the selected record to null before the choice
        // itself is posted, so observers are not left holding the old selection.
        if (bean.selectClear() || bean.selectOtherLogin()) {
            selectLoginRecord.postValue(null);
        }
        recordLiveData.postValue(bean);
    }

    public Boolean hasRecords() {
        // This reads only the value already delivered: right after refresh is called it still
        // reflects the previous list, and before any refresh it is null, which counts as no
        // records.
        List<AcLoginRecord> records = loginStateLiveData.getValue();
        return records != null && !records.isEmpty();
    }

    public Boolean getLoginFlag() {
        return hasRecords();
    }

    public Boolean isBiometricEnabled() {
        // Boolean.TRUE.equals makes a null value read as false instead of failing on unboxing.
        return Boolean.TRUE.equals(biometricEnabled.getValue());
    }

    public boolean shouldMatch() {
        return hasRecords();
    }

    public boolean isMatchEnabled() {
        return hasRecords();
    }

    /** Selects the record of the parameters' account and login type, when one is stored. */
    public void match(Fragment fragment, AcSourceInfo sourceInfo, AcMatchParameters parameters) {
        executor.execute(() -> {
            for (AcLoginRecord record : AcLoginRecordDbManager.getLoginRecordListByInputData(parameters.getLoginType())) {
                // An empty account matches the first record of the type. Otherwise the account
                // must equal the record's ssoid or its account id. If nothing matches, the
                // selection is left as it was.
                if (parameters.getAccount().isEmpty() || parameters.getAccount().equals(record.getSsoid())
                        || parameters.getAccount().equals(record.getAccountId())) {
                    selectLoginRecord.postValue(record);
                    // This return ends only the queued task, so later records are not checked and
                    // only one record is posted.
                    return;
                }
            }
        });
    }

    public void matchLogin(Fragment fragment, AcSourceInfo sourceInfo, AcMatchParameters parameters) {
        match(fragment, sourceInfo, parameters);
    }

    public void biometricLogin(Fragment fragment, AcSourceInfo sourceInfo, AcMatchParameters parameters) {
        match(fragment, sourceInfo, parameters);
    }

    @Override
    protected void onCleared() {
        // shutdownNow interrupts a read in progress and drops queued ones, so their results are
        // never posted after the model is cleared.
        executor.shutdownNow();
    }
}
