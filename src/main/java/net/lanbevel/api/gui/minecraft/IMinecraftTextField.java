package net.lanbevel.api.gui.minecraft;

/**
 * Lets mod code read and censor a Minecraft text field.
 */
public interface IMinecraftTextField {

  /**
   * Sets the textfield censored.
   *
   * @param censored if the textfield should be censored.
   */
  void setCensoredInternal(boolean censored);

  /**
   * @return the maximum string length of this textfield.
   */
  int getMaxStringLengthMod();

  /**
   * @return the current field line offset. This is needed to
   *        allow to render long texts.
   */
  int getFieldLineScrollOffset();

  /**
   * Returns the current input text of the textfield.
   *
   * @return the field text of the textfield.
   */
  String getFieldText();
}
