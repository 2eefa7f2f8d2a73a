// Stand-in for the com.jiandanlangman.requester library (not served): the outcome of one request.
package com.jiandanlangman.requester;

public class Response<T> {
    private final String responseData;
    private final ErrorCode requestErrorCode;
    private final T parsedData;

    public Response(String responseData, ErrorCode requestErrorCode, T parsedData) {
        this.responseData = responseData;
        this.requestErrorCode = requestErrorCode;
        this.parsedData = parsedData;
    }

    /** The raw answer body; "" when none arrived. */
    public String getResponseData() {
        return responseData;
    }

    public ErrorCode getRequestErrorCode() {
        return requestErrorCode;
    }

    /** The body parsed into the requested class; null when no body arrived or it did not parse. */
    public T getParsedData() {
        return parsedData;
    }
}
