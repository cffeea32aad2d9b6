/*
 * Default methods resolve subpaths against the namespace that parent returns; with the default
 * null parent, joinAndResolve returns null.
 */
package net.lanbevel.api.gui;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.namespace.Namespace;

public interface GuiNamespaceSupport {

  default Namespace parent() {
    return null;
  }

  default ResourceLocation joinAndResolve(String subPath) {
    Namespace namespace = parent();
    if (namespace == null) {
      return null;
    }

    // Runs only when parent is non-null, because join calls subPath on the parent directly.
    return join(subPath).toResourceLocation();
  }

  default Namespace join(String space) {
    return parent().subPath(space);
  }

}
