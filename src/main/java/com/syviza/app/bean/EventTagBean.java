/*
 * Carries an event tag list response as public fields: code, error, status, and a data list of
 * EventTagItem entries shaped like the sample above. Because the class is Serializable, it can be
 * passed whole only if the runtime list and every item in it are serializable too; EventTagItem
 * is.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 事件列表标签
 */

public class EventTagBean implements Serializable{

    /**
     * code : 200
     * data : [{"event_id":3,"event_name":"发布了【数量关系】","event_time":1478750570},{"event_id":4,"event_name":"发布了【言语理解】","event_time":1478750570},{"event_id":7,"event_name":"评论了【数字推理】","event_time":1478750517},{"event_id":9,"event_name":"评论了【图形推理】","event_time":1478749558},{"event_id":10,"event_name":"举例了【图形推理】","event_time":1478749531},{"event_id":11,"event_name":"下载了【判断推理】","event_time":1477907528},{"event_id":14,"event_name":"挖掘了【图形推理】","event_time":1474713918}]
     * error : ok
     * status : 0
     */

    public int code;
    public String error;
    public int status;
    public List<EventTagItem> data;

}
