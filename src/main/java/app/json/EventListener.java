package app.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A parsed JSON object with typed reads by key.
 */
public class EventListener {
    public final JsonObject json;

    public EventListener(JsonObject json) {
        this.json = json;
    }

    /**
     * The value as text, null when the key is absent or null.
     */
    public String getString(String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * true or "true"; false when absent.
     */
    public boolean getBoolean(String key) {
        JsonElement value = json.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }
}
