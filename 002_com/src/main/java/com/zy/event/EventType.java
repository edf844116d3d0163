/*
 * Lists the operation kinds; getType supplies the wire string EventHandler stores in each queued
 * EventItem.
 */
package com.zy.event;

public enum EventType {
    TRACK("track"), //事件
    USER_SET("user_set"), //设置
    USER_ADD("user_add"), //累加数字形式的属性，并设置该属性的初始值。
    USER_ONCE("user_once"), //设置一次
    USER_UNSET("user_unset"), //删除客户的属性
    USER_DEL("user_del"); //删除客户

    EventType(String type) {
        this.type = type;
    }

    String type;

    public String getType() {
        return type;
    }
}
