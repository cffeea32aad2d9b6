package net.lanbevel.api.event.gui;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.event.Event;

/**
 * Posted when a screen is about to be opened.
 */
@Getter
@Setter
@AllArgsConstructor
public class GuiOpenEvent extends Event {

  /**
   * The screen about to open: a Minecraft screen or a mod Gui; a handler may replace it.
   */
  private Object gui;

}
