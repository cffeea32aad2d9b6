package net.lanbevel.mod.module.info.nearplayer;

import java.util.List;

/**
 * Supplies the players that are within a given distance of the local player.
 */
public interface INearPlayersProvider {

  /**
   * Returns a list of near players.
   * @param range Range for nearby players
   * @return List of near players
   */
  List<NearPlayer> getNearPlayersInRange(int range);

}
