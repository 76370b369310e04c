/*
 * Stateless singleton adapter that passes a JsonReader to JsonParser.readValue; @SneakyThrows lets
 * that call's checked exceptions escape undeclared.
 */
package unnamed;

import android.util.JsonReader;

import lombok.SneakyThrows;

final class JsonReaderAdapter implements JsonParser.JsonTypeAdapter {
    private static final JsonReaderAdapter INSTANCE = new JsonReaderAdapter();

    public static JsonParser.JsonTypeAdapter getInstance() {
        return INSTANCE;
    }

    @Override
    @SneakyThrows
    public Object read(JsonReader reader) {
        return JsonParser.readValue(reader);
    }

    private JsonReaderAdapter() {
    }

}
