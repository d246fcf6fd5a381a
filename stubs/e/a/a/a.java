/* Stand-in for the shrunk JSON library's front class (not part of this program): F turns an object
 * into JSON text through Gson; a field marked b_2 takes b_2's name. */
package e.a.a;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import e.a.a.m.b_2;

public class a {
    private static final Gson gson = new GsonBuilder().setFieldNamingStrategy(field -> {
        b_2 named = field.getAnnotation(b_2.class);
        return named != null ? named.name() : field.getName();
    }).create();

    public static String F(Object object) {
        return gson.toJson(object);
    }
}
