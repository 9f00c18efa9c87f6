/*
 * Hex2String maps each byte to two uppercase digits through HEX_DIGITS, and the & 0x0F masks undo
 * sign extension. For example, byte -91 gives -91 >> 4 = -6, masked to 10 ('A'), and -91 & 0x0F =
 * 5, giving "A5". A null array returns an empty string.
 */
package com.prirario.utils;

/**
 * 十六进制工具
 */
public class HexTools {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * 字节数组转成大写十六进制字符串，字节间用空格分隔，如 "A5 09 F1"
     */
    public static String Hex2String(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0F]);
            sb.append(HEX_DIGITS[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }
}
