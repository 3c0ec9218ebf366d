package com.wechat.bean;

/**
 * One watch chat message as the server lists it: msg_content is "yyMMddHHmmss_send_receive_body"
 * and msg_type is 1 text, 2 emoji, 3 voice.
 */
public class WeChatMsgBean {
    private String msg_content;
    private int msg_type;

    public String getMsg_content() {
        return msg_content;
    }

    public int getMsg_type() {
        return msg_type;
    }
}
