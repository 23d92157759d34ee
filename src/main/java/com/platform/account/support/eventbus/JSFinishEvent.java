/*
 * Event aimed at the single subscriber named by the inherited subscribeHash. It carries a
 * needResult flag and an optional JSFinishOperate, which fromGson builds from a JSON string.
 */
package com.platform.account.support.eventbus;

import androidx.annotation.Keep;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;

@Keep
public class JSFinishEvent extends SingleSubscribeEvent {
    public static final String EVENT_TYPE = "type_JsFinish";
    public JSFinishOperate operate;
    /**
     * Stays false unless the three-argument constructor sets it.
     */
    public boolean needResult = false;


    /**
     * This constructor leaves operate null, so receivers must null-check it.
     */
    public JSFinishEvent(int subscribeHash){
        this.subscribeHash = subscribeHash;
    }

    public JSFinishEvent(boolean needResult, JSFinishOperate operate, int subscribeHash) {
        this(subscribeHash);
        this.needResult = needResult;
        this.operate = operate;
    }

    @Keep
    public static class JSFinishOperate {
        /**
         * String constants for keys and operation types, kept alongside the operateType and
         * operateResult fields.
         */
        public static final String KEY_OPERATE_NEED_RESCAN = "needReScan";
        public static final String KEY_OPERATE_NEED_REGISTER = "needRegister";
        public static final String KEY_OPERATE_TYPE_VERIFY_SYSTEM = "verifySystem";
        public static final String KEY_OPERATE_TYPE_LOGIN_VERIFY = "loginVerify";
        public static final String KEY_OPERATE_TYPE_FINDPD2LOGOUT = "findPwd2Logout";
        public static final String KEY_OPERATE_TYPE_EMERGENCY_REBINDMOBILE = "emergency.reBindMobile";

        public boolean operateSuccess;
        public String operateType;
        public String operateResult;


        /**
         * Any parsing exception is logged and turned into null, so callers must handle a null
         * result.
         */
        public static JSFinishOperate fromGson(String extra) {
            try {
                return JsonUtil.stringToClass(extra, JSFinishOperate.class);
            } catch (Exception exception) {
                AccountLogUtil.e(exception);
            }
            return null;
        }

        @Override
        public String toString() {
            return "JSFinishOperate{" +
                    "operateSuccess=" + operateSuccess +
                    ", operateType='" + operateType + '\'' +
                    ", operateResult='" + operateResult + '\'' +
                    '}';
        }
    }
}
