/*
 * Holds one named event with a generic payload, its account and a creation timestamp, shaped for
 * Gson serialization.
 */
package com.zy.event.model;

import com.google.gson.annotations.SerializedName;

public class EventData<T> {

    private String name;

    @SerializedName(value = "account_id")
    private String accountId;

    private T data;
    // Creation time in seconds since the epoch; read only through JSON serialization
    private long time;

    public EventData(String name, String accountId, T data) {
        this.name = name;
        // A null account becomes an empty string, so this constructor never leaves account_id
        // null.
        this.accountId = accountId == null ? "" : accountId;
        this.data = data;
        this.time = System.currentTimeMillis() / 1000L;
    }

    public String getName() {
        return name;
    }

    public String getAccountId() {
        return accountId;
    }

    public T getData() {
        return data;
    }
}
