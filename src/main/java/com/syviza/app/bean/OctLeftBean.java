/*
 * Wraps the header fields and one OctLeft object of int counters for finished and remaining
 * lessons, split into free and unfree totals plus a booking count.
 */
package com.syviza.app.bean;

/**
 * 用来封装用户剩余课时数据Bean
 */
public class OctLeftBean {

    public int status;
    public String channel_id;
    public String error;
    public String end_time;
    public int count;
    public String memory;
    public String run_time;
    public String start_time;
    public OctLeft data;

    public class OctLeft {
      public int total_num;
      public int finished_num;
      public int course_remained_num;
      public int free_remained_num;
      public int free_finished_num;
      public int unfree_finished_num;
      public int unfree_remained_num;
      public int oct_book_num;
      /**
       * wait is the one double among int counters, so it can hold a fractional value.
       */
      public double wait;
    }
}
