package com.jalrovik.util;

import android.text.BidiFormatter;
import android.text.TextUtils;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * In truncate, an input exactly threshold long is also cut to threshold - 1 characters, and
 * threshold must be at least 1 for non-empty input. wrapUnicodeBidi decides from the default
 * locale, not from a view's layout direction.
 */
public final class StringUtils {
    /**
     * 字符串转环境字节组，成功返回，失败返回空数组
     *
     * @param string 字符串
     * @return UTF8字节，失败返回空数组
     */
    public static byte[] toUtf8Bytes(String string) {
        // Null gives an empty array, never null.
        if (string == null) {
            return new byte[0];
        }
        try {
            return string.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                // writeUTF writes a 2-byte length prefix and then modified UTF-8, which differs
                // from standard UTF-8 for NUL and for characters outside the BMP. Input that
                // encodes to more than 65535 bytes throws and yields an empty array.
                out.writeUTF(string);

                byte[] byteArray = bytes.toByteArray();
                bytes.close();
                out.close();

                // 去掉标示字节的长度
                int utfLength = byteArray.length;
                // Example: "ab" is written as 4 bytes, the prefix plus two. After the prefix is
                // dropped, 2 bytes remain.
                final int stWriteUTFLen = 2;
                int newLength = utfLength - stWriteUTFLen;
                byte[] newBytes = new byte[newLength];
                System.arraycopy(byteArray, stWriteUTFLen, newBytes, 0, newLength);

                return newBytes;
            } catch (IOException utfEx) {
                return new byte[0];
            }
        }
    }

    /**
     * UTF8字节组转字符串
     *
     * @param bs 字节数组
     * @return 字符串
     */
    public static String fromUtf8Bytes(byte[] bs) {
        String result = "";
        try {
            // bs must not be null. Only the encoding exception is caught, and in that case "" is
            // returned.
            result = new String(bs, 0, bs.length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // skip
        }
        return result;
    }

    /**
     * 判断字符串是否为空或空字符串或null字符串
     *
     * @param content 字符串
     * @return 布尔值
     */
    public static boolean isEmptyOrNull(String content) {
        // The literal text "null" counts as empty, which matches what JsonUtils.parseStringMap
        // stores for a JSON null.
        return (content == null || "null".equals(content) || "".equals(content));
    }

    /**
     * wrapping input String depended on Bidi's unicode wrap function
     *
     * @param input the original String
     * @return String after wrapping
     */
    public static String wrapUnicodeBidi(String input) {
        // if it is a RTL (right to left) language, we should do the warpping, or we will just
        // return the original String
        return (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) ?
            BidiFormatter.getInstance().unicodeWrap(input) : input;
    }

    /**
     * truncate long string
     *
     * @param threshold the threshold for truncating. If the actual length of input exceeds the threshold,
     *                  it will return a truncated string whose length is equal to threshold - 1.
     *                  For example: threshold: 10, input length : 12,
     *                  then output will be the first 9 characters of the input string.
     * @param input     the original String
     * @return String after truncation, or the original string if its actual length is smaller than threshold.
     */
    public static String truncate(int threshold, String input) {
        // if the length of input is larger or equal to threshold, return its substring,
        // or else returns the original input
        return (TextUtils.isEmpty(input) || input.length() < threshold)
            ? input
            : TextUtils.substring(input, 0, threshold - 1);
    }
}
