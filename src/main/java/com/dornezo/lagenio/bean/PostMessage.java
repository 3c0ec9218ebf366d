package com.dornezo.lagenio.bean;

/**
 * EventBus message between pages: a type code and an optional text (usually an imei).
 */
public class PostMessage {
    private int type;
    private String message;

    public PostMessage(int type) {
        this.type = type;
    }

    public PostMessage(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
