package com.syviza.app.bean;

import java.io.Serializable;

/**
 * 知识站内的课程详情页面bean
 */
public class ListDataBean implements Serializable {

    /**
     * Changing serialVersionUID breaks deserialization of previously stored instances.
     */
    private static final long serialVersionUID = 12345543211L;

    public int subject_id; //课程ID（主健）
    public int subject_category; //课程分类ID（主健）
    public int subject_cat; //课程分类ID（主键）
    public int subject_tag; //课程标签ID（主键）,手工选择，默认10年级
    public int subject_type; //课程类型  1普通课程（默认） 2试听课程 3体验课程
    public String subject_title; //课程名称，不能超过50个汉字
    public String subject_short_title; //短课程名称，用于课程页面，15个汉字
    public String user_name;//用户名称，不能超过15个汉字，记录使用
    public String subject_label; //课程标签，多个标签，用空格分开，最长50个汉字
    public String subject_desc; //课程简介，最长100汉字
    public int subject_order; //课程排序权重，默认0
    public int subject_status;//课程状态：1启用（默认）   2暂停使用 3已删除   -1等待审核 -2审核不通过
    public int is_hot; //是否热门， 1是 0否 （默认）
    public int is_recommend;//是否推荐， 1是 0否 （默认）
    public int view_total;//浏览人次
    public int download_total;//下载人次
    public int clip_total;//收藏人次
    /**
     * add_time and update_time are long, unlike the int timestamps in other beans.
     */
    public long add_time;//提交时间（录入时间，面向内部）
    public long update_time;//提交时间（审核时间，面向内部，排序）
    public String hyperlink; //课程超链接
}
