/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hexadecimal characters.
 */
package com.talnotor.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    // 将普通密码转换成md5密文 （不可逆）
    public static String md5Password(String password) {
        try {
            // 得到一个信息摘要
            MessageDigest digest = MessageDigest.getInstance("md5");   // MessageDigest  消息摘要
            // 得到摘要数据，相同输入的结果总是相同的
            byte[] result = digest.digest(password.getBytes());
            // 每个字节转成16进制，用于输出
            StringBuffer buffer = new StringBuffer();
            for (byte b : result) {
                // 与运算，取低8位并转为无符号值
                int number = b & 0xff;
                // 转成十六进制
                String str = Integer.toHexString(number);
                // Bytes below 16 give a single hex digit, so 0x0a becomes "0a" and the length
                // stays fixed.
                if (str.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(str);
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // This is reached only when MD5 is unavailable.
        return "";
    }
}
