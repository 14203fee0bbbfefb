/*
 * Decides whether scanned text is a web address.
 */
package com.ralnevio.taishanaijiawang.utils;

import java.util.regex.Pattern;

/**
 * 扫码结果工具
 */
public class ScanUtils {

    /** http/https/ftp 开头或 www. 开头、中间无空白的网址 */
    private static final Pattern URL_PATTERN = Pattern.compile(
            "^((https?|ftp)://|www\\.)[\\w-]+(\\.[\\w-]+)*(:\\d+)?([/?#]\\S*)?$", Pattern.CASE_INSENSITIVE);

    /**
     * 是否是网址
     */
    public static boolean isUrl(String text) {
        return text != null && URL_PATTERN.matcher(text.trim()).matches();
    }
}
