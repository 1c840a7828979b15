/*
 * Holds a login response: a status, an error text and an UerLoginItem with the account, balance,
 * type, session and names of the user. Fields are public and also have get/set pairs, so code may
 * touch them either way, and both paths read and write the same field.
 */
package com.syviza.app.bean;

public class UserLoginBean {

    /**
     * status is a String here, not an int, so comparing it needs equals rather than ==, which
     * compares references.
     */
    public String status;
    public String error;
    public UerLoginItem data;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public void setData(UerLoginItem data) {
        this.data = data;
    }

    public UerLoginItem getData() {
        return data;
    }

    /**
     * This is a static nested class, so it can be created without an enclosing UserLoginBean.
     */
    public static class UerLoginItem {

        public String user_account;//用户账号
        /**
         * The balance is a String and must be parsed before any arithmetic.
         */
        public String user_balance;//用户余额
        public String user_type;//用户账号类型
        public String user_session;//用户Session
        public String student_nickname;//用户昵称
        public String student_name;//用户姓名

        /**
         * Setters store the value unchanged and accept null.
         */
        public void setUser_account(String user_account) {
            this.user_account = user_account;
        }

        public String getUser_account() {
            return user_account;
        }

        public void setUser_balance(String user_balance) {
            this.user_balance = user_balance;
        }

        public String getUser_balance() {
            return user_balance;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_session(String user_session) {
            this.user_session = user_session;
        }

        public String getUser_session() {
            return user_session;
        }

        public void setStudent_nickname(String student_nickname) {
            this.student_nickname = student_nickname;
        }

        public String getStudent_nickname() {
            return student_nickname;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getStudent_name() {
            return student_name;
        }
    }
}
