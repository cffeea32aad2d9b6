/*
 * Exposes the names of players as a list through a single getNames method.
 */
package net.lanbevel.mod.scammerradar.playerlist;

import java.util.List;

public interface IPlayerList {

  List<String> getNames();

}
