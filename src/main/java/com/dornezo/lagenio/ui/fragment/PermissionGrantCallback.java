/*
 * Implements the permission-granted callback with an empty body, so a grant triggers nothing.
 */
package com.dornezo.lagenio.ui.fragment;

import com.dornezo.lagenio.utils.PermissionUtils;

class PermissionGrantCallback implements PermissionUtils.PermissionRequestSuccessCallBack {
    @Override
    public void onPermissionGranted() {
    }
}
