/*
 * Response holder for the update check: the server's status and error, with the version details in
 * an AppDescBean.
 */
package com.syviza.app.bean;

/**
 * 检查升级：data 为服务器上的最新客户端版本信息。
 */
public class UpdateBean {

    private int status;
    private String error;
    private AppDescBean data;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public AppDescBean getData() {
        return data;
    }
}
