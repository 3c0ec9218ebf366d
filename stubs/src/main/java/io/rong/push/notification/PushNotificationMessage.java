// Stand-in for RongCloud push's PushNotificationMessage: a push payload (conversation type and the
// push data string), parcelable so it can ride in a notification intent.
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.push.RongPushClient;

public class PushNotificationMessage implements Parcelable {
    private final RongPushClient.ConversationType conversationType;
    private final String pushData;

    public PushNotificationMessage(RongPushClient.ConversationType conversationType, String pushData) {
        this.conversationType = conversationType;
        this.pushData = pushData;
    }

    public RongPushClient.ConversationType getConversationType() {
        return conversationType;
    }

    public String getPushData() {
        return pushData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationType == null ? null : conversationType.name());
        dest.writeString(pushData);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel source) {
            String type = source.readString();
            return new PushNotificationMessage(type == null ? null : RongPushClient.ConversationType.valueOf(type), source.readString());
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
