/*
 * Orders and regroups lists in place for display, and each method returns the same list object it
 * was given. The two chat sorters order entries by their time string read as a long, and the
 * course method moves certain courses to the head of the list. No state is shared between calls.
 */
package com.syviza.app.huantuo.util;

import com.syviza.app.bean.CourseDataBean;
import com.syviza.app.huantuo.entity.MessageBean;
import com.zalrerex.sdk.module.QuestionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class SortUtils {
    /**
     * 聊天信息排序
     */
    public static List<MessageBean> dealMessageList(List<MessageBean> list) {
        // Collections.sort reorders the caller's list, so the list must be modifiable. A time that
        // is null or not numeric throws out of the sort.
        Collections.sort(list, new Comparator<MessageBean>() {
            @Override
            public int compare(MessageBean danmuItem, MessageBean danmuItem2) {
                String startTime1 = danmuItem.getTime();
                String startTime2 = danmuItem2.getTime();
                // Equal times compare as 0 and keep their order; both times must be numeric
                // strings or parseLong throws.
                return Long.compare(Long.parseLong(startTime1), Long.parseLong(startTime2));
            }
        });
        return list;
    }
    /**
     * 点播聊天信息排序
     */
    public static List<QuestionEntity> dealQuestionMessageList(List<QuestionEntity> list) {
        Collections.sort(list, new Comparator<QuestionEntity>() {
            @Override
            public int compare(QuestionEntity danmuItem, QuestionEntity danmuItem2) {
                String startTime1 = danmuItem.getTime();
                String startTime2 = danmuItem2.getTime();
                // Same ordering rule as the chat list: ascending by numeric time, 0 for
                // equal values.
                return Long.compare(Long.parseLong(startTime1), Long.parseLong(startTime2));
            }
        });
        return list;
    }
    /**
     * Moves every course whose status code is 2 to the front of the list and keeps the relative
     * order of both groups. For example, with statuses [1, 2, 3, 2] the list becomes [B, D, A, C],
     * where the letters name the original positions.
     */
    public static List<CourseDataBean> dealJingPinKeList(List<CourseDataBean> list) {
        List<CourseDataBean> list2=new ArrayList<>();
        Iterator<CourseDataBean> iterator=list.iterator();
        while (iterator.hasNext()){
            CourseDataBean courseDataBean=iterator.next();
            // The status comes from the app-level TimeUtil, not the class of the same name in this
            // package.
            int status= com.syviza.app.utils.TimeUtil.getCourseStatus(courseDataBean.course_begintime,courseDataBean.course_playtime);
            if (status==2){
                list2.add(courseDataBean);
                // Matching items are removed through the iterator, which avoids a
                // ConcurrentModificationException and requires a list that supports removal.
                iterator.remove();
            }
        }
        // Inserting at index i puts the i-th matched course back in its original turn ahead of the
        // rest.
        for (int i=0;i<list2.size();i++){
            list.add(i,list2.get(i));
        }
        return list;
    }
}
