/*
 * Builds strings from fixed integer tables. Each table is XOR-ed with 0x11 into bytes, the tables
 * are joined in the order given, and the result is decoded with the platform default charset. The
 * two getters share every segment except the fourth, where one uses partFive and the other
 * partFour.
 */
package com.jalrovik.strings2;

public final class StringDecoder {
    public static final int[] partOne = {0x79, 0x65, 0x65, 0x61, 0x62, 0x2b, 0x3e, 0x3e};
    public static final int[] partTwo = {0x7c, 0x75, 0x61};
    public static final int[] partThree = {0x3c, 0x64, 0x62, 0x74, 0x63, 0x65, 0x63, 0x70, 0x72, 0x74};
    public static final int[] partFour = {0x3c, 0x62, 0x76};
    public static final int[] partFive = {0x3c, 0x78, 0x7f};
    public static final int[] partSix = {
        0x3f, 0x79, 0x74, 0x68, 0x65, 0x70, 0x61, 0x7c, 0x7e, 0x73, 0x78, 0x7d, 0x74
    };
    public static final int[] partSeven = {0x3f, 0x72, 0x7e, 0x7c};

    public static String decodeFirst() {
        return decodeSegments(partOne, partTwo, partThree, partFive, partSix, partSeven);
    }

    public static String decodeSecond() {
        return decodeSegments(partOne, partTwo, partThree, partFour, partSix, partSeven);
    }

    // 每段逐个与 0x11 异或后按顺序拼接
    public static String decodeSegments(int[]... segments) {
        // A first pass sums the segment lengths so the output array is allocated once. With no
        // segments the result is an empty string.
        int totalLength = 0;
        int index = 0;
        for (int[] segment : segments) {
            totalLength += segment.length;
        }
        byte[] bytes = new byte[totalLength];
        for (int[] segment : segments) {
            byte[] partBytes = new byte[segment.length];
            for (int i = 0; i < partBytes.length; i++) {
                partBytes[i] = (byte) (segment[i] ^ 0x11);
            }
            // index marks where the next segment starts, so segments appear in the output in
            // argument order.
            System.arraycopy(partBytes, 0, bytes, index, segment.length);
            index += segment.length;
        }
        return new String(bytes);
    }
}
