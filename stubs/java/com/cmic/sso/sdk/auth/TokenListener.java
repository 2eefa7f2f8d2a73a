// Stand-in for the carrier one-key login SDK (not served): the result callback.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    /** result: {resultCode ("103000" = success), token (on success), desc}. */
    void onGetTokenComplete(JSONObject result);
}
