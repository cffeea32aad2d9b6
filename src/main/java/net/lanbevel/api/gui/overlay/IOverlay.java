package net.lanbevel.api.gui.overlay;

import java.util.List;

import net.lanbevel.api.gui.elements.IWidget;

/**
 * The overlay interface is there to have the same methods between
 * {@link net.lanbevel.api.gui.Gui} and {@link GuiOverlay} because both need certain methods.
 * Since {@link MinecraftScreenOverlay} also implements {@link IOverlay}
 * there are also class based near copies of all those methods again.
 */
public interface IOverlay {

  /**
   * Implementations add to a plain list, so adding the same widget twice makes it draw and receive
   * input twice.
   */
  void addWidget(IWidget widget);

  /**
   * Removes only the first occurrence of the widget.
   */
  void removeWidget(IWidget widget);

  List<IWidget> getWidgets();

}
