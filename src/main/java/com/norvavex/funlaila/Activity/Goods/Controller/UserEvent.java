package com.norvavex.funlaila.Activity.Goods.Controller;

/**
 * RxBus event: a code saying what happened (1 add, 2 update, 3 cart changed, 6 goods tab,
 * 7 orders tab, 9 login JSON, 17 food title) and an optional payload.
 */
public class UserEvent {

    private int code;

    private Object o;

    public UserEvent(int code, Object o) {
        this.code = code;
        this.o = o;
    }

    public int getCode() {
        return code;
    }

    public Object getO() {
        return o;
    }
}
