// Stand-in for com.google.analytics.tracking.android.MapBuilder (Google Analytics v3): a plain
// stand-in that builds the hit as a map of parameters.
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> map = new LinkedHashMap<String, String>();

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder();
        // The real keys are &t, &ec, &ea, &el, &ev.
        builder.map.put("type", "event");
        builder.map.put("category", category);
        builder.map.put("action", action);
        builder.map.put("label", label);
        builder.map.put("value", value == null ? null : value.toString());
        return builder;
    }

    public Map<String, String> build() {
        return new LinkedHashMap<String, String>(map);
    }
}
