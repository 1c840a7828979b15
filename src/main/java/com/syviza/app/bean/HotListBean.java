/*
 * Holds the hot search words as a plain list of strings.
 */
package com.syviza.app.bean;

import java.util.List;

/**
 * 资料库热门搜索词
 */
public class HotListBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
