/*
 * Turns the next JSON value of a reader into nested plain Java objects by recursion. Objects
 * become insertion-ordered maps, arrays become lists, and each scalar becomes its boxed value.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads one JSON value into plain objects: Map, List, String, Double, Boolean or null.
 */
final class JsonParser {

    /**
     * A hook that reads one value from a reader into an object.
     */
    interface JsonTypeAdapter {
        Object read(JsonReader reader);
    }

    static Object readValue(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    // Each member value recurses, so nesting depth follows the input; a repeated
                    // name keeps the last value read.
                    map.put(reader.nextName(), readValue(reader));
                }
                reader.endObject();
                return map;
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(readValue(reader));
                }
                reader.endArray();
                return list;
            case NUMBER:
                // Every number comes back as a Double, so 3 reads as 3.0.
                return reader.nextDouble();
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            // Any other token lands here and is read as a string.
            default:
                return reader.nextString();
        }
    }
}
