/*
 * Named, readable resource that reports whether it exists and whether it changed since the last
 * check.
 */
package net.lanbevel.mod.model.resource;

import java.io.IOException;
import java.io.InputStream;

public interface IResourceEntry {
  String getName();

  InputStream getStream() throws IOException;

  boolean exists();

  boolean hasChanged();

  long lastModified();
}
