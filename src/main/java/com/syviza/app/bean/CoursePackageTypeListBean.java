/*
 * Holds a list of service types with status, count and timing strings; each item is an inner class
 * carrying only string ids, names, picture links and descriptions.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

public class CoursePackageTypeListBean implements Serializable {
    private static final long serialVersionUID = -8028587692728769615L;
    public String status;
    public String error;
    public String channel_id;
    public String start_time;
    public String end_time;
    public String run_time;
    public String count;
    public String memory;
    public String time;

    public List<CoursePackageTypeItemBean> data;

    /**
     * Being an inner Serializable class, an item holds its enclosing CoursePackageTypeListBean,
     * and serialization writes that outer object too.
     */
    public class CoursePackageTypeItemBean implements Serializable {
        private static final long serialVersionUID = -8154670185816524223L;
        public String id;//服务id
        public String name;//服务名称
        public String content;//服务内容概述
        public String app_pic;//服务图标
        public String app_detail_pic;//服务详情图片
        public String pic;
        public String desc;//服务描述
        public String content1;//服务内容描述1
        public String content2;//服务内容描述2

    }
}
