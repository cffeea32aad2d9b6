package net.lanbevel.mod.module.item;

import net.lanbevel.api.item.ItemType;
import net.lanbevel.api.module.item.ItemModule;
import net.lanbevel.mod.message.MessageRepository;

/**
 * The {@code Module} to display the held item in the players inventory.
 */
public class HeldItemModule extends ItemModule {

  @Override
  public ItemType getItemToRender() {
    return ItemType.ITEM_IN_HAND;
  }

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return messageRepository.find("module-held-item");
  }
}
