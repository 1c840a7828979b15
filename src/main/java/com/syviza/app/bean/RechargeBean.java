/*
 * Pairs a title with an isSelect flag, set by the constructor and writable directly.
 */
package com.syviza.app.bean;

public class RechargeBean {

    public String title;
    public boolean isSelect;

    public RechargeBean(String title, boolean isSelect){
        this.title = title;
        this.isSelect = isSelect;
    }
}
