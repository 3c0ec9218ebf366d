// Stand-in for XPage's CoreSwitchBean: one page switch (page class, arguments, request code,
// back-stack flag); Parcelable so hosts can carry it in an intent extra ("SwitchBean").
package com.xuexiang.xpage.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class CoreSwitchBean implements Parcelable {
    private final String pageClassName;
    private final Bundle bundle;
    private final int requestCode;
    private final boolean addToBackStack;

    public CoreSwitchBean(String pageClassName, Bundle bundle, int requestCode, boolean addToBackStack) {
        this.pageClassName = pageClassName;
        this.bundle = bundle;
        this.requestCode = requestCode;
        this.addToBackStack = addToBackStack;
    }

    protected CoreSwitchBean(Parcel in) {
        pageClassName = in.readString();
        bundle = in.readBundle(getClass().getClassLoader());
        requestCode = in.readInt();
        addToBackStack = in.readInt() != 0;
    }

    public String getPageClassName() {
        return pageClassName;
    }

    /** The page arguments (may be null). */
    public Bundle c() {
        return bundle;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isAddToBackStack() {
        return addToBackStack;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageClassName);
        dest.writeBundle(bundle);
        dest.writeInt(requestCode);
        dest.writeInt(addToBackStack ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CoreSwitchBean> CREATOR = new Creator<CoreSwitchBean>() {
        @Override
        public CoreSwitchBean createFromParcel(Parcel in) {
            return new CoreSwitchBean(in);
        }

        @Override
        public CoreSwitchBean[] newArray(int size) {
            return new CoreSwitchBean[size];
        }
    };
}
