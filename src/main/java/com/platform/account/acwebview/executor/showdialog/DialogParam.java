/*
 * Carries a dialog's texts and dismissal flags from the page call into the dialog through a
 * Parcel. The write side and the read side share one fixed layout of five strings followed by four
 * bytes. A field added, removed or moved on one side must change on the other in the same
 * position, or every later value is read shifted.
 */
package com.platform.account.acwebview.executor.showdialog;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * What a page's showDialog call asks for (read by Gson from the call's arguments): texts of the
 * dialog and its buttons, and how it may be dismissed. Unset flags allow dismissing and show the
 * drag bar.
 */
@Keep
public class DialogParam implements Parcelable {
    private String title;
    private String message;
    private String positiveBtnText;
    private String negativeBtnText;
    private String neutralBtnText;
    /**
     * These initialisers apply only through the no-argument constructor; the Parcel constructor
     * overwrites all four flags.
     */
    private boolean backCancel = true;
    private boolean outsideCancel = true;
    private boolean dragCancel = true;
    private boolean showDragView = true;

    public DialogParam() {
    }

    protected DialogParam(Parcel in) {
        title = in.readString();
        message = in.readString();
        positiveBtnText = in.readString();
        negativeBtnText = in.readString();
        neutralBtnText = in.readString();
        // Each flag travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        backCancel = in.readByte() != 0;
        outsideCancel = in.readByte() != 0;
        dragCancel = in.readByte() != 0;
        showDragView = in.readByte() != 0;
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<DialogParam> CREATOR = new Creator<DialogParam>() {
        @Override
        public DialogParam createFromParcel(Parcel in) {
            return new DialogParam(in);
        }

        @Override
        public DialogParam[] newArray(int size) {
            return new DialogParam[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(positiveBtnText);
        dest.writeString(negativeBtnText);
        dest.writeString(neutralBtnText);
        dest.writeByte((byte) (backCancel ? 1 : 0));
        dest.writeByte((byte) (outsideCancel ? 1 : 0));
        dest.writeByte((byte) (dragCancel ? 1 : 0));
        dest.writeByte((byte) (showDragView ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 states that the parcel holds no file descriptors.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Button texts may be null when the call left them out; writeString and readString keep null
     * through a parcel.
     */
    public String getPositiveBtnText() {
        return positiveBtnText;
    }

    public String getNegativeBtnText() {
        return negativeBtnText;
    }

    public String getNeutralBtnText() {
        return neutralBtnText;
    }

    public boolean isBackCancel() {
        return backCancel;
    }

    public boolean isOutsideCancel() {
        return outsideCancel;
    }

    public boolean isDragCancel() {
        return dragCancel;
    }

    public boolean isShowDragView() {
        return showDragView;
    }
}
