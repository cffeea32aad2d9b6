package net.lanbevel.api.graphics;

/**
 * Namespace and path of the game's own resource location, which implements this interface.
 */
public interface IResourceLocation {

  void setNamespace(String namespace);

  void setPath(String path);

  String getNamespace();

  String getPath();
}
