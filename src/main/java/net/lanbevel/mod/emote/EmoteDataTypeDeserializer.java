/*
 * Gson deserializer that picks the concrete EmoteData subclass from the JSON type field: SIMPLE,
 * LOOPING and INFINITE become DefaultEmoteData, and the three RANDOM kinds become
 * MultipleEmoteData.
 */
package net.lanbevel.mod.emote;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class EmoteDataTypeDeserializer implements JsonDeserializer<EmoteData> {
    @Override
    public EmoteData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext
            context) throws
            JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement jsonType = jsonObject.get("type");
        String typeString = jsonType.getAsString();
        // valueOf needs the exact constant name and throws for any other value; a missing type
        // field already fails at getAsString.
        EmoteData.Type type = EmoteData.Type.valueOf(typeString);

        EmoteData typeModel = null;

        switch (type) {
            case SIMPLE:
            case LOOPING:
            case INFINITE:
                // Delegating with a subclass does not re-enter this adapter, because a
                // registerTypeAdapter registration applies to EmoteData itself only.
                typeModel = context.deserialize(jsonObject, DefaultEmoteData.class);
                break;
            case LOOPING_RANDOM:
            case SIMPLE_RANDOM:
            case INFINITE_RANDOM:
                typeModel = context.deserialize(jsonObject, MultipleEmoteData.class);
                break;
            default:
                break;
        }

        return typeModel;
    }
}
