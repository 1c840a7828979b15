/*
 * Wraps a list of flat String records holding price, start and end price, quantity, and user,
 * course and search fields; both classes are Serializable.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

public class BigDataBean implements Serializable{

    private static final long serialVersionUID = 2192522437725994727L;
    public List<BigDataItem> data;

    /**
     * As a non-static inner class, each item holds a hidden reference to its enclosing
     * BigDataBean, so serializing an item also writes that bean and its whole list.
     */
    public class BigDataItem implements Serializable{
		private static final long serialVersionUID = 1639705024339395434L;
		public String price;
        public String quantity;
        public String end_price;
        public String start_price;

        public String event;
        public String uid;
        public String km;
        public String course;
        public String level;
        public String devid;
        public String number;
        public String modules;
        public String search_cmt;
        public String area;
        public String gender;
        public String grade;
        public String num;
        public String smartorder;
        public String tid;
    }
}
