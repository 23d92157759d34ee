package com.jalrovik.profile;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.edittext.COUIInputView;
import com.jalrovik.userinfo.UserInfoViewModel;
import com.platform.account.base.data.AcSourceInfo;

import retrofit2.Call;

/**
 * A profile field edit whose save can be cancelled: the value before the edit (fieldKey), the save
 * request (cancelled from the dialog, ds.DialogClickListener kind 2) and the progress dialog shown
 * while it runs (ResultCallback kind 3 takes the answer).
 */
public class CancellableTask extends Fragment {
    public String fieldKey;
    public Call<?> request;
    public Dialog progressDialog;
    /** The nickname edit (ui.MultiClickListener kind 5): its input, the nickname before the edit, the page's view model and source, and its dialog. */
    public COUIInputView nicknameInput;
    public String currentNickname;
    public UserInfoViewModel viewModel;
    public AcSourceInfo sourceInfo;
    public Dialog dialog;
}
