package com.syviza.app.listener;

/**
 * 监听筛选状态：性别、教师类型、教龄、价格，以及排序。
 */
public interface SearchScreenChangeListener {

    void screenChange(String sex, String teacher_type, String teach_year, String teach_price, Object sort);
}
