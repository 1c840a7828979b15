/*
 * Holds a banner list response with timing and memory fields kept as text, an int status and a
 * count kept as a String. Its banner entries carry an image, link, title, order and target.
 */
package com.syviza.app.bean;

import java.util.List;

public class BannerBean {
    public String channel_id;
    public String end_time;
    public String error;
    public String memory;
    public String run_time;
    public String start_time;
    public int status;
    public String count;
    public List<BannerItem> data;

    public class BannerItem {
        public String area_id;
        public String banner_bg;
        public String banner_desc;
        public String banner_href;
        public String banner_id;
        public String banner_isopen;
        public String banner_login;
        public String banner_order;
        public String banner_target;
        public String banner_title;
        public String banner_type;
        public String banner_url;
        public String operate_time;
        /**
         * pitchon is the only int among the banner fields; banner_order and banner_isopen stay
         * Strings.
         */
        public int pitchon;
        public String banner_content;
    }
}
