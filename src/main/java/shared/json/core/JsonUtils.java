/*
 * Converts objects to and from JSON through one shared Gson instance. keyOf picks each field's
 * key: a non-empty JsonField name first, then b_2's name, else the Java field name. The naming
 * applies both to writing and reading, but the exclusion strategy is registered for writing only,
 * so a serialize=false field is still filled when parsed. parseJson does not use that instance; it
 * wraps a raw JsonObject in EventListener.
 */
package shared.json.core;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.List;

import app.json.EventListener;
import e.a.a.m.b_2;
import shared.json.core.annotation.JsonField;

/**
 * JSON on Gson. Keys come from JsonField's name or the shrunk b_2's name, else the field name;
 * JsonField serialize=false and transient fields are not written.
 */
public class JsonUtils {
    private static final Gson GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .setFieldNamingStrategy(JsonUtils::keyOf)
            .addSerializationExclusionStrategy(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    JsonField field = f.getAnnotation(JsonField.class);
                    // Only an explicit serialize=false skips a field; fields with no JsonField are
                    // written.
                    return field != null && !field.serialize();
                }

                @Override
                public boolean shouldSkipClass(Class<?> type) {
                    return false;
                }
            })
            .create();

    private static String keyOf(Field f) {
        JsonField field = f.getAnnotation(JsonField.class);
        // An empty name, JsonField's default, falls through, so @JsonField(name="Type") gives
        // "Type" but a bare @JsonField goes on to b_2 or the field name.
        if (field != null && !field.name().isEmpty()) {
            return field.name();
        }
        b_2 shrunk = f.getAnnotation(b_2.class);
        return shrunk != null ? shrunk.name() : f.getName();
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> List<T> parseList(String json, Class<T> type) {
        // Building List<type> at runtime makes Gson create elements of that class instead of
        // generic maps.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    /**
     * Parses a JSON object; throws when json is not one.
     */
    public static EventListener parseJson(String json) {
        // Malformed text throws JsonSyntaxException; a top-level array or primitive throws
        // IllegalStateException from getAsJsonObject.
        return new EventListener(JsonParser.parseString(json).getAsJsonObject());
    }
}
