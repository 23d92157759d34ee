/*
 * Gives each known step outcome of the login/register chain a shared LoginRegisterChainError
 * instance, pairing a status that decides how the chain treats it with a client code and a short
 * message. Callers compare or pass these instances and build per-call variants through
 * LoginRegisterChainError.format, for messages with placeholders, and create, for attaching a
 * server answer; both return new objects. All successes except CONTINUE carry code 0, and every
 * other constant has its own negative code, so getBizErrorCode reports a step-specific value when
 * no server code is set.
 */
package com.platform.account.sign.common.constant;

import static com.platform.account.sign.common.constant.LoginRegisterChainError.*;

/**
 * The login/register chain's known results, one LoginRegisterChainError each, with its status,
 * its own code and its message. CODE_RELOGIN and CODE_SELF_FREEZE are activity result codes.
 */
public final class LoginRegisterErrorConstants {
    /**
     * Both sit above Activity.RESULT_FIRST_USER (1), so they cannot clash with RESULT_OK (-1) or
     * RESULT_CANCELED (0); they are plain ints unrelated to the STATUS_ values even where the
     * numbers match, as CODE_RELOGIN and STATUS_CANCEL are both 2.
     */
    public static final int CODE_RELOGIN = 2;
    public static final int CODE_SELF_FREEZE = 3;

    /**
     * Every constant here is one shared instance, while LoginRegisterChainError has setters for
     * server and sub codes; calling those on a constant would change it for every later user,
     * whereas create and format return copies that leave it as declared.
     */
    public static final LoginRegisterChainError NO_ERROR = new LoginRegisterChainError(STATUS_SUCCESS, 0, "no error");
    /**
     * SUCCESS, NO_ERROR, ALREADY_VALID and RELOGIN_SUCCESS share status success and code 0, so
     * isSuccess and getInnerErrorCode cannot tell them apart; only the instance or its message
     * does.
     */
    public static final LoginRegisterChainError SUCCESS = new LoginRegisterChainError(STATUS_SUCCESS, 0, "success");
    /**
     * Failures such as this make isFail true; with no server code set, getBizErrorCode returns the
     * inner code, here -1003.
     */
    public static final LoginRegisterChainError ACCOUNT_DISABLED = new LoginRegisterChainError(STATUS_FAIL, -1003, "account disabled");
    public static final LoginRegisterChainError ACCOUNT_EMPTY = new LoginRegisterChainError(STATUS_FAIL, -1004, "account empty");
    public static final LoginRegisterChainError ACCOUNT_FORMAT_ERROR = new LoginRegisterChainError(STATUS_FAIL, -1005, "account format error");
    public static final LoginRegisterChainError ACCOUNT_ID_EMPTY = new LoginRegisterChainError(STATUS_FAIL, -1006, "account id empty");
    public static final LoginRegisterChainError ALREADY_VALID = new LoginRegisterChainError(STATUS_SUCCESS, 0, "already valid");
    /**
     * Cancel results make isCancel true and isFail false; AccountLoginRegisterResult.isCancel
     * reports the same for a whole run ended by one of them.
     */
    public static final LoginRegisterChainError AUDITING_CANCEL = new LoginRegisterChainError(STATUS_CANCEL, -1008, "auditing cancel");
    public static final LoginRegisterChainError BACK_PRESSED = new LoginRegisterChainError(STATUS_CANCEL, -1009, "back pressed");
    /**
     * The biometric outcomes run from -1010 to -1026; all of them are failures except
     * BIOMETRIC_AUTHENTICATION_CANCEL, which is a cancel.
     */
    public static final LoginRegisterChainError BIOMETRIC_ANDROID_VERSION_NOT_SUPPORT = new LoginRegisterChainError(STATUS_FAIL, -1010, "biometric android version not support");
    public static final LoginRegisterChainError BIOMETRIC_API_UNAVAILABLE = new LoginRegisterChainError(STATUS_FAIL, -1011, "biometric api unavailable");
    public static final LoginRegisterChainError BIOMETRIC_AUTHENTICATION_CANCEL = new LoginRegisterChainError(STATUS_CANCEL, -1012, "biometric authentication cancel");
    public static final LoginRegisterChainError BIOMETRIC_AUTHENTICATION_ERROR = new LoginRegisterChainError(STATUS_FAIL, -1013, "biometric authentication error");
    public static final LoginRegisterChainError BIOMETRIC_CHANGE_FAIL = new LoginRegisterChainError(STATUS_FAIL, -1014, "biometric change fail");
    public static final LoginRegisterChainError BIOMETRIC_CIPHER_IS_NULL = new LoginRegisterChainError(STATUS_FAIL, -1015, "biometric cipher is null");
    public static final LoginRegisterChainError BIOMETRIC_CIPHER_OTHER_ERROR = new LoginRegisterChainError(STATUS_FAIL, -1016, "biometric cipher other error");
    public static final LoginRegisterChainError BIOMETRIC_DECRYPT_SERVER_KEY_FAIL = new LoginRegisterChainError(STATUS_FAIL, -1017, "biometric decrypt server key fail");
    public static final LoginRegisterChainError BIOMETRIC_ENCRYPT_VALIDATE_KEY_FAIL = new LoginRegisterChainError(STATUS_FAIL, -1018, "biometric encrypt validate key fail");
    public static final LoginRegisterChainError BIOMETRIC_INFO_CHANGED = new LoginRegisterChainError(STATUS_FAIL, -1019, "biometric info changed");
    public static final LoginRegisterChainError BIOMETRIC_KEY_INVALID = new LoginRegisterChainError(STATUS_FAIL, -1020, "biometric key invalid");
    public static final LoginRegisterChainError BIOMETRIC_LOCKOUT = new LoginRegisterChainError(STATUS_FAIL, -1021, "biometric lockout");
    public static final LoginRegisterChainError BIOMETRIC_LOCKOUT_PERMANENT = new LoginRegisterChainError(STATUS_FAIL, -1022, "biometric lockout permanent");
    public static final LoginRegisterChainError BIOMETRIC_NOT_ENROLLED = new LoginRegisterChainError(STATUS_FAIL, -1023, "biometric not enrolled");
    public static final LoginRegisterChainError BIOMETRIC_NOT_SUPPORTED = new LoginRegisterChainError(STATUS_FAIL, -1024, "biometric not supported");
    public static final LoginRegisterChainError BIOMETRIC_USER_VALIDATE_FAIL = new LoginRegisterChainError(STATUS_FAIL, -1025, "biometric user validate fail");
    public static final LoginRegisterChainError BIOMETRIC_VALIDATE_FAILED = new LoginRegisterChainError(STATUS_FAIL, -1026, "biometric validate failed");
    public static final LoginRegisterChainError CAPTCHA_CHECK_FAIL = new LoginRegisterChainError(STATUS_FAIL, -1027, "captcha check fail");
    /**
     * A cancel with code -1028, kept apart from the other cancels, each of which has its own code.
     */
    public static final LoginRegisterChainError CHAIN_CANCELED = new LoginRegisterChainError(STATUS_CANCEL, -1028, "chain canceled");
    public static final LoginRegisterChainError CHECK_DATA_NULL = new LoginRegisterChainError(STATUS_FAIL, -1029, "check data null");
    public static final LoginRegisterChainError CHECK_FAILED = new LoginRegisterChainError(STATUS_FAIL, -1030, "check failed");
    /**
     * Its message holds %d and %s, so format fills them in order: format(CHECK_REQUEST_FAILED,
     * 500, "busy") gives "check request failed, code 500, busy" with the same status and code
     * -1031. Arguments of the wrong type make String.format throw an IllegalFormatException.
     */
    public static final LoginRegisterChainError CHECK_REQUEST_FAILED = new LoginRegisterChainError(STATUS_FAIL, -1031, "check request failed, code %d, %s");
    public static final LoginRegisterChainError COMPLETE_DATA_NULL = new LoginRegisterChainError(STATUS_FAIL, -1032, "complete data null");
    public static final LoginRegisterChainError COMPLETE_FAILED = new LoginRegisterChainError(STATUS_FAIL, -1033, "complete failed");
    public static final LoginRegisterChainError COMPLETION_TICKET_EMPTY = new LoginRegisterChainError(STATUS_FAIL, -1034, "completion ticket empty");
    // A step that ends with CONTINUE lets the chain go on to its next step (chains advance on success).
    public static final LoginRegisterChainError CONTINUE = new LoginRegisterChainError(STATUS_SUCCESS, -1035, "continue");
    /**
     * Continue results have a status of their own: isSuccess, isFail and isCancel are all false
     * and only isContinue is true.
     */
    public static final LoginRegisterChainError CONTINUE_REGISTER = new LoginRegisterChainError(STATUS_CONTINUE, -1036, "continue register");
    public static final LoginRegisterChainError DECRYPT_ERROR = new LoginRegisterChainError(STATUS_FAIL, -1037, "decrypt error");
    public static final LoginRegisterChainError DEFAULT_ERROR = new LoginRegisterChainError(STATUS_FAIL, -1038, "default error");
    public static final LoginRegisterChainError ENCRYPT_ERROR = new LoginRegisterChainError(STATUS_FAIL, -1039, "encrypt error");
    public static final LoginRegisterChainError FRAGMENT_DESTROY_LOGIN_REGISTER_CANCEL = new LoginRegisterChainError(STATUS_CANCEL, -1040, "fragment destroy login register cancel");
    public static final LoginRegisterChainError FRAGMENT_NULL = new LoginRegisterChainError(STATUS_FAIL, -1041, "fragment null");
    public static final LoginRegisterChainError FREEZE_CANCEL = new LoginRegisterChainError(STATUS_CANCEL, -1042, "freeze cancel");
    /**
     * FREEZE_GO_UNFREEZE and GO_UNFREEZE share the continue status but have codes -1043 and -1044,
     * so only the code or the instance separates them.
     */
    public static final LoginRegisterChainError FREEZE_GO_UNFREEZE = new LoginRegisterChainError(STATUS_CONTINUE, -1043, "freeze go unfreeze");
    public static final LoginRegisterChainError GO_UNFREEZE = new LoginRegisterChainError(STATUS_CONTINUE, -1044, "go unfreeze");
    public static final LoginRegisterChainError H5_RESULT_TICKET_NULL = new LoginRegisterChainError(STATUS_FAIL, -1045, "h5 result ticket null");
    public static final LoginRegisterChainError H5_TICKET_EMPTY = new LoginRegisterChainError(STATUS_FAIL, -1046, "h5 ticket empty");
    public static final LoginRegisterChainError JUMP_TO_OTHER_PAGE = new LoginRegisterChainError(STATUS_CONTINUE, -1047, "jump to other page");
    public static final LoginRegisterChainError LOGIN_AGREEMENT_DIALOG_CANCEL = new LoginRegisterChainError(STATUS_CANCEL, -1048, "login agreement dialog cancel");
    public static final LoginRegisterChainError LOGIN_AGREEMENT_DIALOG_DISAGREE = new LoginRegisterChainError(STATUS_CANCEL, -1049, "login agreement dialog disagree");
    public static final LoginRegisterChainError LOGIN_AUDITING_CANCEL = new LoginRegisterChainError(STATUS_CANCEL, -1050, "login auditing cancel");
    public static final LoginRegisterChainError LOGIN_REGISTER_CONFIG_RSP_FAIL = new LoginRegisterChainError(STATUS_FAIL, -1051, "login register config rsp fail");
    public static final LoginRegisterChainError LOGIN_REGISTER_LOAD_CONFIG_DATA_NULL = new LoginRegisterChainError(STATUS_FAIL, -1052, "login register load config data null");
    /**
     * Same placeholders as CHECK_REQUEST_FAILED: format(NETWORK_ERROR_CODE, 404, "not found")
     * gives "network error, code 404, not found". A message without %, as in VALID_FAIL, instead
     * gets each argument appended after a comma: format(VALID_FAIL, "x") gives "valid fail, x".
     */
    public static final LoginRegisterChainError NETWORK_ERROR_CODE = new LoginRegisterChainError(STATUS_FAIL, -1053, "network error, code %d, %s");
    public static final LoginRegisterChainError NO_RESULT = new LoginRegisterChainError(STATUS_FAIL, -1054, "no result");
    public static final LoginRegisterChainError ONEPLUS_AUTH_FAILED = new LoginRegisterChainError(STATUS_FAIL, -1055, "oneplus auth failed");
    /**
     * ONE_KEY_LOGIN_FALLBACK and OPLUS_UPDATE are continue results too, like JUMP_TO_OTHER_PAGE,
     * so checks for success, fail or cancel all miss them.
     */
    public static final LoginRegisterChainError ONE_KEY_LOGIN_FALLBACK = new LoginRegisterChainError(STATUS_CONTINUE, -1056, "one key login fallback");
    public static final LoginRegisterChainError OPLUS_UPDATE = new LoginRegisterChainError(STATUS_CONTINUE, -1057, "oplus update");
    public static final LoginRegisterChainError PASSKEY_AUTH_FAIL = new LoginRegisterChainError(STATUS_FAIL, -1058, "passkey auth fail");
    public static final LoginRegisterChainError PASSKEY_FAILED = new LoginRegisterChainError(STATUS_FAIL, -1059, "passkey failed");
    public static final LoginRegisterChainError PASSKEY_PROVIDER_NULL = new LoginRegisterChainError(STATUS_FAIL, -1060, "passkey provider null");
    public static final LoginRegisterChainError PRE_TOKEN_FAIL = new LoginRegisterChainError(STATUS_FAIL, -1061, "pre token fail");
    public static final LoginRegisterChainError PRIVACY_CANCEL = new LoginRegisterChainError(STATUS_CANCEL, -1062, "privacy cancel");
    public static final LoginRegisterChainError PROCESS_TOKEN_EMPTY = new LoginRegisterChainError(STATUS_FAIL, -1063, "process token empty");
    public static final LoginRegisterChainError REGISTERED_CANCEL = new LoginRegisterChainError(STATUS_CANCEL, -1064, "registered cancel");
    public static final LoginRegisterChainError REGISTER_CANCEL = new LoginRegisterChainError(STATUS_CANCEL, -1065, "register cancel");
    public static final LoginRegisterChainError RELOGIN_SUCCESS = new LoginRegisterChainError(STATUS_SUCCESS, 0, "relogin success");
    public static final LoginRegisterChainError SECONDARY_ALLOCATION_CANCEL = new LoginRegisterChainError(STATUS_CANCEL, -1067, "secondary allocation cancel");
    public static final LoginRegisterChainError SEND_VALID_CODE_TYPE_EMPTY = new LoginRegisterChainError(STATUS_FAIL, -1068, "send valid code type empty");
    public static final LoginRegisterChainError SMS_CODE_EMPTY = new LoginRegisterChainError(STATUS_FAIL, -1069, "sms code empty");
    public static final LoginRegisterChainError TICKET_EMPTY = new LoginRegisterChainError(STATUS_FAIL, -1070, "ticket empty");
    public static final LoginRegisterChainError TRAFFIC_FETCH_PHONE_ERROR = new LoginRegisterChainError(STATUS_FAIL, -1071, "traffic fetch phone error");
    /**
     * Four neighbouring validation failures, -1072 to -1075, each with its own code, so a logged
     * inner code identifies the exact constant.
     */
    public static final LoginRegisterChainError VALID_CONTENT_NULL = new LoginRegisterChainError(STATUS_FAIL, -1072, "valid content null");
    public static final LoginRegisterChainError VALID_DATA_NULL = new LoginRegisterChainError(STATUS_FAIL, -1073, "valid data null");
    /**
     * create(VALID_FAIL, msg, 1200, text) keeps status fail and code -1074 but sets a server code,
     * so getBizErrorCode returns 1200 and hasServerErrorCode is true, while the constant itself
     * keeps no server code.
     */
    public static final LoginRegisterChainError VALID_FAIL = new LoginRegisterChainError(STATUS_FAIL, -1074, "valid fail");
    public static final LoginRegisterChainError VALID_RESULT_NULL = new LoginRegisterChainError(STATUS_FAIL, -1075, "valid result null");
    public static final LoginRegisterChainError VERIFY_IDENTITY_FAILED = new LoginRegisterChainError(STATUS_FAIL, -1076, "verify identity failed");
    public static final LoginRegisterChainError VIEW_MODEL_TYPE_ERROR = new LoginRegisterChainError(STATUS_FAIL, -1077, "view model type error");
    /**
     * The last and lowest code, -1078; a new constant takes a code not used above, since a
     * repeated code would make two outcomes indistinguishable by getInnerErrorCode.
     */
    public static final LoginRegisterChainError SMS_VALID_CODE_TIMEOUT = new LoginRegisterChainError(STATUS_FAIL, -1078, "sms valid code timeout");

    /**
     * Private constructor: the class holds only constants and is never instantiated.
     */
    private LoginRegisterErrorConstants() {
    }
}
