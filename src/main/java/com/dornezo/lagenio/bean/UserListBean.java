package com.dornezo.lagenio.bean;

import java.util.List;

/**
 * Reply holding the users bound to a device.
 */
public class UserListBean {
    private List<UserBean> userList;

    public List<UserBean> getUserList() {
        return userList;
    }
}
