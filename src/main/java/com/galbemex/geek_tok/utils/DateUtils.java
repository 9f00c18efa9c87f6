/*
 * Formats a duration in milliseconds as clock text by treating it as a moment after the epoch in
 * UTC. With mm:ss, whole hours are not shown, so 3,665,000 ms also gives "01:05".
 */
package com.galbemex.geek_tok.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时长格式化，例如 65000 毫秒按 FORMAT_mmss 为 "01:05"。
 */
public class DateUtils {
    public static final String FORMAT_mmss = "mm:ss";

    /**
     * 把一段时长（毫秒）按 format 格式化；按 UTC 计算，避免时区偏移进到结果里。
     */
    public static String longToString(long time, String format) {
        // A new formatter is made on each call, so callers share no formatter state.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(time));
    }
}
