/*
 * Declares a single callback that hands every filter and sort value over in one call.
 */
package com.syviza.app.listener;

/**
 * 监听筛选状态：性别、教师类型、教龄、价格，排序，以及阶段、年级、学科。
 */
public interface SearchScreenChangeListener {

    void screenChange(String sex, String teacher_type, String teach_year, String teach_price, Object sort,
                      Object stage, Object grade, Object subject);
}
