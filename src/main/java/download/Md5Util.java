/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters. It returns "" for null or
 * empty input, or if MD5 is unavailable.
 */
package download;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密算法
 */
public class Md5Util {

    public static String md5(String str) {
        try {
            if(TextUtils.isEmpty(str)){
                return "";
            }

            // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算后获得字节数组
            byte[] bs = md.digest(str.getBytes());
            // 把数组每一字节（一个字节占八位）换成16进制连成md5字符串
            StringBuilder sb = new StringBuilder();
            // Masking gives each byte an unsigned value from 0 to 255, and one-digit results are
            // padded; byte -1 becomes "ff" and byte 10 becomes "0a". getBytes uses the platform's
            // default charset.
            for (byte b : bs) {
                int a = b & 0xff;// 与运算
                String string = Integer.toHexString(a);
                if (string.length() == 1) {
                    string = "0" + string;
                }
                sb.append(string);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
