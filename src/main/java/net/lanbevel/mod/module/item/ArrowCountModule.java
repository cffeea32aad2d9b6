package net.lanbevel.mod.module.item;

import net.lanbevel.api.item.ItemType;
import net.lanbevel.api.module.item.ItemModule;
import net.lanbevel.mod.message.MessageRepository;

/**
 * The {@code Module} to display the count of arrows in the players inventory.
 */
public class ArrowCountModule extends ItemModule {

  /**
   * Each instance reports the arrow count through the shared item rendering in ItemModule, so this
   * override only picks the item type.
   */
  @Override
  public ItemType getItemToRender() {
    return ItemType.ARROWS;
  }

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return messageRepository.find("module-arrows");
  }

  @Override
  public double getWidth(boolean shownIngame) {
    return 16;
  }
}
