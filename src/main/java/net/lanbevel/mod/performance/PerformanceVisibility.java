/*
 * Configurable option that decides whether performance effects are hidden for a given player. Its
 * config title comes from the message repository through the option's translation key.
 */
package net.lanbevel.mod.performance;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.config.ConfigurableEnum;
import net.lanbevel.mod.message.MessageRepository;

public enum PerformanceVisibility implements ConfigurableEnum {
  OnlyForMe("performance-only-for-me"),
  SeeAll("performance-see-all"),
  FullyDisabled("performance-fully-disabled");

  private final String transKey;

  PerformanceVisibility(String transKey) {
    this.transKey = transKey;
  }

  @Override
  public String getTitle(MessageRepository messageRepository) {
    return messageRepository.find(transKey);
  }

  /**
   * Returns true to hide the effects. FullyDisabled always hides and SeeAll never does. OnlyForMe
   * hides for every player but the local one. isMe is consulted only for OnlyForMe.
   */
  public boolean shouldDisabled(IEntityPlayer entityPlayer) {
    if (this == FullyDisabled) return true;
    else if (this == SeeAll) return false;
    else if ((this == OnlyForMe) && entityPlayer.isMe()) return false;

    return true;
  }
}
