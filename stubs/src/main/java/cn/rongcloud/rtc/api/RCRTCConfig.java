// Stand-in for RongCloud RTC's RCRTCConfig: engine options the app sets (kept only; no media here).
package cn.rongcloud.rtc.api;

public class RCRTCConfig {
    public static class Builder {
        private boolean hardwareEncoder = true;

        public static Builder create() {
            return new Builder();
        }

        public Builder enableHardwareEncoder(boolean enable) {
            hardwareEncoder = enable;
            return this;
        }
    }
}
