/*
 * Path-like namespace that can be extended by one segment and read back as a string.
 */
package net.lanbevel.api.namespace;

public interface Namespace extends ResourceNamespace {

  Namespace subPath(String path);

  String value();

}
