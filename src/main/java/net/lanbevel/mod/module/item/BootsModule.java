package net.lanbevel.mod.module.item;

import net.lanbevel.api.item.ItemType;
import net.lanbevel.api.module.item.ItemModule;
import net.lanbevel.mod.message.MessageRepository;

/**
 * The {@code Module} to display the boots in the players inventory.
 */
public class BootsModule extends ItemModule {

  @Override
  public ItemType getItemToRender() {
    return ItemType.BOOTS;
  }

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return messageRepository.find("module-boots");
  }
}
