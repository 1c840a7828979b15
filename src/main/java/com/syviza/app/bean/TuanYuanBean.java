/*
 * Holds a response with a user total, a rebate total and a list of users. Each user carries an
 * account, a time, a rebate amount and a status text; the rebate total is an int while each
 * rebate_amount is a String.
 */
package com.syviza.app.bean;

import java.util.List;

public class TuanYuanBean {

    public TuanYuanData data;
    public int status;
    public int code;
    public String error;


    public static class TuanYuanData {

        public int total;
        public int rebate_total;
        public List<UsersDTO> users;


        public static class UsersDTO {

            public String user_account;
            public long sub_time;
            public String rebate_amount;
            public int user_recommend;
            public String status_text;

        }
    }
}
