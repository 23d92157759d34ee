/*
 * Writes a WallpaperColors object into the given Parcel using write flags of 0.
 */
package com.jalrovik.wallpaper;

import android.app.WallpaperColors;
import android.os.Parcel;

/**
 * wallpaper 服务工具.
 */
public final class WallpaperColorsUtil {
    public static void writeColorsToParcel(WallpaperColors wallpaperColors,
        Parcel parcel)
    {
        wallpaperColors.writeToParcel(parcel, 0);
    }
}
