package com.jalrovik.ph;

import android.content.Context;
import android.content.Intent;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;
import com.heytap.msp.push.mode.DataMessage;
import com.jalrovik.x1.IntentValueDecoder;

import java.util.Collections;
import java.util.List;

/**
 * Turns an intent of the push service into messages: each parser reads the messages of its type,
 * and each processor hands them on to the app's callback.
 */
public final class PushManager {
    /** The type of an intent that carries a data message. */
    public static final int TYPE_DATA_MESSAGE = 4103;

    public final List<Parser> parsers = Collections.singletonList(new DataMessageParser());
    public final List<Processor> processors = Collections.singletonList(new DataMessageProcessor());

    public boolean isSupportPush(Context context) {
        return HeytapPushManager.isSupportPush(context);
    }

    public static final class Holder {
        public static final PushManager instance = new PushManager();

        private Holder() {
        }
    }

    public interface Parser {
        BaseMode parse(Context context, int type, Intent intent);
    }

    public interface Processor {
        void process(Context context, BaseMode mode, IDataMessageCallBackService callback);
    }

    /** Reads a data message from the intent's extras; other types give null. */
    static final class DataMessageParser implements Parser {
        @Override
        public BaseMode parse(Context context, int type, Intent intent) {
            if (type != TYPE_DATA_MESSAGE) {
                return null;
            }
            DataMessage message = new DataMessage();
            try {
                message.setMessageType(Integer.parseInt(IntentValueDecoder.decode(intent.getStringExtra("messageType"))));
            } catch (NumberFormatException e) {
                message.setMessageType(0);
            }
            message.setGlobalId(IntentValueDecoder.decode(intent.getStringExtra("globalID")));
            message.setTaskID(IntentValueDecoder.decode(intent.getStringExtra("taskID")));
            message.setStatisticsExtra(IntentValueDecoder.decode(intent.getStringExtra("statistics_extra")));
            message.setDataExtra(IntentValueDecoder.decode(intent.getStringExtra("data_extra")));
            return message;
        }
    }

    /** Hands each data message to the callback. */
    static final class DataMessageProcessor implements Processor {
        @Override
        public void process(Context context, BaseMode mode, IDataMessageCallBackService callback) {
            if (mode instanceof DataMessage) {
                callback.processMessage(context, (DataMessage) mode);
            }
        }
    }
}
