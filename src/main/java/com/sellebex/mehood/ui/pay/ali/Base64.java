/*
 * Decodes standard Base64 text to bytes. Each character's six-bit value is pushed into a bit
 * buffer, and a byte is written out whenever eight bits are ready.
 */
package com.sellebex.mehood.ui.pay.ali;

import java.io.ByteArrayOutputStream;

/**
 * Base64 解码（标准字母表），跳过换行等字符，遇到 = 结束
 */
public final class Base64 {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    public static byte[] decode(String data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            if (c == '=') break;
            int value = ALPHABET.indexOf(c);
            if (value < 0) continue;
            // 每个字符 6 位，凑够 8 位输出一个字节
            buffer = (buffer << 6) | value;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out.write((buffer >> bits) & 0xFF);
                // Keeps only the bits not yet written: for "TW", 19<<6|22 = 1238 holds 12 bits, so
                // the byte 77 ('M') is written and 4 bits of value 6 remain.
                buffer &= (1 << bits) - 1;
            }
        }
        // Any leftover bits, always fewer than eight, are dropped.
        return out.toByteArray();
    }
}
