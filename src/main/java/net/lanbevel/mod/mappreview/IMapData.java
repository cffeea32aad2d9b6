/*
 * Declares a map's name, which keys caches, and its colour bytes.
 */
package net.lanbevel.mod.mappreview;

public interface IMapData {

  String getMapName();

  byte[] getColors();

}
