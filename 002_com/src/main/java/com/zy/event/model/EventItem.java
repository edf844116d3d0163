package com.zy.event.model;

/**
 * One queued report item: its type (track, user_set, ...) and the event data. Gson writes it as
 * one JSON line of the batch.
 */
public class EventItem {

    private String type;

    private EventData<?> data;

    public EventItem(String type, EventData<?> data) {
        this.type = type;
        this.data = data;
    }
}
