/*
 * Plain public fields whose data block holds user_account as a long and user_balance and
 * give_balance as Strings, beside int flags and expire_time.
 */
package com.syviza.app.bean;

/**
 * 团报信息
 */

public class RegimentBean {

    public int code;
    public DataDTO data;
    public String error;
    public int status;

    public static class DataDTO {

        public int is_regiment;
        public long user_account;
        public String user_balance;
        public int user_level;
        public String give_balance;
        public int expire_time;
    }
}
