package net.lanbevel.api.gui;

import net.lanbevel.api.gui.elements.ButtonClickListener;
import net.lanbevel.api.gui.elements.CustomFontTextField;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.IScalableButton;
import net.lanbevel.api.gui.elements.IScalableTextField;
import net.lanbevel.api.gui.elements.TitleWidget;
import net.lanbevel.api.gui.elements.button.DefaultModButton;
import net.lanbevel.api.gui.elements.button.shop.ShopActionButton;
import net.lanbevel.api.gui.elements.button.shop.ShopCategoryButton;
import net.lanbevel.api.gui.elements.button.shop.ShopCategoryDailyButton;
import net.lanbevel.mod.font.Fonts;

/**
 * Creates gui widgets
 */
public interface IWidgetFactory {

  /**
   * Creates a text field smaller meant for boxing.
   * @param x the start x position of the text field
   * @param y the start y position of the text field
   * @param width the end x position of the text field
   * @param height the end y position of the text field
   * @return the text field
   */
  default IScalableTextField createBoxedTextField(int x, int y, int width, int height, String text) {
    // Here width and height are end coordinates, converted to sizes before delegating; e.g. x 10,
    // width 110 gives a field 100 wide.
    return createDefaultTextField(x, y, width - x, height - y, text);
  }

  /**
   * Creates a title widget.
   * @param text the title text
   * @param x the x position of the title
   * @param y the y position of the title
   * @param width the width of the title
   * @param backgroundColor the background color of the title
   * @return title
   */
  default TitleWidget createTitleWidget(String text, float x, float y, int width, int backgroundColor) {
    return new TitleWidget(text, x, y, width, backgroundColor);
  }

  /**
   * Creates a scalable text field.
   * @param x the start x position of the text field
   * @param y the start y position of the text field
   * @param width the end x position of the text field
   * @param height the end y position of the text field
   * @return the text field
   */
  IScalableTextField createDefaultTextField(int x, int y, int width, int height, String text);


  /**
   * Creates a shop action button.
   * @param x x position of the button
   * @param y y position of the button
   * @param width width of the button
   * @param height of the button
   * @param text the text of the button
   * @param buttonClickListener what the button should do if clicked
   * @param shopActionEnabled if you can click on the button
   * @param textScale to adjust the text scale
   * @return action button
   */
  default IButton createShopActionButton(float x, float y, float width, float height, String text, ButtonClickListener buttonClickListener, boolean shopActionEnabled, float textScale, Fonts fonts) {
    // The listener is added before the enabled state is set; shopActionEnabled decides whether
    // clicks are accepted.
    ShopActionButton shopActionButton = new ShopActionButton(text, x, y, width, height, textScale, fonts);
    shopActionButton.addClickListener(buttonClickListener);
    shopActionButton.setEnabled(shopActionEnabled);
    return shopActionButton;
  }

  /**
   * Creates a scalable mod button.
   * @param startX x position of the button
   * @param startY y position of the button
   * @param endX width of the button
   * @param endY of the button
   * @param text the text of the button
   * @param buttonClickListener what the button should do if clicked
   * @return mod button
   */
  default IScalableButton createModButton(float startX, float startY, float endX, float endY, String text, ButtonClickListener buttonClickListener) {
    // Takes start and end corners, not a size, despite the parameter docs.
    return new DefaultModButton(text, startX, startY, endX, endY, buttonClickListener);
  }

  /**
   * Same as the overload above with an extra outline size around the button.
   */
  default IScalableButton createModButton(float startX, float startY, float endX, float endY, float extraOutlineSize, String text, ButtonClickListener buttonClickListener) {
    return new DefaultModButton(text, startX, startY, endX, endY, extraOutlineSize, buttonClickListener);
  }

  default IButton createShopCategoryButton(float x, float y, float width, float height, String title, ButtonClickListener buttonClickListener, boolean isCurrentlySelected, Fonts fonts) {
    ShopCategoryButton button = new ShopCategoryButton(title, x, y, width, height, fonts);
    // The selection flag is passed through as the enabled state of the button.
    button.setEnabled(isCurrentlySelected);
    button.addClickListener(buttonClickListener);
    return button;
  }

  default IButton createShopCategoryNewButton(float x, float y, float width, float height, String title, ButtonClickListener buttonClickListener, boolean isCurrentlySelected) {
    // Unlike the other category button, this one takes no font.
    ShopCategoryDailyButton newButton = new ShopCategoryDailyButton(title, x, y, width, height);
    newButton.addClickListener(buttonClickListener);
    newButton.setEnabled(isCurrentlySelected);
    return newButton;
  }

  default IScalableTextField createCustomFontTextField(int x, int y, int width, int height, String currentText, Fonts fonts) {
    // Text is set before the font is configured.
    CustomFontTextField customFontTextField = new CustomFontTextField(x, y, width, height);
    customFontTextField.setText(currentText);
    customFontTextField.configureFont(fonts);
    return customFontTextField;
  }
}
