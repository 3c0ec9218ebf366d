// Stand-in for RongCloud IMLib's MessageContent: the parcelable body of a Message; every kind
// carries an optional "extra" string (the app puts its JSON payloads there).
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    protected String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
