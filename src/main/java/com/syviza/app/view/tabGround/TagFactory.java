/*
 * Contract for tag-row click handlers: each hook gets a tag's position and text and returns BAN,
 * CLICK or UNCLICK; getClickObject yields the type parameter T.
 */
package com.syviza.app.view.tabGround;

public abstract class TagFactory<T> {
    public enum ClickStatus {
        BAN, CLICK, UNCLICK
    }

    public abstract ClickStatus onCatTagClick(int position, String txt);
    public abstract ClickStatus onTagTagClick(int position, String txt);
    public abstract ClickStatus onLevelTagClick(int position, String txt);

    public abstract ClickStatus onCNumTagClick(int position, String txt);

    public abstract ClickStatus onIsfenqiTagClick(int position, String txt);
    public abstract T getClickObject();
}
