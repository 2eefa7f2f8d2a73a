// Stand-in for the app's own backend (not available): an error answer of the local server.
package com.pelvonor.localserver;

/** Answered as the error envelope: status "error", code 400, err_code, err_msg (Chinese) = message. */
public class ApiError extends Exception {
    private final String errCode;
    private final String errMsg;

    public ApiError(String errCode, String errMsg) {
        super(errCode + ": " + errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String errCode() {
        return errCode;
    }

    public String errMsg() {
        return errMsg;
    }
}
