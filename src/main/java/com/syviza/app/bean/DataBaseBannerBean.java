/*
 * Holds status, code, error, count and a list of banners; each ItemBean keeps ids and order as
 * ints, text and links as strings, and operate_time as a long.
 */
package com.syviza.app.bean;

import java.util.List;

public class DataBaseBannerBean {

    public int status;
    public int code;
    public String error;
    public int count;
    public List<ItemBean> data;

    /**
     * ItemBean is an inner class, so each instance needs an enclosing DataBaseBannerBean.
     */
    public class ItemBean {
        public int banner_id;
        public String banner_title;
        public int area_id;
        public String banner_url;
        public String banner_bg;
        public String banner_desc;
        public int banner_order;
        public int banner_recommend;
        public int banner_login;
        public long operate_time;
        public int channel_id;
        public int banner_isopen;
        public int banner_time;
        public int banner_type;
        public String banner_target;
        public String banner_href;
        public String banner_content;
    }
}
