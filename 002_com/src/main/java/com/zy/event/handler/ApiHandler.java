/*
 * Serializes a batch of queued events into newline-separated JSON, signs it with the project key,
 * and hands it to NetHelper for an asynchronous POST through one shared instance.
 */
package com.zy.event.handler;

import com.zy.event.helper.NetHelper;
import com.zy.event.model.EventItem;
import com.zy.event.utils.GsonUtils;
import com.zy.event.utils.MD5Util;

import java.util.List;

public class ApiHandler {

    private static ApiHandler sHandler = new ApiHandler();
    private NetHelper mNetHelper;

    public static ApiHandler getInstance() {
        return sHandler;
    }

    private ApiHandler() {
        mNetHelper = new NetHelper();
    }

    public void pushEvent(String projectId, String projectKey, List<EventItem> items) {
        StringBuilder itemStr = new StringBuilder();
        // The list must be non-empty, since get(size - 1) throws on an empty list; handleEventLoop
        // only calls this with items.
        EventItem lastItem = items.get(items.size() - 1);
        for (EventItem item : items) {
            itemStr.append(GsonUtils.toJson(item));
            // Separators go only between items: three items give two newlines and no trailing one.
            if (lastItem != item) {
                itemStr.append("\n");
            }
        }
        String jsonData = itemStr.toString();
        long salt = System.currentTimeMillis() / 1000;
        String lib = "android_sdk";
        // The signature is the MD5 of id, timestamp, body and key joined by spaces; the key itself
        // never goes into the URL.
        String signStr = MD5Util.getMD5(projectId + " " + salt + " " + jsonData + " " + projectKey);
        // The endpoint can be overridden through a system property.
        mNetHelper.post(System.getProperty("zy.event.report_url", "https://events.example/api/event/report") + "?project_id=" + projectId + "&lib=" + lib + "&time=" + salt + "&sign=" + signStr, jsonData, NetHelper.RequestDataType.Json, new NetHelper.PlainTextCallback() {
            @Override
            public void onSuccess(String json) {

            }

            @Override
            public void onFailed(int errorCode, String msg) {

            }
        });
    }
}
