// Stand-in for RongCloud CallLib's RongCallSession: one call (id, who invited, audio or video),
// parcelable so it can be handed to the call screen.
package io.rong.calllib;

import android.os.Parcel;
import android.os.Parcelable;

public class RongCallSession implements Parcelable {
    private final String callId;
    private final String inviterUserId;
    private final boolean video;

    public RongCallSession(String callId, String inviterUserId, boolean video) {
        this.callId = callId;
        this.inviterUserId = inviterUserId;
        this.video = video;
    }

    public String getCallId() {
        return callId;
    }

    public String getInviterUserId() {
        return inviterUserId;
    }

    public boolean isVideo() {
        return video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
        dest.writeString(inviterUserId);
        dest.writeInt(video ? 1 : 0);
    }

    public static final Creator<RongCallSession> CREATOR = new Creator<RongCallSession>() {
        @Override
        public RongCallSession createFromParcel(Parcel source) {
            return new RongCallSession(source.readString(), source.readString(), source.readInt() == 1);
        }

        @Override
        public RongCallSession[] newArray(int size) {
            return new RongCallSession[size];
        }
    };
}
