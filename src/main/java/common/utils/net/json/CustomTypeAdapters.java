package common.utils.net.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Field adapters that ReflectiveTypeAdapterFactory prefers over Gson's own. Servers send flags as
 * 0/1 numbers or text as often as booleans, so boolean fields read true, 1, "1" and "true" as
 * true. Other types get null here and use Gson's adapter.
 */
final class CustomTypeAdapters {

    private CustomTypeAdapters() {
    }

    static TypeAdapter<?> createAdapter(Gson gson, TypeToken<?> type) {
        Class<?> raw = type.getRawType();
        if (raw == boolean.class || raw == Boolean.class) {
            return LenientBooleanAdapter.INSTANCE;
        }
        return null;
    }

    /**
     * Reads a boolean from a boolean, number or string; writes it as a boolean.
     */
    static final class LenientBooleanAdapter extends TypeAdapter<Boolean> {

        static final LenientBooleanAdapter INSTANCE = new LenientBooleanAdapter();

        @Override
        public Boolean read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.BOOLEAN) {
                return in.nextBoolean();
            }
            String text = in.nextString();
            return "true".equalsIgnoreCase(text) || (!text.isEmpty() && isNonZero(text));
        }

        private static boolean isNonZero(String text) {
            try {
                return Double.parseDouble(text) != 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            out.value(value);
        }
    }
}
