// Stand-in for the app's own backend (not available): one endpoint of the local server.
package com.pelvonor.localserver;

/** Answers one request; the value returned is the envelope's data (JsonElement, Map, List, String, Number, Boolean or null). */
public interface Handler {
    Object handle(Call call) throws ApiError;
}
