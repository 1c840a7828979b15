/*
 * Holds a single report item, typed by the item class nested in LearningSituationReportListBean,
 * plus count, timing and channel values stored as strings next to an int status.
 */
package com.syviza.app.bean;

import java.io.Serializable;

public class LearningSituationReportDetailBean implements Serializable {

    /**
     * Instances can be serialized only if the referenced report item type is serializable as well.
     */
    private static final long serialVersionUID = 8089451557488427900L;
    /**
     * data : {"result_id":"1","result_name":"测试教学成果","result_desc":"这是一个课后测试成果，主打用途是测试前端输出结果，挑战极限之<font style=\"color:red;\">1000</font>字最天真的梦想"}
     * memory : 2316
     * run_time : 0.005379915
     * count : 1
     * status : 0
     * start_time : 1503908450067
     * channel_id :
     * error : ok
     * end_time : 1503908450073
     */

    public LearningSituationReportListBean.LearningSituationReportItem data;
    public String memory;
    public String run_time;
    public String count;
    public int status;
    public String start_time;
    public String channel_id;
    public String error;
    public String end_time;

}
