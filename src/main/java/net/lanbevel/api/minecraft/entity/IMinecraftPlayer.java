/*
 * Puts player and connection queries such as ping, biome, online count and potion effects, plus
 * chat sending and game-mode changes, behind one interface.
 */
package net.lanbevel.api.minecraft.entity;

import java.util.Collection;

import net.lanbevel.api.potion.IPotionEffect;

public interface IMinecraftPlayer {

  void sendChatMessage(String message);

  int getSkinPartsDataIndex();

  boolean isMultiHands();

  Byte getCurrentHandValue();

  String getBiome();

  int getPing();

  int getOnlinePlayers();

  int getGameMode();

  void setGameMode(int gameMode);

  boolean hasItemInSecondHand();

  Collection<IPotionEffect> getActiveEffects();
}
