/*
 * Wraps an event name string; the static constants are the predefined names, and any other name
 * can be built with the constructor. EventHandler reads only getName when queuing, so two
 * instances with the same text produce identical events.
 */
package com.zy.event;

public class EventName {
    private String name;

    public EventName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    // 静默事件
    public static final EventName APP_START = new EventName("app_start");
    public static final EventName HEARTBEAT = new EventName("heartbeat");

    //游戏内定制事件
    public static final EventName ROLE_REGISTER = new EventName("role_register");                       //角色注册
    public static final EventName ROLE_LOGIN = new EventName("role_login");                             //角色登录
    public static final EventName ORDER_CREATE = new EventName("order_create");                         //下单
    public static final EventName ORDER_SUCCESS = new EventName("order_success");                       //订单支付成功
    public static final EventName TASK = new EventName("task");                                         //任务
    public static final EventName PROPS = new EventName("props");                                       //物品
    public static final EventName MONEY = new EventName("money");                                       //货币
    public static final EventName ACTIVITY = new EventName("activity");                                 //活动
    public static final EventName MAIL = new EventName("mail");                                         //邮箱
    public static final EventName NOTIFY = new EventName("notify");                                     //公告
    public static final EventName MESSAGE = new EventName("message");                                   //消息中心
    public static final EventName MALL = new EventName("mall");                                         //商场
    public static final EventName INSTANCE = new EventName("instance");                                 //副本
    /**
     * Names are sent exactly as written, so this one goes out capitalized, unlike most constants
     * here.
     */
    public static final EventName RESOURCES = new EventName("Resources");                               //资源
    public static final EventName Click = new EventName("Click");                                       //点击事件

    // 固定用户事件
    public static final EventName ACCOUNT_LOGIN = new EventName("account_login");                       //账号登录
    /**
     * Custom names passed to EventCore.pushEvent as text share this wire format with these
     * constants.
     */
    public static final EventName ACCOUNT_REGISTER = new EventName("account_register");                 //账号注册
}
