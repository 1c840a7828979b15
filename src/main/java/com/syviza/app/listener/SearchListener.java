/*
 * Callbacks through which a searchable list reports keyword, sort and subject changes, and asks
 * its implementer to refresh or page the RefreshLayout.
 */
package com.syviza.app.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 资料库搜索：检索词、排序、科目变化和列表的刷新、加载更多都交给实现者。
 */
public interface SearchListener {

    void changeKeywords(String text);

    void changeSortType(String sort_type);

    void changeSubjectType(String subject_type);

    void loadMoreData(RefreshLayout refreshLayout);

    void RefreshData(RefreshLayout refreshLayout);
}
