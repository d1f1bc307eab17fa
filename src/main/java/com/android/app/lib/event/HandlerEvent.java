package com.android.app.lib.event;

/**
 * EventBus message: a code and up to a few values.
 */
public class HandlerEvent {
    private int what;
    private Object[] objs;

    public HandlerEvent(int what, Object... objs) {
        this.what = what;
        this.objs = objs;
    }

    public int getWhat() {
        return what;
    }

    public Object[] getObjs() {
        return objs;
    }
}
