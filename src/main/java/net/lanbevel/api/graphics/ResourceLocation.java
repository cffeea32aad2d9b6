package net.lanbevel.api.graphics;

import java.util.Objects;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.texture.ITexture;

/**
 * A resource as "namespace:path", the mod's own form of the game's resource location. Without a
 * namespace the game's default, "minecraft", applies.
 */
public class ResourceLocation {

  public static final String MINECRAFT_NAMESPACE = "minecraft";
  public static final String MOD_NAMESPACE = "lanbevel";

  private final String resourceDomain;
  private final String resourcePath;

  /**
   * The texture last looked up for this location, kept by the texture manager.
   */
  @Getter
  @Setter
  private ITexture lastTexture;

  public ResourceLocation(String resourceName) {
    this(splitDomain(resourceName), splitPath(resourceName));
  }

  public ResourceLocation(String resourceDomain, String resourcePath) {
    this.resourceDomain = resourceDomain == null || resourceDomain.isEmpty()
        ? MINECRAFT_NAMESPACE : resourceDomain;
    this.resourcePath = resourcePath;
  }

  /**
   * A path in the mod's own namespace.
   */
  public static ResourceLocation ofDefaultNamespace(String path) {
    return new ResourceLocation(MOD_NAMESPACE, path);
  }

  /**
   * The mod's form of one of the game's resource locations.
   */
  public static ResourceLocation fromMcResourceLocation(Object mcResourceLocation) {
    IResourceLocation resourceLocation = (IResourceLocation) mcResourceLocation;
    return new ResourceLocation(resourceLocation.getNamespace(), resourceLocation.getPath());
  }

  /**
   * A new, unused location in the mod's namespace, for textures made at run time.
   */
  public static ResourceLocation createRandom(String prefix) {
    return new ResourceLocation(MOD_NAMESPACE, prefix + "/" + UUID.randomUUID());
  }

  /**
   * The game's resource location for this one, made through its (namespace, path) constructor.
   */
  public <T> T toMcResourceLocation(Class<T> mcClass) {
    try {
      return mcClass.getConstructor(String.class, String.class)
          .newInstance(this.resourceDomain, this.resourcePath);
    } catch (ReflectiveOperationException exception) {
      throw new IllegalStateException("Cannot create " + mcClass.getName() + " for " + this,
          exception);
    }
  }

  public String getResourceDomain() {
    return this.resourceDomain;
  }

  public String getResourcePath() {
    return this.resourcePath;
  }

  private static String splitDomain(String resourceName) {
    int colon = resourceName.indexOf(':');
    return colon > 0 ? resourceName.substring(0, colon) : MINECRAFT_NAMESPACE;
  }

  private static String splitPath(String resourceName) {
    return resourceName.substring(resourceName.indexOf(':') + 1);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ResourceLocation)) return false;
    ResourceLocation that = (ResourceLocation) other;
    return this.resourceDomain.equals(that.resourceDomain)
        && this.resourcePath.equals(that.resourcePath);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.resourceDomain, this.resourcePath);
  }

  @Override
  public String toString() {
    return this.resourceDomain + ":" + this.resourcePath;
  }
}
