/*
 * Checks that a string parses under a given SimpleDateFormat pattern in strict mode; a null string
 * gives false.
 */
package com.syviza.app.view.wheelview;

import java.text.SimpleDateFormat;

/**
 * 判断时间是否合法类
 */
public class JudgeDate {

    /**
     * 判断字符串是否为日期格式
     */
    public static boolean isDate(String strDate,String rDateFormat) {

        boolean isDate = true;
        if (!isNull(strDate)) {
            SimpleDateFormat formatter = new SimpleDateFormat(rDateFormat);
            // Strict mode rejects out-of-range fields, such as day 30 of February.
            formatter.setLenient(false);
            try {
                // The pattern is built outside the try, so a bad pattern throws instead of
                // returning false.
                formatter.format(formatter.parse(strDate));
                isDate = true;
            } catch (Exception e)
            {
                isDate = false;
            }
        } else {
            isDate = false;
        }

        return isDate;

    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isNull(String str) {
        if (str == null)
            return true;
        else
            return false;
    }
}
