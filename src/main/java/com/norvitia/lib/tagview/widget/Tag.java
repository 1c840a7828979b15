package com.norvitia.lib.tagview.widget;

import com.norvitia.lib.tagview.widget2.Tag2;

/**
 * The tag of the first tag view package: the same entity as Tag2 (id, title, checked state,
 * drawables) under the name its callers use.
 */
public class Tag extends Tag2 {
}
