/*
 * Callback that reports a click as a path, an id and a tag string.
 */
package com.syviza.app.view;

public interface ClickDataListener {
    public abstract void clickData(String path, String id, String tag);
}
