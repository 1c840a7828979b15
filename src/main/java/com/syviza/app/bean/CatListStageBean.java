/*
 * Forms the first level of the category tree, reached through CatListBean.getData(). A stage has
 * the same id, level, name, order, parent id and used_by_ev String fields as its children, and
 * holds those children as a CatListChildrenBean list.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

public class CatListStageBean implements Serializable {

	/**
	 * Each level declares its own serialVersionUID, so all three classes must stay compatible for
	 * a stored tree to read back.
	 */
	private static final long serialVersionUID = 8902914587701475632L;
	private String cat_id;
    private String cat_level;
    private String cat_name;
    private String cat_order;
    private String cat_pid;
    /**
     * The setter keeps the given list reference, not a copy, and the field stays null until it is
     * set, so check for null before iterating.
     */
    private List<CatListChildrenBean> children;
    private String used_by_ev;

   public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
   }
   public String getCat_id() {
        return this.cat_id;
   }

   public void setCat_level(String cat_level) {
        this.cat_level = cat_level;
   }
   public String getCat_level() {
        return this.cat_level;
   }

   public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
   }
   public String getCat_name() {
        return this.cat_name;
   }

   public void setCat_order(String cat_order) {
        this.cat_order = cat_order;
   }
   public String getCat_order() {
        return this.cat_order;
   }

   public void setCat_pid(String cat_pid) {
        this.cat_pid = cat_pid;
   }
   public String getCat_pid() {
        return this.cat_pid;
   }

   public void setChildren(List<CatListChildrenBean> children) {
        this.children = children;
   }
   public List<CatListChildrenBean> getChildren() {
        return this.children;
   }

   public void setUsed_by_ev(String used_by_ev) {
        this.used_by_ev = used_by_ev;
   }
   public String getUsed_by_ev() {
        return this.used_by_ev;
   }
}
