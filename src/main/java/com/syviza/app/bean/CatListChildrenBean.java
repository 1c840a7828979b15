/*
 * Forms the second level of the category tree: one category with id, level, name, order and parent
 * id as Strings, and its subject list as the third level. Because the class is Serializable, every
 * element of subject must be serializable too when the tree is written.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

public class CatListChildrenBean implements Serializable{
 	
	private static final long serialVersionUID = 214701905963801474L;
	private String cat_id;
   private String cat_level;
   private String cat_name;
   /**
    * cat_order is text, so sorting on it directly compares characters: "10" comes before "9"
    * unless the value is parsed first.
    */
   private String cat_order;
   private String cat_pid;
   /**
    * This stays null until setSubject is called. The setter stores the caller's list itself, so
    * later changes to that list show here.
    */
   private List<CatListSubjectBean> subject;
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

   public void setSubject(List<CatListSubjectBean> subject) {
        this.subject = subject;
   }
   public List<CatListSubjectBean> getSubject() {
        return this.subject;
   }

   public void setUsed_by_ev(String used_by_ev) {
        this.used_by_ev = used_by_ev;
   }
   public String getUsed_by_ev() {
        return this.used_by_ev;
   }
}
