/*
 * Describes one file entry as public fields: counts, type codes, a relative path and timestamps.
 * Three local flags mark selection, an available update and whether a downloaded copy exists.
 * toString prints every field in declaration order for logging, quoting the three string fields.
 */
package com.syviza.app.bean;

import java.io.Serializable;

public class FileListBean implements Serializable{
    /**
     * The fixed serialVersionUID keeps stored or passed instances readable across builds as long
     * as the fields stay compatible. Change it only when an incompatible field change is made.
     */
    private static final long serialVersionUID = 12345543223L;
    /**
     * add_time : 1483863034
     * clip_count : 0
     * download_count : 7
     * file_cat : 1
     * file_ext : pptx
     * file_id : 290
     * file_name : 241.言语理解之猜成语（4）小红马.pptx
     * file_status : 1
     * file_tag : 3
     * file_type : 4
     * file_url : 2017/01/08/1483864151524.pptx
     * file_vector : 1363
     * subject_id : 56
     * update_time : 1483863034
     * view_count : 8
     */

    public long add_time;
    public int clip_count;
    public int download_count;
    public int file_cat;
    public String file_ext;
    public int file_id;
    public String file_name;
    public int file_status;
    public int file_tag;
    public int file_type;
    /**
     * In the sample, file_url holds a relative path with no scheme or host.
     */
    public String file_url;
    public int file_vector;
    public int subject_id;
    public long update_time;
    public int view_count;

    /**
     * These three flags have no key in the sample response and default to false. They are still
     * serialized and printed by toString.
     */
    public boolean isChoice;//是否被选中
    public boolean isShowUpdate;//有新版本就显示
    public boolean isExist;//下载记录文件是否存在

    @Override
    public String toString() {
        return "FileListBean{" +
                "add_time=" + add_time +
                ", clip_count=" + clip_count +
                ", download_count=" + download_count +
                ", file_cat=" + file_cat +
                ", file_ext='" + file_ext + '\'' +
                ", file_id=" + file_id +
                ", file_name='" + file_name + '\'' +
                ", file_status=" + file_status +
                ", file_tag=" + file_tag +
                ", file_type=" + file_type +
                ", file_url='" + file_url + '\'' +
                ", file_vector=" + file_vector +
                ", subject_id=" + subject_id +
                ", update_time=" + update_time +
                ", view_count=" + view_count +
                ", isChoice=" + isChoice +
                ", isShowUpdate=" + isShowUpdate +
                ", isExist=" + isExist +
                '}';
    }
}
