/*
 * Holds a list of time/content pairs, both Strings.
 */
package com.syviza.app.bean;

import java.util.List;

public class TimeAndContentBean {

    /**
     * 服务器返回的data
     * */
    public List<TimeAndContentItem> data;

    /**
     * Non-static, so each item needs an enclosing TimeAndContentBean to be built.
     */
    public class TimeAndContentItem {

        /**
         * 时间
         * */
        public String time;

        /**
         * 内容
         * */
        public String content;

    }


}
