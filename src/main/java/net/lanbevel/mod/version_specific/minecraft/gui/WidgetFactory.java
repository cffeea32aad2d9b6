/*
 * Creates DefaultTextField instances using the class_327 font supplied by Guice constructor
 * injection.
 */
package net.lanbevel.mod.version_specific.minecraft.gui;

import com.google.inject.Inject;

import net.minecraft.class_327;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.IScalableTextField;

public class WidgetFactory implements IWidgetFactory {

  private final class_327 fontRenderer;

  @Override
  public IScalableTextField createDefaultTextField(
      int x, int y, int widthIn, int heightIn, String currentText) {
    // Built with an empty message, then given currentText through setFieldText so the field opens
    // showing that text.
    DefaultTextField defaultTextField = new DefaultTextField(fontRenderer, x, y, widthIn, heightIn, "");
    defaultTextField.setFieldText(currentText);
    return defaultTextField;
  }

  @Inject
  public WidgetFactory(class_327 fontRenderer) {
    this.fontRenderer = fontRenderer;
  }
}
