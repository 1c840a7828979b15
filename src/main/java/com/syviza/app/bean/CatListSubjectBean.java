/*
 * Plain holder for one subject tag's id and name, read through getters only.
 */
package com.syviza.app.bean;

import java.io.Serializable;

/**
 * Fourth level of the category tree: one subject tag under a CatListChildrenBean.
 */
public class CatListSubjectBean implements Serializable {

    private String tag_id;
    private String tag_name;

    public String getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }
}
