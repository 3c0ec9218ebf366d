// Stand-in for RongCloud push's PushConfig: which push channels the app asks for (stored only;
// there is no push service here).
package io.rong.push.pushconfig;

public class PushConfig {
    private final boolean fcmEnabled;
    private final boolean rongPushEnabled;

    private PushConfig(Builder builder) {
        fcmEnabled = builder.fcm;
        rongPushEnabled = builder.rongPush;
    }

    public static class Builder {
        private boolean fcm;
        private boolean rongPush;

        public Builder enableFCM(boolean enable) {
            fcm = enable;
            return this;
        }

        public Builder enableRongPush(boolean enable) {
            rongPush = enable;
            return this;
        }

        public PushConfig build() {
            return new PushConfig(this);
        }
    }
}
