package com.dornezo.lagenio.bean;

/**
 * One row of a settings/menu style list: a type the click handlers switch on, a title, a content
 * text, an icon and a background drawable, an arrow flag and a selected flag, plus a free group
 * string and object the pages use for extra data.
 */
public class BaseItemBean {
    private int type;
    private String title;
    private String content;
    private int imgDrawable;
    private int bgDrawable;
    private int titleColor;
    private boolean hasArrow;
    private boolean select;
    private String group;
    private Object object;
    private CharSequence spanString;

    public BaseItemBean() {
    }

    public BaseItemBean(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public BaseItemBean(int type, String title, String content) {
        this(type, title);
        this.content = content;
    }

    public BaseItemBean(int type, String title, int bgDrawable) {
        this(type, title);
        this.bgDrawable = bgDrawable;
    }

    public BaseItemBean(int type, String title, String content, boolean hasArrow, int bgDrawable) {
        this(type, title, content);
        this.hasArrow = hasArrow;
        this.bgDrawable = bgDrawable;
    }

    public BaseItemBean(String title, int imgDrawable) {
        this.title = title;
        this.imgDrawable = imgDrawable;
    }

    public BaseItemBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImgDrawable() {
        return imgDrawable;
    }

    public void setImgDrawable(int imgDrawable) {
        this.imgDrawable = imgDrawable;
    }

    public int getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(int bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public boolean isHasArrow() {
        return hasArrow;
    }

    public void setHasArrow(boolean hasArrow) {
        this.hasArrow = hasArrow;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public CharSequence getSpanString() {
        return spanString;
    }

    public void setSpanString(CharSequence spanString) {
        this.spanString = spanString;
    }
}
