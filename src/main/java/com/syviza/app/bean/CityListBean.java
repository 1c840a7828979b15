/*
 * Holds a city or area list response with status and count as ints and timing, memory and error
 * fields as Strings. Its CityListItem entries carry code, id, name, order and parent id, all as
 * Strings. Every field is private and reached through getters and setters.
 */
package com.syviza.app.bean;

import java.util.List;

public class CityListBean {


	private String channel_id;
    private String end_time;
    private String error;
    private String memory;
    private String run_time;
    private String start_time;
    private int status;
    /**
     * Unlike the String count in several sibling beans, this is an int, and it is stored apart
     * from data rather than taken from data.size().
     */
    private int count;
    /**
     * This stays null until setData is called, and setData keeps the given list reference.
     */
    private List<CityListItem> data;

    public void setChannel_id(String channel_id){
        this.channel_id = channel_id;
    }
    public String getChannel_id(){
        return this.channel_id;
    }
    public void setData(List<CityListItem> data){
        this.data = data;
    }
    public List<CityListItem> getData(){
        return this.data;
    }
    public void setEnd_time(String end_time){
        this.end_time = end_time;
    }
    public String getEnd_time(){
        return this.end_time;
    }
    public void setError(String error){
        this.error = error;
    }
    public String getError(){
        return this.error;
    }
    public void setMemory(String memory){
        this.memory = memory;
    }
    public String getMemory(){
        return this.memory;
    }
    public void setRun_time(String run_time){
        this.run_time = run_time;
    }
    public String getRun_time(){
        return this.run_time;
    }
    public void setStart_time(String start_time){
        this.start_time = start_time;
    }
    public String getStart_time(){
        return this.start_time;
    }
    public void setStatus(int status){
        this.status = status;
    }
    public int getStatus(){
        return this.status;
    }

    public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * As a non-static inner class, each item holds a hidden reference to its CityListBean, so it
	 * can only be created through an enclosing instance, as in bean.new CityListItem().
	 */
	public class CityListItem{
        private String area_code;
        private String area_id;
        private String area_name;
        /**
         * area_order is text, so compare it numerically only after parsing, since "10" sorts
         * before "9" as a String.
         */
        private String area_order;
        private String area_pid;

        public void setArea_code(String area_code){
            this.area_code = area_code;
        }
        public String getArea_code(){
            return this.area_code;
        }
        public void setArea_id(String area_id){
            this.area_id = area_id;
        }
        public String getArea_id(){
            return this.area_id;
        }
        public void setArea_name(String area_name){
            this.area_name = area_name;
        }
        public String getArea_name(){
            return this.area_name;
        }
        public void setArea_order(String area_order){
            this.area_order = area_order;
        }
        public String getArea_order(){
            return this.area_order;
        }
        public void setArea_pid(String area_pid){
            this.area_pid = area_pid;
        }
        public String getArea_pid(){
            return this.area_pid;
        }
    }
}
