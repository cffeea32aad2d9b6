/*
 * Describes a text field widget: its text, focus, length limit, masking, colours, key filtering,
 * validity flag, and numeric-only or centered modes. Two default methods draw a title just above
 * the widget's top edge, using either the draw helper or a chosen font.
 */
package net.lanbevel.api.gui.elements;

import java.util.List;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.font.Fonts;

public interface ITextField extends IWidget {

  String getFieldText();

  void setFieldText(String fieldText);

  boolean isFocusedTextField();

  void setFocusedTextField(boolean focusedTextField);

  void setBackgroundDrawing(boolean backgroundDrawing);

  void setStringLength(int stringLength);

  void setCensored(boolean censored);

  void setCustomBackgroundColor(int customBackgroundColor);

  void setCustomTextColor(int customTextColor);

  void setCustomRectLineColor(int customRectLineColor);

  void setCustomRectLineWidth(float customRectLineWidth);

  void setFilteredKeyCodes(List<KeyCode> keyCodes);

  void setAllowingKeyTyped(boolean allowingKeyTyped);

  void setTextValid(boolean value);

  boolean isTextValid();

  default void setCustomTitleText(String title, IDrawHelper drawHelper, float textScale) {
    float widgetX = getWidgetX();
    float widgetY = getWidgetY();

    // Places the title 2 units plus ten scaled units above the widget; at scale 1 that is 12 above
    // getWidgetY.
    drawHelper.drawScaledString(title, widgetX, widgetY - 2 - 10 * textScale, -1, textScale, false, false);
  }

  default void setCustomTitleText(String title, float textScale, Fonts fonts) {
    float widgetX = getWidgetX();
    float widgetY = getWidgetY();

    // Raises the title by the font height times the scale, so its bottom meets the widget's top.
    fonts.renderer().drawScaledString(title, widgetX, widgetY - (fonts.renderer().getFontHeight() * textScale), -1, textScale);
  }

  void setOnlyNumbers(boolean numbers);

  void setCentered(boolean centered);

  default void setPlaceholder(String text) {
    
  }
}
