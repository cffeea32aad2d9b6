package net.lanbevel.mod.guice.provider;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.inject.Provider;

/**
 * The mod's Gson: pretty printed, and a field marked {@code @Expose(serialize = false)} or
 * {@code @Expose(deserialize = false)} is left out of writing or reading. Fields without the
 * annotation take part as usual.
 */
public class GsonProvider implements Provider<Gson> {

  @Override
  public Gson get() {
    return new GsonBuilder()
        .setPrettyPrinting()
        .addSerializationExclusionStrategy(new ExposeExclusion(true))
        .addDeserializationExclusionStrategy(new ExposeExclusion(false))
        .create();
  }

  private static final class ExposeExclusion implements ExclusionStrategy {
    private final boolean serialization;

    private ExposeExclusion(boolean serialization) {
      this.serialization = serialization;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
      Expose expose = field.getAnnotation(Expose.class);
      if (expose == null) return false;
      return serialization ? !expose.serialize() : !expose.deserialize();
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
      return false;
    }
  }
}
