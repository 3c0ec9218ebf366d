package com.dornezo.lagenio.dbflow;

import com.dbflow5.structure.BaseModel;

/**
 * The signed-in account; one row per u_id.
 */
public class UserModel extends BaseModel {
    private long u_id;
    private String token;
    private String rongyun_token;
    private String head;
    private String id;
    private String selectImei;
    private String name;

    public String getHead() {
        return head;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRongyun_token() {
        return rongyun_token;
    }

    public String getSelectImei() {
        return selectImei;
    }

    public String getToken() {
        return token;
    }

    public long getU_id() {
        return u_id;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRongyun_token(String rongyun_token) {
        this.rongyun_token = rongyun_token;
    }

    public void setSelectImei(String selectImei) {
        this.selectImei = selectImei;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setU_id(long u_id) {
        this.u_id = u_id;
    }
}
