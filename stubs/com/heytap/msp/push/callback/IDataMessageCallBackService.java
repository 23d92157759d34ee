// Stand-in for the maker's push SDK (com.heytap.msp.push), which no registry serves: told each
// data message that an intent of the push service carried.
package com.heytap.msp.push.callback;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;

public interface IDataMessageCallBackService {
    void processMessage(Context context, DataMessage message);
}
