package net.lanbevel.api.minecraft.packet;

/**
 * The PlayerInfoAction is an enumeration with all the possible PlayerInfoAction constants.
 */
public enum PlayerInfoAction {

  /**
   * These constants name the kinds of change a player info packet can carry.
   */
  ADD_PLAYER,
  INITIALIZE_CHAT,
  UPDATE_GAME_MODE,
  REMOVE_PLAYER,
  UPDATE_LATENCY,
  UPDATE_DISPLAY_NAME
}
