/*
 * Pairs an integer code with a list of AppMsgModel entries, exposed through getters and setters.
 */
package com.dornezo.lagenio.bean;

import com.dornezo.lagenio.dbflow.AppMsgModel;

import java.util.List;

public class MsgListBean {
    private int code;

    private List<AppMsgModel> msgList;

    public int getCode() {
        return code;
    }

    public List<AppMsgModel> getMsgList() {
        return msgList;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsgList(List<AppMsgModel> msgList) {
        this.msgList = msgList;
    }

    @Override
    public String toString() {
        return "MsgListBean{" +
                "code=" + code +
                ", msgList=" + msgList +
                '}';
    }
}
