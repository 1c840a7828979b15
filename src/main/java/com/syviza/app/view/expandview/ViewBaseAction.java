/*
 * Two-method contract that the selection panels implement so they can be shown or hidden.
 */
package com.syviza.app.view.expandview;

public interface ViewBaseAction {
    public abstract void show();

    public abstract void hide();
}
