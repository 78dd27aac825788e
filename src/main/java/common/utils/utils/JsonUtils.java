/*
 * Holds shared Gson instances. GSON, used by toJson and fromJson, writes and reads dates in the
 * "yyyy-MM-dd HH:mm:ss" format. A second instance registers UriTypeAdapter so that Uri values
 * travel as plain strings.
 */
package common.utils.utils;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class JsonUtils {
    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private static Gson gsonWithUri = new GsonBuilder().registerTypeAdapter(Uri.class, new UriTypeAdapter()).create();

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    public static class UriTypeAdapter
            implements JsonDeserializer, JsonSerializer<Uri> {

        @Override
        public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Parses a JSON string with Uri.parse, and serialize writes src.toString(), so a Uri
            // survives the round trip as its text form.
            return Uri.parse(json.getAsString());
        }

        @Override
        public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }
    }
}
