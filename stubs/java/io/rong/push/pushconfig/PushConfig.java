// Stand-in for the RongCloud push SDK (not served): which third-party push channels are on.
package io.rong.push.pushconfig;

public class PushConfig {
    private final boolean fcm;

    private PushConfig(boolean fcm) {
        this.fcm = fcm;
    }

    public boolean isFcmEnabled() {
        return fcm;
    }

    public static class Builder {
        private boolean fcm;

        public Builder enableFCM(boolean enable) {
            fcm = enable;
            return this;
        }

        public PushConfig build() {
            return new PushConfig(fcm);
        }
    }
}
