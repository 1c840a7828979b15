/*
 * Holds one file entry: int ids, type, tag and category, plus the file URL, extension and name,
 * and long add and update times.
 */
package com.syviza.app.bean;

import java.io.Serializable;

public class ZLFileClipDataItemBean implements Serializable {

    private static final long serialVersionUID = 10005L;

    public int fc_id;
    public int subject_id;
    public int file_id;
    public int file_type;
    public int file_tag;
    public int file_cat;
    public String file_url;
    public String file_ext;
    public long add_time;
    public long update_time;
    public String file_name;
}
