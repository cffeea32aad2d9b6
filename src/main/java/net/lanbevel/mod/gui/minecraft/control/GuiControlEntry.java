package net.lanbevel.mod.gui.minecraft.control;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import net.lanbevel.api.graphics.ResourceLocation;

/**
 * One icon of the main menu's control row, with its tooltip and what a click does.
 */
@Getter
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class GuiControlEntry {
  private final String title;
  private final ResourceLocation icon;
  private final Runnable action;

  public static GuiControlEntry create(String title, ResourceLocation icon, Runnable action) {
    return new GuiControlEntry(title, icon, action);
  }
}
