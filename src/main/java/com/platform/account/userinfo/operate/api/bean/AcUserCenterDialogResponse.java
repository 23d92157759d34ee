package com.platform.account.userinfo.operate.api.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.linkinfo.AcLinkInfoResponse;

import java.util.List;
import java.util.Objects;

/**
 * The user centre's operation dialog: its id, content and buttons, how often it may show
 * (toastInterval, ms), and, kept locally, when it was last shown and whether it shows now.
 */
@Keep
public class AcUserCenterDialogResponse {
    private String id;
    private ToastContent toastContent;
    private long toastInterval;
    private long lastVisibleTimestamp;
    private boolean visible;

    public String getId() {
        return id;
    }

    public ToastContent getToastContent() {
        return toastContent;
    }

    public long getToastInterval() {
        return toastInterval;
    }

    public long getLastVisibleTimestamp() {
        return lastVisibleTimestamp;
    }

    public void setLastVisibleTimestamp(long lastVisibleTimestamp) {
        this.lastVisibleTimestamp = lastVisibleTimestamp;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The same dialog: same id, title and message. */
    public boolean areTheSameContent(AcUserCenterDialogResponse other) {
        if (other == null || !TextUtils.equals(id, other.id)) {
            return false;
        }
        if (toastContent == null || other.toastContent == null) {
            return toastContent == other.toastContent;
        }
        return Objects.equals(toastContent.title, other.toastContent.title)
                && Objects.equals(toastContent.toast, other.toastContent.toast);
    }

    /** Title, message and buttons of the dialog. */
    @Keep
    public static class ToastContent {
        private String title;
        private String toast;
        private List<BtnContent> btnContent;

        public String getTitle() {
            return title;
        }

        public String getToast() {
            return toast;
        }

        public List<BtnContent> getBtnContent() {
            return btnContent;
        }
    }

    /** One button: its text, and where it leads (linkType RETURN only closes the dialog). */
    @Keep
    public static class BtnContent {
        private String toast;
        private String linkType;
        private List<AcLinkInfoResponse.LinkDetail> linkDetail;

        public String getToast() {
            return toast;
        }

        public String getLinkType() {
            return linkType;
        }

        public List<AcLinkInfoResponse.LinkDetail> getLinkDetail() {
            return linkDetail;
        }
    }
}
