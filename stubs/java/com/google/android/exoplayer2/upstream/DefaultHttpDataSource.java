// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served): only the members the app
// calls. No media is decoded or rendered: the player shows nothing and only reports its states.
package com.google.android.exoplayer2.upstream;

import java.util.HashMap;
import java.util.Map;

/** Holds the request headers an HTTP read would send. */
public class DefaultHttpDataSource implements HttpDataSource {
    private final Map<String, String> requestProperties = new HashMap<>();

    public DefaultHttpDataSource() {
    }

    @Override
    public void setRequestProperty(String name, String value) {
        requestProperties.put(name, value);
    }

    public Map<String, String> getRequestProperties() {
        return requestProperties;
    }

    public static final class Factory implements HttpDataSource.Factory {
        private final Map<String, String> defaultRequestProperties = new HashMap<>();

        public Factory setDefaultRequestProperties(Map<String, String> properties) {
            defaultRequestProperties.clear();
            defaultRequestProperties.putAll(properties);
            return this;
        }

        @Override
        public DefaultHttpDataSource createDataSource() {
            DefaultHttpDataSource source = new DefaultHttpDataSource();
            for (Map.Entry<String, String> e : defaultRequestProperties.entrySet()) {
                source.setRequestProperty(e.getKey(), e.getValue());
            }
            return source;
        }
    }
}
