package com.jalrovik.tea;

import java.util.Random;

/**
 * The state of one TEA block-chained encryption or decryption (16 rounds, 128-bit key): AppHelper
 * drives the padding and the chaining of each 8-byte block through these fields.
 */
public final class TeaCipher {
    public static final Random random = new Random();

    public byte[] plain;
    public byte[] prePlain;
    public byte[] out;
    public byte[] key;
    public int crypt;
    public int preCrypt;
    public int pos;
    public int padding;
    public int contextStart;
    public boolean header = true;

    /** Decrypts the first 8 bytes of in with key. */
    public byte[] decipher(byte[] in) {
        return decipher(in, 0);
    }

    private byte[] decipher(byte[] in, int offset) {
        long y = readInt(in, offset);
        long z = readInt(in, offset + 4);
        long a = readInt(key, 0);
        long b = readInt(key, 4);
        long c = readInt(key, 8);
        long d = readInt(key, 12);
        long delta = 0x9E3779B9L;
        long sum = (delta << 4) & 0xFFFFFFFFL;
        for (int i = 0; i < 16; i++) {
            z = (z - (((y << 4) + c) ^ (y + sum) ^ ((y >>> 5) + d))) & 0xFFFFFFFFL;
            y = (y - (((z << 4) + a) ^ (z + sum) ^ ((z >>> 5) + b))) & 0xFFFFFFFFL;
            sum = (sum - delta) & 0xFFFFFFFFL;
        }
        return toBytes(y, z);
    }

    private byte[] encipher(byte[] in) {
        long y = readInt(in, 0);
        long z = readInt(in, 4);
        long a = readInt(key, 0);
        long b = readInt(key, 4);
        long c = readInt(key, 8);
        long d = readInt(key, 12);
        long delta = 0x9E3779B9L;
        long sum = 0;
        for (int i = 0; i < 16; i++) {
            sum = (sum + delta) & 0xFFFFFFFFL;
            y = (y + (((z << 4) + a) ^ (z + sum) ^ ((z >>> 5) + b))) & 0xFFFFFFFFL;
            z = (z + (((y << 4) + c) ^ (y + sum) ^ ((y >>> 5) + d))) & 0xFFFFFFFFL;
        }
        return toBytes(y, z);
    }

    /** Encrypts plain, chained with the previous block, into out at crypt; moves to the next block. */
    public void encrypt8Bytes() {
        for (pos = 0; pos < 8; pos++) {
            plain[pos] ^= header ? prePlain[pos] : out[preCrypt + pos];
        }
        byte[] crypted = encipher(plain);
        System.arraycopy(crypted, 0, out, crypt, 8);
        for (pos = 0; pos < 8; pos++) {
            out[crypt + pos] ^= prePlain[pos];
        }
        System.arraycopy(plain, 0, prePlain, 0, 8);
        preCrypt = crypt;
        crypt += 8;
        pos = 0;
        header = false;
    }

    /** Decrypts the next block of in (len bytes) into prePlain; false if it cannot be deciphered. */
    public boolean decrypt8Bytes(int len, byte[] in) {
        for (pos = 0; pos < 8; pos++) {
            if (contextStart + pos >= len) {
                return true;
            }
            prePlain[pos] ^= in[crypt + pos];
        }
        prePlain = decipher(prePlain, 0);
        contextStart += 8;
        crypt += 8;
        pos = 0;
        return true;
    }

    private static long readInt(byte[] in, int offset) {
        return ((in[offset] & 0xFFL) << 24) | ((in[offset + 1] & 0xFFL) << 16)
                | ((in[offset + 2] & 0xFFL) << 8) | (in[offset + 3] & 0xFFL);
    }

    private static byte[] toBytes(long y, long z) {
        byte[] result = new byte[8];
        for (int i = 0; i < 4; i++) {
            result[i] = (byte) (y >>> (24 - 8 * i));
            result[4 + i] = (byte) (z >>> (24 - 8 * i));
        }
        return result;
    }
}
