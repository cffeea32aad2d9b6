/*
 * Immutable snapshot of one nearby player: plain name, formatted display name and whole-number
 * distance.
 */
package net.lanbevel.mod.module.info.nearplayer;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public class NearPlayer {

  private final String name;
  private final String displayName;
  private final int distance;

}
