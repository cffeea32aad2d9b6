/*
 * Looks up the default gui listeners for a screen type and attaches them to a Minecraft screen.
 */
package net.lanbevel.api.gui;

import java.util.List;

import net.lanbevel.api.gui.minecraft.IGuiListener;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;

public interface IGuiListenerRegistry {

  List<IGuiListener> getDefaultGuiListeners(Class<?> type);

  void applyTo(Class<?> type, IMinecraftScreen screen);
}
