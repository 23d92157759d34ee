/*
 * Describes inserted content: a clip, a source code, flags, and an optional link Uri and extras.
 * Two ContentInfoImpl versions exist. ContentInfoApi31Impl wraps a platform ContentInfo, and
 * ContentInfoCompatImpl holds checked values itself. BuilderApi31Impl writes into a platform
 * ContentInfo.Builder, while BuilderCompatImpl only stores fields, and validation happens when
 * build() constructs ContentInfoCompatImpl. The outer class holds the chosen impl and delegates
 * toString to it.
 */
package com.jalrovik.compat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.validation.RangeChecks;

import java.util.Objects;

/**
 * Info schema to capture structured data for insertions into & receipt from content providers
 *
 */
public final class ContentInfoCompat {
    /**
     * getContentInfo on this impl returns a platform object only for the Api31 impl; the compat
     * impl returns null.
     */
    public final ContentInfoImpl impl;

    /**
     * Impl interface helper for ContentInfoCompat
     */
    public interface ContentInfoImpl {

        @Nullable
        ClipData getClip();

        @Nullable
        ContentInfo getContentInfo();

        int getSource();

        int getFlags();
    }

    /**
     * Wraps a platform ContentInfo
     */
    public static final class ContentInfoApi31Impl implements ContentInfoImpl {
        /**
         * Never null once constructed, because the constructor rejects null with requireNonNull.
         */
        @NonNull
        public final ContentInfo contentInfo;

        /**
         * @param obj content info
         */
        public ContentInfoApi31Impl(@NonNull ContentInfo obj) {
            contentInfo = Objects.requireNonNull(obj);
        }

        @NonNull
        @Override
        public ClipData getClip() {
            return contentInfo.getClip();
        }

        @Nullable
        @Override
        public ContentInfo getContentInfo() {
            return contentInfo;
        }

        @Override
        public int getSource() {
            return contentInfo.getSource();
        }

        @Override
        public int getFlags() {
            return contentInfo.getFlags();
        }

        @NonNull
        @Override
        public String toString() {
            // Wraps the platform object's own toString, e.g. "ContentInfoCompat{" + platform text
            // + "}".
            return "ContentInfoCompat{" + contentInfo + "}";
        }
    }

    /**
     * Builder backed by the platform ContentInfo.Builder
     */
    public static final class BuilderApi31Impl implements ContentInfoBuilderImpl {

        @NonNull
        public final ContentInfo.Builder builder;

        /**
         * @param clip   content info clip data
         * @param source content info source
         */
        public BuilderApi31Impl(@NonNull ClipData clip, int source) {
            // Clip and source are fixed here; the setters below only add link Uri, extras and
            // flags to this same builder.
            builder = ContentInfoBuilderHelper.newBuilder(clip, source);
        }

        @NonNull
        @Override
        public ContentInfoCompat build() {
            // Each build call snapshots the builder's current state into a new platform
            // ContentInfo.
            return new ContentInfoCompat(new ContentInfoApi31Impl(builder.build()));
        }

        @Override
        public void setLinkUri(@Nullable Uri linkUri) {
            ContentInfoLinkHelper.setLinkUri(builder, linkUri);
        }

        @Override
        public void setExtras(@Nullable Bundle extras) {
            ContentInfoExtrasHelper.setExtras(builder, extras);
        }

        @Override
        public void setFlags(int flags) {
            ContentInfoFlagsHelper.setFlags(builder, flags);
        }

    }

    /**
     * Builder that keeps the values itself
     *
     */
    public static final class BuilderCompatImpl implements ContentInfoBuilderImpl {
        /**
         * Clip and source have no setter in ContentInfoBuilderImpl, so they are assigned as public
         * fields. Nothing is checked until build.
         */
        public ClipData clipData;
        public int source;
        public int flags;
        public Uri linkUri;
        public Bundle extras;

        @NonNull
        @Override
        public ContentInfoCompat build() {
            // Hands this builder to the impl constructor, which copies its field references. Later
            // builder changes do not reach a built object, but the same Uri and Bundle objects are
            // shared.
            return new ContentInfoCompat(new ContentInfoCompatImpl(this));
        }

        @Override
        public void setLinkUri(@Nullable Uri linkUri2) {
            linkUri = linkUri2;
        }

        @Override
        public void setExtras(@Nullable Bundle extras2) {
            extras = extras2;
        }

        @Override
        public void setFlags(int flags2) {
            flags = flags2;
        }

    }

    /**
     * Helper interface to forward optional data to the backwards compatible implementation of the
     * builder class
     */
    public interface ContentInfoBuilderImpl {
        @NonNull
        ContentInfoCompat build();

        void setLinkUri(@Nullable Uri linkUri);

        void setExtras(@Nullable Bundle extras);

        void setFlags(int flags);
    }

    /**
     * Helper class for holding compat data
     *
     */
    public static final class ContentInfoCompatImpl implements ContentInfoImpl {
        @NonNull
        public final ClipData clipData;
        public final int source;
        public final int flags;
        @Nullable
        public final Uri linkUri;
        @Nullable
        public final Bundle extras;

        /**
         * Checks run in order. A null clip throws from requireNonNull. The source is then checked
         * by RangeChecks with bounds 0 and 5. Then the flags are checked.
         */
        public ContentInfoCompatImpl(@NonNull BuilderCompatImpl builder) {
            this.clipData = Objects.requireNonNull(builder.clipData);
            RangeChecks.checkInRange(builder.source, 0, "source", 5);
            this.source = builder.source;
            int requestedFlags = builder.flags;
            // only FLAG_CONVERT_TO_PLAIN_TEXT (1) may be set
            if ((requestedFlags & 1) != requestedFlags) {
                throw new IllegalArgumentException("Requested flags 0x" + Integer.toHexString(requestedFlags)
                        + ", but only 0x" + Integer.toHexString(1) + " are allowed");
            }
            this.flags = requestedFlags;
            this.linkUri = builder.linkUri;
            this.extras = builder.extras;
        }

        @NonNull
        @Override
        public ClipData getClip() {
            return clipData;
        }

        @Nullable
        @Override
        public ContentInfo getContentInfo() {
            // Values are held directly, so this impl never has a platform ContentInfo to return.
            return null;
        }

        @Override
        public int getSource() {
            return source;
        }

        @Override
        public int getFlags() {
            return flags;
        }

        @NonNull
        @Override
        public String toString() {
            StringBuilder content = new StringBuilder();
            // Only the clip's description is printed, never its items.
            content.append("ContentInfoCompat{clip=").append(clipData.getDescription());
            String sourceStr;
            // The constructor keeps source within the checked range, so the numeric default branch
            // prints digits only for a value outside the named cases.
            switch (source) {
                case 0:
                    sourceStr = "SOURCE_APP";
                    break;
                case 1:
                    sourceStr = "SOURCE_CLIPBOARD";
                    break;
                case 2:
                    sourceStr = "SOURCE_INPUT_METHOD";
                    break;
                case 3:
                    sourceStr = "SOURCE_DRAG_AND_DROP";
                    break;
                case 4:
                    sourceStr = "SOURCE_AUTOFILL";
                    break;
                case 5:
                    sourceStr = "SOURCE_PROCESS_TEXT";
                    break;
                default:
                    sourceStr = String.valueOf(this.source);
                    break;
            }
            content.append(", source=").append(sourceStr);
            // Bit 0 set prints the name. Otherwise the decimal value is printed, e.g. flags 0
            // gives "flags=0".
            content.append(", flags=").append(
                    (flags & 1) != 0 ? "FLAG_CONVERT_TO_PLAIN_TEXT" : String.valueOf(flags));
            // Prints only the length of the link, not the link itself: a 20-character Uri gives ",
            // hasLinkUri(20)". Extras show only whether they are present.
            content.append(
                    linkUri == null ? "" : ", hasLinkUri(" + linkUri.toString().length() + ")");
            content.append(extras != null ? ", hasExtras" : "").append("}");
            return content.toString();
        }

    }

    /**
     * Wraps the given implementation.
     *
     * @param contentInfo content info data
     */
    public ContentInfoCompat(ContentInfoImpl contentInfo) {
        // No null check, so a null impl fails later, in toString.
        this.impl = contentInfo;
    }

    @NonNull
    @Override
    public String toString() {
        return impl.toString();
    }

}
