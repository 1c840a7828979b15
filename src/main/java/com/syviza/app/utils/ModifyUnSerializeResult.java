/*
 * Pairs an arbitrary object with an int field hv, both public and set together by the second
 * constructor.
 */
package com.syviza.app.utils;

class ModifyUnSerializeResult {
    public Object value;
    public int hv;

    public ModifyUnSerializeResult() {
    }

    public ModifyUnSerializeResult(Object value, int hv) {
        this.value = value;
        this.hv = hv;
    }
}
