/*
 * Holds one collected subject record: ids, title, description, tag, type, view and clip totals,
 * and a long add time.
 */
package com.syviza.app.bean;

import java.io.Serializable;

public class ZiliaoKuSubjectCollectionBean implements Serializable {
    private static final long serialVersionUID = 10003L;

    public int sub_id;
    public int user_id;
    public int subject_id;
    public String subject_title;
    public String subject_desc;
    public int subject_tag;
    public int subject_type;
    public int view_total;
    public int clip_total;
    public long add_time;
}
