/*
 * Declares an empty final class with no members or behavior.
 */
package com.jalrovik.wallpaper;

public final class WallpaperHelperAlpha {
}
