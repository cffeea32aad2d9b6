/*
 * Declares how a Map is built from map data; MapRepository calls it.
 */
package net.lanbevel.mod.mappreview;

public interface IMapFactory {

  Map createMap(IMapData mapData);

}
