/*
 * Shows a class_408 built from the given default text, using the IGuiFactory fetched from the
 * LanbeVel injector on each call.
 */
package net.lanbevel.mod.version_specific.chat;

import net.minecraft.class_408;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.IChatGui;

public class ChatGui implements IChatGui
{
  @Override
  public void openChatGui(String defaultText)
  {
    LanbeVel.getInjector().getInstance(IGuiFactory.class).displayGui(new class_408(defaultText));
  }
}
