/*
 * Collects events in a synchronized in-memory queue and uploads it in batches. init stores
 * credentials once, gathers device data into the public properties, queues app_start and starts a
 * loop that every 10 seconds copies and clears the queue and passes the batch to ApiHandler.
 * Map-based events are merged with the public properties at the moment they are pushed, so later
 * public-property changes do not alter events already queued. Events pushed before init still
 * queue and leave in the first upload after device data arrives.
 */
package com.zy.event.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zy.event.EventName;
import com.zy.event.EventType;
import com.zy.event.helper.DeviceHelper;
import com.zy.event.model.EventData;
import com.zy.event.model.EventItem;
import com.zy.event.utils.PreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class EventHandler {
    private static final int DURATION_SECONDS = 10;
    private ArrayList<EventItem> eventItems;
    private String projectId;
    private String projectKey;
    /**
     * Public properties copied into every map-based event; guarded by this object's lock.
     */
    private HashMap<String, Object> commonDataMap;
    private long lastHeartTime;


    /**
     * Bound to the main looper, so every loop pass after the first runs on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public EventHandler() {
        eventItems = new ArrayList<>();
        commonDataMap = new HashMap<>();
    }

    public void init(final Context context, String projectId, String projectKey) {
        //初始化一次
        if (this.projectId == null && this.projectKey == null) {
            this.projectId = projectId;
            this.projectKey = projectKey;
            DeviceHelper deviceHelper = new DeviceHelper(context);
            deviceHelper.getDeviceData(new DeviceHelper.OnDeviceDataListener() {
                @Override
                public void onResult(HashMap<String, Object> deviceData) {
                    for (Map.Entry<String, Object> entry : deviceData.entrySet()) {
                        // Device fields get a "$" prefix, so a key k becomes $k, keeping them
                        // apart from caller-set public properties.
                        addOrUpdatePublicData("$" + entry.getKey(), entry.getValue());
                    }
                    addOrUpdatePublicData("$sdk_type", "v8");
                    /**
                     * 判断当天第一次打开App & App第一次打开
                     */
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                    String date = formatter.format(new Date());
                    // Compares today's yyyyMMdd date with the last stored one, so the flag is true
                    // on the first launch of each calendar day and on the very first launch, when
                    // nothing is stored yet.
                    boolean isFirstDay = !PreferencesUtil.getString(context, "cur_date", "").equals(date);
                    if (isFirstDay) {
                        PreferencesUtil.put(context, "cur_date", date);
                    }

                    boolean isFirst = PreferencesUtil.getBoolean(context, "is_first_launch", true);
                    if (isFirst) {
                        PreferencesUtil.put(context, "is_first_launch", false);
                    }

                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("is_first_day", isFirstDay);
                    properties.put("is_first", isFirst);
                    properties.put("$source", "sdk");
                    // Queued before the loop starts, so app_start is in the first batch sent.
                    pushEvent(EventType.TRACK, EventName.APP_START, null, properties);

                    // Starts the repeating flush; its first pass runs on whatever thread delivered
                    // the device data.
                    handleEventLoop();
                }
            });
        }
    }


    /**
     * Copies and clears the queue under the same lock as pushEvent, so items pushed from other
     * threads wait for the next round; then reschedules itself on the main looper every 10 seconds.
     */
    private void handleEventLoop() {
        synchronized (this) {
            if (eventItems.size() > 0) {
                ArrayList<EventItem> tempEventList = new ArrayList<>(eventItems);
                eventItems.clear();
                ApiHandler.getInstance().pushEvent(projectId, projectKey, tempEventList);
            }
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleEventLoop();
            }
        }, DURATION_SECONDS * 1000);

    }

    public synchronized void pushEvent(EventType type, EventName name, String accountId, HashMap<String, ?> properties) {
        HashMap<String, Object> dataMap = new HashMap<>();
        // Properties are copied after the public data, so on a shared key the event's own value
        // wins, e.g. public $channel=a with property $channel=b sends b.
        dataMap.putAll(commonDataMap);
        dataMap.putAll(properties);

        // A null name, as passed by the user operations, becomes an empty string.
        EventData<HashMap<String, ?>> eventData = new EventData<>(name == null ? "" : name.getName(), accountId, dataMap);
        eventItems.add(new EventItem(type.getType(), eventData));
    }

    public synchronized void pushEvent(EventType type, EventName name, String accountId, String[] properties) {
        // Key-array events carry no public properties.
        EventData<String[]> eventData = new EventData<>(name == null ? "" : name.getName(), accountId, properties);
        eventItems.add(new EventItem(type.getType(), eventData));
    }

    public synchronized void addOrUpdatePublicData(String key, Object value) {
        commonDataMap.put(key, value);
    }

    /**
     * Not locked as a whole: each entry takes the lock separately, so a concurrent push may see
     * only part of the map applied.
     */
    public void addOrUpdatePublicData(Map<String, Object> dataMap) {
        Set<Map.Entry<String, Object>> set = dataMap.entrySet();
        for (Map.Entry<String, Object> entry : set) {
            addOrUpdatePublicData(entry.getKey(), entry.getValue());
        }
    }

    public synchronized void removePublicData(String key) {
        commonDataMap.remove(key);
    }

}
