/*
 * Forms the top of a three-level category tree. data holds CatListStageBean stages, each stage
 * holds CatListChildrenBean children, and each child holds a CatListSubjectBean list under
 * subject. The other fields are status and timing values, and only status is an int.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

public class CatListBean implements Serializable { 
	
	/**
	 * The fixed serialVersionUID keeps earlier streams readable after compatible changes. Changing
	 * it makes those streams fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 6301467032047964724L;
	
	private String channel_id;
   /**
    * This stays null until setData is called, so readers must check it before iterating.
    */
   private List<CatListStageBean> data;
   private String end_time;
   private String error;
   private String memory ;
   private String run_time;
   private String start_time;
   private int status;

   public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
   }
   public String getChannel_id() {
        return this.channel_id;
   }

   public void setData(List<CatListStageBean> data) {
        this.data = data;
   }
   public List<CatListStageBean> getData() {
        return this.data;
   }

   public void setEnd_time(String end_time) {
        this.end_time = end_time;
   }
   public String getEnd_time() {
        return this.end_time;
   }

   public void setError(String error) {
        this.error = error;
   }
   public String getError() {
        return this.error;
   }

   public void setMemory(String memory) {
        this.memory = memory;
   }
   public String getMemory() {
        return this.memory;
   }

   public void setRun_time(String run_time) {
        this.run_time = run_time;
   }
   public String getRun_time() {
        return this.run_time;
   }

   public void setStart_time(String start_time) {
        this.start_time = start_time;
   }
   public String getStart_time() {
        return this.start_time;
   }

   public void setStatus(int status) {
        this.status = status;
   }
   public int getStatus() {
        return this.status;
   }
}
