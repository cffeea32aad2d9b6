package net.lanbevel.api.input;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

/** Holds the registered checks that can block the player from looking around. */
@Singleton
public class PlayerLookHelper {

  /**
   * Exposed mutably so callers register or remove checks directly. The list is not synchronized.
   */
  private final List<BlockPlayerLooking> blockPlayerLookingList = new ArrayList<>();

  public List<BlockPlayerLooking> getBlockPlayerLookingList() {
    return blockPlayerLookingList;
  }

  public interface BlockPlayerLooking {
    /**
     * Returns true while this check wants looking around blocked.
     */
    boolean blockPlayerLooking();
  }
}
