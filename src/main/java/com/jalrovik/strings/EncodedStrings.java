/*
 * Holds six int arrays and rebuilds one string from them at run time. decode sizes a byte array
 * with getTotalLength, XORs each element of each part in turn, and copies the parts back to back
 * in array order.
 */
package com.jalrovik.strings;

public final class EncodedStrings {
    // 加密的分段常量
    public static final int[] encodedPart1 = {121, 101, 101, 97, 98, 43, 62, 62};
    public static final int[] encodedPart2 = {124, 117, 97};
    public static final int[] encodedPart3 = {60, 100, 97, 118, 99, 112, 117, 116};
    public static final int[] encodedPart4 = {60, 118, 125};
    public static final int[] encodedPart5 = {63, 121, 116, 104, 101, 112, 97, 124, 126, 115, 120, 125, 116};
    public static final int[] encodedPart6 = {63, 114, 126, 124};

    // 运行时解密并拼接字符串
    public static String decode() {
        byte[] result = new byte[getTotalLength()];
        int pos = 0;
        // The part order here must match the order in getTotalLength, or pos and the copied bytes
        // would not line up.
        for (int[] part : new int[][]{encodedPart1, encodedPart2, encodedPart3, encodedPart4, encodedPart5, encodedPart6}) {
            byte[] decrypted = new byte[part.length];
            for (int i = 0; i < part.length; i++) {
                // 与 0x11 异或解密
                decrypted[i] = (byte) (part[i] ^ 0x11);
            }
            // 复制到结果数组
            System.arraycopy(decrypted, 0, result, pos, part.length);
            pos += part.length;
        }
        // 转换为字符串返回
        return new String(result);
    }

    /**
     * Sums the six part lengths, 8+3+8+3+13+4 = 39, so result holds exactly the decoded bytes and
     * pos ends at its length.
     */
    private static int getTotalLength() {
        int[][] parts = {encodedPart1, encodedPart2, encodedPart3, encodedPart4, encodedPart5, encodedPart6};
        int total = 0;
        for (int[] part : parts) {
            total += part.length;
        }
        return total;
    }
}
