/*
 * Plain data row for the AppMsgModel table: seven private fields with getters and setters.
 * AppMsgModel_Table uses the getters to bind statements and the setters to fill new instances from
 * a cursor. The numeric fields stay at zero and the strings at null until they are set.
 */
package com.dornezo.lagenio.dbflow;

import com.dbflow5.structure.BaseModel;

public class AppMsgModel extends BaseModel {
    /**
     * Together with id, this forms the table's primary key in AppMsgModel_Table, so the pair must
     * be unique per row.
     */
    private long u_id;

    private int id;

    private String imei;

    private long createtime;

    private int type;

    private long send_id;

    private String remark;

    public long getCreatetime() {
        return createtime;
    }

    public int getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getRemark() {
        return remark;
    }

    public long getSend_id() {
        return send_id;
    }

    public int getType() {
        return type;
    }

    public long getU_id() {
        return u_id;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSend_id(long send_id) {
        this.send_id = send_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setU_id(long u_id) {
        this.u_id = u_id;
    }
}
