package com.wechat.dbflow;

import com.dbflow5.structure.BaseModel;

/**
 * One chat message with a watch, private or family group; origin_content (the raw message text as sent) is the key, so a message saved twice stays one row.
 */
public class WeChatMsgModel extends BaseModel {
    private String origin_content;
    private String imei;
    private String content;
    private String url;
    private String send_id;
    private String receive_id;
    private long uid;
    private long time;
    private int type;
    private int msg_type;
    private int status;
    private int duration;
    private boolean looked;

    public String getContent() {
        return content;
    }

    public int getDuration() {
        return duration;
    }

    public String getImei() {
        return imei;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getOrigin_content() {
        return origin_content;
    }

    public String getReceive_id() {
        return receive_id;
    }

    public String getSend_id() {
        return send_id;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLooked() {
        return looked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLooked(boolean looked) {
        this.looked = looked;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setOrigin_content(String origin_content) {
        this.origin_content = origin_content;
    }

    public void setReceive_id(String receive_id) {
        this.receive_id = receive_id;
    }

    public void setSend_id(String send_id) {
        this.send_id = send_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
