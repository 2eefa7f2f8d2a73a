// Stand-in for the renamed Volley library (com.android.lkvolley, not served): a failed request.
// networkResponse is null when no answer arrived (no connection, timeout).
package com.android.lkvolley;

public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError(String message, Throwable cause, NetworkResponse networkResponse) {
        super(message, cause);
        this.networkResponse = networkResponse;
    }
}
