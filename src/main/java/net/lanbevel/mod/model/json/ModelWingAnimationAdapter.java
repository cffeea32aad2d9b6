/*
 * Converts wing animation settings to and from JSON through ModelAdapter.plainGSON. On output, the
 * five timing and multiplier fields are written only when they differ from their defaults, so a
 * field left at its default produces no key. Reading is a direct delegation to the same Gson
 * instance.
 */
package net.lanbevel.mod.model.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import net.lanbevel.mod.model.ModelWingAnimation;

/**
 * Customized adapter handling the ModelWingAnimation. It excludes the default values from the output
 */
public class ModelWingAnimationAdapter implements JsonSerializer<ModelWingAnimation>, JsonDeserializer<ModelWingAnimation> {

	@Override
	public JsonElement serialize(ModelWingAnimation src, Type typeOfSrc, JsonSerializationContext context) {
		// Starts from the full plain serialization. The five fields below are stripped from it and
		// then re-added only when they are not at their defaults.
		JsonElement serial = ModelAdapter.plainGSON.toJsonTree(src, typeOfSrc);
		JsonObject map = serial.getAsJsonObject();

		map.remove("offset");
		map.remove("easingFunction");
		map.remove("duration");
		map.remove("sprintingMultiplicator");
		map.remove("flyingMultiplicator");

		// Example: offset 0, duration 500, both multiplicators 1 and an empty easingFunction leave
		// duration as the only one of these five keys.
		if(src.offset != 0)
			map.addProperty("offset", src.offset);
		if(src.easingFunction.length() > 0)
			map.addProperty("easingFunction", src.easingFunction);
		if(src.duration != 0)
			map.addProperty("duration", src.duration);
		if(src.sprintingMultiplicator != 1)
			map.addProperty("sprintingMultiplicator", src.sprintingMultiplicator);
		if(src.flyingMultiplicator != 1)
			map.addProperty("flyingMultiplicator", src.flyingMultiplicator);

		return map;
	}

	@Override
	public ModelWingAnimation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// typeOfT and context are ignored, so the result is always built as a ModelWingAnimation
		// by the plain Gson instance.
		return ModelAdapter.plainGSON.fromJson(json, ModelWingAnimation.class);
	}

	/**
	 * Adds boolean to the output json only if it differs from the default value
	 */
	private void addBoolean(JsonObject map, String name, boolean value, boolean defaultValue) {
		map.remove(name);

		if(value != defaultValue)
			map.addProperty(name, value);
	}

}
