/*
 * Builds the Gson adapter named by a type's JsonAdapter annotation. create reads the annotation
 * from the raw type and returns null when it is absent, so Gson moves on to its next factory.
 * createAdapter instantiates the annotation's class through ConstructorConstructor and turns it
 * into a TypeAdapter according to its kind.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * Creates type adapters for types annotated with {@link JsonAdapter}.
 */
public final class JsonAdapterFactory implements TypeAdapterFactory {
    private final ConstructorConstructor constructorConstructor;

    public JsonAdapterFactory( ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        JsonAdapter annotation = typeToken.getRawType().getAnnotation(JsonAdapter.class);
        if (annotation == null) {
            return null;
        }
        return (TypeAdapter<T>) createAdapter(this.constructorConstructor, gson, typeToken, annotation);
    }

    TypeAdapter<?> createAdapter(ConstructorConstructor constructorConstructor, Gson gson, TypeToken<?> typeToken, JsonAdapter annotation) {
        TypeAdapter<?> treeTypeAdapter;
        Object instance = constructorConstructor.get(TypeToken.get(annotation.value())).construct();
        if (instance instanceof TypeAdapter) {
            treeTypeAdapter = (TypeAdapter) instance;
        } else if (instance instanceof TypeAdapterFactory) {
            // A factory may decline the type and return null. That null skips the nullSafe
            // wrapping and is returned to create's caller.
            treeTypeAdapter = ((TypeAdapterFactory) instance).create(gson, typeToken);
        } else {
            boolean isSerializer = instance instanceof JsonSerializer;
            // A class implementing one or both of these interfaces is wrapped in a
            // TreeTypeAdapter, and whichever side it lacks is passed as null.
            if (isSerializer || (instance instanceof JsonDeserializer)) {
                JsonSerializer serializer;
                JsonDeserializer deserializer;
                if (isSerializer) {
                    serializer = (JsonSerializer) instance;
                } else {
                    serializer = null;
                }
                if (instance instanceof JsonDeserializer) {
                    deserializer = (JsonDeserializer) instance;
                } else {
                    deserializer = null;
                }
                treeTypeAdapter = new TreeTypeAdapter(serializer, deserializer, gson, typeToken, null);
            } else {
                // Any other class is a configuration error, and this call fails.
                throw new IllegalArgumentException("Invalid attempt to bind an instance of " + instance.getClass().getName() + " as a @JsonAdapter for " + typeToken.toString() + ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
            }
        }
        // With nullSafe set, the adapter is wrapped so that JSON null and Java null are handled
        // without reaching it.
        if (treeTypeAdapter != null && annotation.nullSafe()) {
            return treeTypeAdapter.nullSafe();
        }
        return treeTypeAdapter;
    }
}
