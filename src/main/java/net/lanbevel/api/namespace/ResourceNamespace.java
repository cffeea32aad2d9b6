/*
 * Converts to a ResourceLocation; both defaults return null unless an implementation overrides
 * them.
 */
package net.lanbevel.api.namespace;

import net.lanbevel.api.graphics.ResourceLocation;

public interface ResourceNamespace {
  default ResourceLocation toResourceLocation() {
    return null;
  }

  default ResourceLocation toResourceLocation(String resource) {
    return null;
  }
}
