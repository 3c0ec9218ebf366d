package com.dornezo.lagenio.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Decrypted server reply. The list fields hold raw Gson values; callers re-read each item as the
 * bean they need. CWRequestUtils attaches the request that was sent (requestObject) and the whole
 * reply (resultBean) before handing it to the caller's Handler.
 */
public class RequestResultBean {
    private int code;
    private String msg;
    private int size;
    private String service_ip;
    private String last_online_ip;
    private List<Object> list;
    private List<Object> userList;
    private List<Object> deviceList;
    private List<Object> msgList;
    private List<Object> chaMsgList;
    private List<Object> geoFenceList;
    private JsonObject requestObject;
    private JsonObject resultBean;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getSize() {
        return size;
    }

    public String getService_ip() {
        return service_ip;
    }

    public String getLast_online_ip() {
        return last_online_ip;
    }

    public List<Object> getList() {
        return list;
    }

    public List<Object> getUserList() {
        return userList;
    }

    public List<Object> getDeviceList() {
        return deviceList;
    }

    public List<Object> getMsgList() {
        return msgList;
    }

    public List<Object> getChaMsgList() {
        return chaMsgList;
    }

    public List<Object> getGeoFenceList() {
        return geoFenceList;
    }

    public JsonObject getRequestObject() {
        return requestObject;
    }

    public void setRequestObject(JsonObject requestObject) {
        this.requestObject = requestObject;
    }

    public JsonObject getResultBean() {
        return resultBean;
    }

    public void setResultBean(JsonObject resultBean) {
        this.resultBean = resultBean;
    }
}
