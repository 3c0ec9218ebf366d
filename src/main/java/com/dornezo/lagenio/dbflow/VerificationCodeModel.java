/*
 * Holds one verification-code record keyed by username: the code, its creation time and a counter.
 * VerificationCodeModel_Table fills and reads it through these getters and setters.
 */
package com.dornezo.lagenio.dbflow;

import com.dbflow5.structure.BaseModel;

public class VerificationCodeModel extends BaseModel {
    /**
     * 主键，对应登录的用户名
     */
    private String username;
    /**
     * 验证码
     */
    private String verificationCode;
    /**
     * 创建时间
     */
    private long createtime;
    /**
     * Defaults to 0 on a new instance, as createtime does; stored in the `count` INTEGER column.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getUsername() {
        return username;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
