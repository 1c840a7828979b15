/*
 * Carries the parameters of a course to open as public mutable fields.
 * PlayBackCourseCatalogFragment fills it and passes it to ChangeUiStatusListener.finishPage.
 */
package com.syviza.app.huantuo.entity;

import java.io.Serializable;

/**
 * 上课页面关闭的回调数据
 */
public class PlayParamsBean implements Serializable {
    /**
     * A fixed id keeps older serialized instances readable; changing it makes their
     * deserialization throw InvalidClassException.
     */
    private static final long serialVersionUID = -7060210544600464481L;
    public int course_begintime;
    public int play_time;
    public boolean isClose;

    public String start_course_time;
    public String course_id;
    public String knowledge_id;
    public int start_tt_id;
    public int end_tt_id;
    public int live_time;
    public int live_type;
    public String room_id;
    public String course_name;
    public String teacher_id;
    public int course_type;

    public String video_url;

    public int is_book;

    public int course_playtime;
}
