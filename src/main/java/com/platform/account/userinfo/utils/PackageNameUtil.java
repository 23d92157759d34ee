package com.platform.account.userinfo.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.platform.account.base.constant.PackageConstant;

/**
 * The packages of the apps the user centre opens or asks about. Most are the hidden names of
 * PackageConstant (empty in this tree); the camera is whichever app takes photos here.
 */
public final class PackageNameUtil {

    private PackageNameUtil() {
    }

    public static String getCloudServicePackageName() {
        return PackageConstant.HT_CLOUD_PKGNAME;
    }

    public static String getGalleryPackage(boolean isOverseaOp) {
        return isOverseaOp ? PackageConstant.HT_OP_GALLERY_PKGNAME : PackageConstant.PKG_GALLERY3D;
    }

    /** The app that answers a take-photo request, or "" when none does. */
    public static String getCameraPackageName(Context context) {
        ComponentName camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(context.getPackageManager());
        return camera == null ? "" : camera.getPackageName();
    }

    public static String getRccPackage() {
        return PackageConstant.PKG_OP_RCC;
    }

    /** The RCC app's entry action: its package's main action. */
    public static String getRccAction() {
        return PackageConstant.PKG_OP_RCC + ".action.MAIN";
    }
}
