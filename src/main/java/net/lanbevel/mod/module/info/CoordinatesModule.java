/*
 * Shows the player's coordinates as three key/value rows labelled X, Y and Z. getKeys and
 * getValues return parallel arrays, so index 0 of each pairs X with its value. The values come
 * from the player entity, which is fetched again on each call.
 */
package net.lanbevel.mod.module.info;

import com.google.inject.Inject;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.text.KeyValueModule;
import net.lanbevel.mod.message.MessageRepository;

public class CoordinatesModule extends KeyValueModule {

  private final IMinecraft minecraft;

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return messageRepository.find("module-coordinates");
  }

  @Override
  public String[] getKeys(MessageRepository messageRepository, boolean shownIngame) {
    return new String[]{"X", "Y", "Z"};
  }

  @Override
  public String[] getValues(MessageRepository messageRepository, boolean shownIngame) {
    IEntityPlayer player = minecraft.getEntityPlayer();

    // With no player entity every axis shows 0, so the values array still has three entries to
    // match the three keys.
    if (player == null) {
      return new String[]{"0", "0", "0"};
    } else {
      // The int cast truncates toward zero: 12.9 gives 12 and -3.7 gives -3.
      int x = (int) player.getPositionX();
      int y = (int) player.getPositionY();
      int z = (int) player.getPositionZ();

      return new String[]{String.valueOf(x), String.valueOf(y), String.valueOf(z)};
    }
  }

  @Override
  public ModuleCategory getCategory() {
    return DefaultModuleCategories.GENERAL;
  }

  @Inject
  public CoordinatesModule(IMinecraft minecraft) {
    this.minecraft = minecraft;
  }
}
