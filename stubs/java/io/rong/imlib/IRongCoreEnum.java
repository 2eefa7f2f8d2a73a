// Stand-in for the RongCloud IM SDK (not served): error codes of RongCoreClient.
package io.rong.imlib;

public interface IRongCoreEnum {
    enum CoreErrorCode {
        RC_CLIENT_NOT_INIT(33001, "not connected"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int value;
        private final String message;

        CoreErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() { return value; }
        public String getMessage() { return message; }
    }
}
