/*
 * Reads one Lottie font JSON object into a Font, taking family, name, style and ascent by key and
 * skipping every other key together with its value.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class FontParser {
    private static final JsonReader.Options NAMES = JsonReader.Options.of("fFamily", "fName", "fStyle", "ascent");

    FontParser() {
    }

    static com.airbnb.lottie.model.Font parse(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        String family = null;
        String name = null;
        String style = null;
        // A key absent from the object leaves family, name and style null and ascent at 0.
        float ascent = 0.0f;
        while (jsonReader.hasNext()) {
            // Moshi's selectName gives the key's index in NAMES, or -1 for an unknown key, which
            // is left unconsumed; the skip branch therefore drops both the name and its value.
            int index = jsonReader.selectName(NAMES);
            if (index == 0) {
                family = jsonReader.nextString();
            } else if (index == 1) {
                name = jsonReader.nextString();
            } else if (index == 2) {
                style = jsonReader.nextString();
            } else if (index != 3) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else {
                ascent = (float) jsonReader.nextDouble();
            }
        }
        jsonReader.endObject();
        return new com.airbnb.lottie.model.Font(family, name, style, ascent);
    }
}
