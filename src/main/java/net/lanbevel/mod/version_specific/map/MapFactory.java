/*
 * Wraps each IMapData it is given in a new DefaultMap. The singleton has no fields, so each call
 * stands alone.
 */
package net.lanbevel.mod.version_specific.map;

import com.google.inject.Singleton;

import net.lanbevel.mod.mappreview.IMapData;
import net.lanbevel.mod.mappreview.IMapFactory;
import net.lanbevel.mod.mappreview.Map;

@Singleton
public final class MapFactory implements IMapFactory {

  @Override
  public Map createMap(IMapData mapData) {
    return new DefaultMap(mapData);
  }
}
