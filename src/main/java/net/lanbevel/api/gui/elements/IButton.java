/*
 * Describes a button widget with a label, enabled and displayed flags, hover state and an ordered
 * list of click listeners. Several setters default to doing nothing, so implementations may ignore
 * tick disabling, text colour or custom fonts.
 */
package net.lanbevel.api.gui.elements;

import java.util.List;

import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;

public interface IButton extends IWidget {

  String getLabel();

  void setLabel(String newLabel);

  boolean isEnabled();

  void setEnabled(boolean newValue);

  boolean isDisplayed();

  void setDisplayed(boolean newValue);

  boolean isHovered();

  /**
   * Plays the click sound through the injected SoundHandler; IWidget.handleMouseClick calls it
   * before onClick.
   */
  default void playClickSound() {
    LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();
  }

  void onClick();

  default void setDisabledForTicks(int ticks) {

  }

  default void setTextColor(int textColor) {

  }

  List<ButtonClickListener> getClickListeners();

  void setClickListener(ButtonClickListener newClickListener, int index);

  void addClickListener(ButtonClickListener newClickListener);

  void removeClickListener(ButtonClickListener listener);

  default void setCustomFont(Fonts fonts) {

  }

}
