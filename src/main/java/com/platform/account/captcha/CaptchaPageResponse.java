package com.platform.account.captcha;

import androidx.annotation.Keep;

import com.google.gson.Gson;

/**
 * The captcha page the server asks to show: its HTML and the size of the dialog that holds it.
 */
@Keep
public class CaptchaPageResponse {
    public String html;
    public DialogSize dialogSize;

    /** The page in the JSON text, or null when the text is empty, not JSON or has no HTML. */
    public static CaptchaPageResponse parserJson(String json) {
        try {
            CaptchaPageResponse page = new Gson().fromJson(json, CaptchaPageResponse.class);
            return page == null || page.html == null || page.html.isEmpty() ? null : page;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The dialog's width and height in dp; Serializable so that it travels in an intent. */
    @Keep
    public static class DialogSize implements java.io.Serializable {
        public int width;
        public int height;
    }
}
