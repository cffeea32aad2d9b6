/*
 * Collects the other players within a given range of the current player, each reported with two
 * name strings and a whole-number distance. The injected class_310 instance supplies the current
 * player, and that player's world supplies the candidate list. Without a current player the result
 * is empty.
 */
package net.lanbevel.mod.version_specific.moduleprovider;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.lanbevel.mod.module.info.nearplayer.INearPlayersProvider;
import net.lanbevel.mod.module.info.nearplayer.NearPlayer;

@Singleton
public class NearPlayersProvider implements INearPlayersProvider {
  private final class_310 minecraft;

  @Override
  public List<NearPlayer> getNearPlayersInRange(int range) {
    class_746 player = minecraft.field_1724;
    if (player == null) return new ArrayList<>();
    class_2338 pos = player.method_23312();
    List<? extends class_1657> players = player.method_5770().method_18456();
    List<NearPlayer> nearPlayers = new ArrayList<>();
    for (class_1657 target : players) {
      // Skips UUIDs whose low 64 bits are zero, as well as the current player itself.
      if (isBot(target.method_5667()) || player.equals(target)) continue;
      double distanceSq = target.method_5649(pos.method_10263(), pos.method_10264(), pos.method_10260());
      // Compares squared values, so rejected players need no square root. A range of 10 gives a
      // limit of 100: a target at squared distance 100 is kept, and one at 100.5 is dropped.
      if (distanceSq > (range * range)) continue;

      double distanceSqrt = Math.sqrt(distanceSq);
      // Rounds to the nearest block: a squared distance of 50 gives about 7.07, which is reported
      // as 7.
      int distance = (int) Math.round(distanceSqrt);
      NearPlayer nearPlayer = new NearPlayer(target.method_5477().getString(), target.method_5476().getString(), distance);
      nearPlayers.add(nearPlayer);
    }

    return nearPlayers;
  }

  private boolean isBot(UUID uuid) {
    return uuid.getLeastSignificantBits() == 0;
  }

  @Inject
  public NearPlayersProvider(class_310 minecraft) {
    this.minecraft = minecraft;
  }
}
