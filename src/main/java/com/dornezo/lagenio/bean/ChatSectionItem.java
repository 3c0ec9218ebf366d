/*
 * Wraps a Rong Conversation as an item in a sectioned list, either as a header row with a title or
 * as a conversation row.
 */
package com.dornezo.lagenio.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import io.rong.imlib.model.Conversation;

public class ChatSectionItem extends SectionEntity<Conversation> {
    /**
     * 控制会话样式背景
     */
    private int mBgDrawable;

    public ChatSectionItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ChatSectionItem(Conversation conversation) {
        super(conversation);
    }

    /**
     * Only this constructor or the setter sets the background; otherwise it stays 0.
     */
    public ChatSectionItem(Conversation conversation, int drawable) {
        super(conversation);
        mBgDrawable = drawable;
    }

    public int getmBgDrawable() {
        return mBgDrawable;
    }

    public void setmBgDrawable(int mBgDrawable) {
        this.mBgDrawable = mBgDrawable;
    }
}
