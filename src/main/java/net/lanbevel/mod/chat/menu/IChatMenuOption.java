/*
 * What ChatMenu needs from each entry: a label, an icon and the listener to run on click.
 */
package net.lanbevel.mod.chat.menu;

import net.lanbevel.api.graphics.ResourceLocation;

public interface IChatMenuOption {
  String getText();

  ResourceLocation getIcon();

  IChatMenuListener getListener();
}
