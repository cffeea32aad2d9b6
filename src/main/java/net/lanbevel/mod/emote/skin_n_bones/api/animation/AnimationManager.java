package net.lanbevel.mod.emote.skin_n_bones.api.animation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.model.AnimatorConfig;

/**
 * The loaded animations and animator configs, by model name ("default", "slim").
 */
public class AnimationManager {

  public static final AnimationManager INSTANCE = new AnimationManager();

  /**
   * Reads the animator and mesh configs; textures are written as "domain:path" strings.
   */
  public final Gson gson = new GsonBuilder()
      .registerTypeAdapter(ResourceLocation.class,
          (JsonDeserializer<ResourceLocation>) (json, type, context) ->
              new ResourceLocation(json.getAsString()))
      .create();

  public final Map<String, AnimationEntry> animations = new ConcurrentHashMap<>();
  public final Map<String, AnimatorConfig.AnimatorConfigEntry> configs = new ConcurrentHashMap<>();

  public static class AnimationEntry {
    public final Animation animation;
    public final long lastModified;

    public AnimationEntry(Animation animation, long lastModified) {
      this.animation = animation;
      this.lastModified = lastModified;
    }
  }
}
