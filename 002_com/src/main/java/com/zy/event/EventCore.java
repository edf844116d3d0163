/*
 * Public entry point of the event SDK: each module name maps to one lazily created EventCore, and
 * each instance owns its own EventHandler that queues and uploads events. Callers call init with
 * project credentials, then push track events, user-property operations and shared public
 * properties. The push and property methods return without doing anything when their null or
 * emptiness checks fail, while init throws instead.
 */
package com.zy.event;

import android.app.Activity;
import android.content.Context;

import com.zy.event.handler.EventHandler;

import java.util.HashMap;

public class EventCore {
    private final EventHandler handler;
    /**
     * Registry of instances keyed by module name; it is only read and written inside the
     * synchronized get, so two threads asking for the same module receive the same instance.
     */
    private static HashMap<String, EventCore> sEventCores = new HashMap<>();

    /**
     * A null module is allowed as a HashMap key and yields its own shared instance.
     */
    public synchronized static EventCore get(String module) {
        EventCore event = sEventCores.get(module);
        if (event == null) {
            event = new EventCore();
            sEventCores.put(module, event);
        }
        return event;
    }

    private EventCore() {
        handler = new EventHandler();
    }

    /**
     * 初始化APP参数
     */
    public void init(Context context, String projectId, String projectKey) {
        if (context == null) {
            throw new RuntimeException("context 参数不能为空。");
        }

        if (projectId == null || projectKey == null) {
            throw new RuntimeException("projectId和projectKey参数不能为空。");
        }
        // An Activity is swapped for its Application so the handler and its device lookup keep the
        // application-wide context rather than one screen's.
        if (context instanceof Activity) {
            context = ((Activity) context).getApplication();
        }
        // The handler ignores this call once its credentials are set, so only the first init per
        // instance takes effect.
        handler.init(context, projectId, projectKey);
    }

    /**
     * 发送事件
     *
     * @param name        事件名
     * @param account_id  唯一用户
     * @param propertyMap 属性
     */
    public void pushEvent(EventName name, String account_id, HashMap<String, Object> propertyMap) {
        // An event without properties is never queued, so pass at least one entry.
        if (name == null || propertyMap == null || propertyMap.isEmpty()) {
            return;
        }
        handler.pushEvent(EventType.TRACK, name, account_id, propertyMap);
    }

    /**
     * 发送事件
     *
     * @param name        事件名
     * @param account_id  唯一用户
     * @param propertyMap 属性
     */
    public void pushEvent(String name, String account_id, HashMap<String, Object> propertyMap) {
        // Wraps the text so custom names go through the same checks and queue as the predefined
        // EventName constants.
        pushEvent(new EventName(name), account_id, propertyMap);
    }

    /**
     * 设置用户属性
     */
    public void userSet(String account_id, HashMap<String, Object> propertyMap) {
        if (account_id == null || propertyMap == null || propertyMap.isEmpty()) {
            return;
        }
        // User operations carry no event name; the handler stores it as an empty string.
        handler.pushEvent(EventType.USER_SET, null, account_id, propertyMap);
    }

    /**
     * 累加数字形式的属性，并设置该属性的初始值
     */
    public void userAdd(String account_id, HashMap<String, Integer> propertyMap) {
        if (account_id == null || propertyMap == null || propertyMap.isEmpty()) {
            return;
        }
        // The Integer-valued map is accepted because the handler takes a map of any value type.
        handler.pushEvent(EventType.USER_ADD, null, account_id, propertyMap);
    }

    /**
     * 设置某一属性的属性，如果该属性已存在，则不进行修改
     */
    public void userOnce(String account_id, HashMap<String, Object> propertyMap) {
        if (account_id == null || propertyMap == null || propertyMap.isEmpty()) {
            return;
        }
        handler.pushEvent(EventType.USER_ONCE, null, account_id, propertyMap);
    }

    /**
     * 根据key值删除用户属性
     */
    public void userUnset(String account_id, String... property_keys) {
        if (account_id == null || property_keys == null || property_keys.length == 0) {
            return;
        }
        // The key array is queued as is, without the public properties that map-based events
        // receive.
        handler.pushEvent(EventType.USER_UNSET, null, account_id, property_keys);
    }

    /**
     * 删除用户所有属性
     */
    public void userDel(String account_id) {
        if (account_id == null) {
            return;
        }
        // The empty map goes straight to the handler, which has no emptiness check, so the
        // deletion still queues with only the public properties attached.
        handler.pushEvent(EventType.USER_DEL, null, account_id, new HashMap<String, Object>());
    }

    /**
     * 增加和更新公共属性
     */
    public void addOrUpdatePublicData(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        // Public properties are merged into each map-based event queued after this call; events
        // already queued keep the values they had.
        handler.addOrUpdatePublicData(key, value);
    }

    /**
     * 增加和更新公共属性
     */
    public void addOrUpdatePublicData(HashMap<String, Object> dataMap) {
        if (dataMap == null || dataMap.isEmpty()) {
            return;
        }
        handler.addOrUpdatePublicData(dataMap);
    }

    /**
     * 移除公共属性
     *
     * @param key 公共属性
     */
    public void removePublicData(String key) {
        if (key == null) {
            return;
        }
        // Removal only affects events queued from now on.
        handler.removePublicData(key);
    }
}
