package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class FontParser {
    private static final JsonReader.a NAMES = JsonReader.a.a("fFamily", "fName", "fStyle", "ascent");

    FontParser() {
    }

    static com.airbnb.lottie.model.b parse(JsonReader jsonReader) throws IOException {
        jsonReader.b();
        String family = null;
        String name = null;
        String style = null;
        float ascent = 0.0f;
        while (jsonReader.q()) {
            int index = jsonReader.a(NAMES);
            if (index == 0) {
                family = jsonReader.v();
            } else if (index == 1) {
                name = jsonReader.v();
            } else if (index == 2) {
                style = jsonReader.v();
            } else if (index != 3) {
                jsonReader.x();
                jsonReader.y();
            } else {
                ascent = (float) jsonReader.s();
            }
        }
        jsonReader.k();
        return new com.airbnb.lottie.model.b(family, name, style, ascent);
    }
}
