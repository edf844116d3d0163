package com.zy.event;

public final class R {
    public static final class styleable {
    }

}
