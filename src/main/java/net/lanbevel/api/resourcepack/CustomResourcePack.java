package net.lanbevel.api.resourcepack;

import java.io.InputStream;
import java.util.Set;

import net.lanbevel.api.graphics.ResourceLocation;

/**
 * Extra resources served next to the regular packs, looked up by type and location.
 */
public interface CustomResourcePack {

  /**
   * Gets the {@link java.io.InputStream} from given resource location.
   *
   * @param resourceType the type of resource
   * @param resourceLocation the resource location
   * @return the stream
   */
  InputStream getInputStream(ResourceType resourceType, ResourceLocation resourceLocation);

  /**
   * Checks if a given {@link ResourceLocation} in a {@link ResourceType} exists in this {@link
   * CustomResourcePack}
   *
   * @param resourceType Resource type of the location
   * @param location Location of the resource
   * @return whether the resource exists
   */
  boolean resourceExists(ResourceType resourceType, ResourceLocation location);

  /** @return A set of all domains for a custom resourcepack */
  Set<String> getResourceDomains();
}
