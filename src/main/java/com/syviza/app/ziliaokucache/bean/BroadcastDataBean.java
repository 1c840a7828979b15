/*
 * Plain mutable holder for a type string, a string list, a list of cache records, one record, a
 * network status int and send-file URL fields; it has no behavior.
 */
package com.syviza.app.ziliaokucache.bean;

import java.util.List;

/**
 * Description：传递数据的模型
 */

public class BroadcastDataBean {

    public String type;
    public List<String> list;
    public List<FileCacheInfoBean> fciDataLists;
    public FileCacheInfoBean fciBean;
    public int networkStatus;
    public boolean isSendFile;
    public String sendFileDownUrl;
    public String sendFileSaveUrl;
}
