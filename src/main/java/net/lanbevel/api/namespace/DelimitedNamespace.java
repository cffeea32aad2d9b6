/*
 * Holds a base path and a delimiter, and can extend the path or turn it into a ResourceLocation.
 * subPath joins a new segment onto the base with the same delimiter and returns a new instance, so
 * chained calls build paths such as "a/b/c". The base path becomes the resource path, under the
 * "lanbevel" domain or a domain the caller gives.
 */
package net.lanbevel.api.namespace;

import com.google.common.base.Preconditions;

import net.lanbevel.api.graphics.ResourceLocation;

public class DelimitedNamespace implements Namespace, ResourceNamespace {

  private static final String DEFAULT_RESOURCE_NAME = "lanbevel";
  private static final String SLASH_DELIMITER = "/";

  private final String basePath;
  private final String delimiter;

  private DelimitedNamespace(String basePath, String delimiter) {
    this.basePath = basePath;
    this.delimiter = delimiter;
  }

  @Override
  public Namespace subPath(String value) {
    // With basePath "ui" and delimiter "/", subPath("icons") yields "ui/icons".
    String joinedPath = String.join(delimiter, basePath, value);
    return DelimitedNamespace.create(joinedPath, delimiter);
  }

  @Override
  public String value() {
    return basePath;
  }

  @Override
  public ResourceLocation toResourceLocation() {
    // Uses the "lanbevel" domain with the base path as the resource path.
    return new ResourceLocation(DEFAULT_RESOURCE_NAME, basePath);
  }

  @Override
  public ResourceLocation toResourceLocation(String resource) {
    // The argument becomes the domain, not the path; the base path is still the resource path.
    return new ResourceLocation(resource, basePath);
  }

  public static DelimitedNamespace create(String basePath, String delimiter) {
    // Null checks live only here, since the private constructor does not repeat them.
    Preconditions.checkNotNull(basePath);
    Preconditions.checkNotNull(delimiter);
    return new DelimitedNamespace(basePath, delimiter);
  }

  public static DelimitedNamespace createWithSlashDelimiter(String basePath) {
    return create(basePath, SLASH_DELIMITER);
  }
}
