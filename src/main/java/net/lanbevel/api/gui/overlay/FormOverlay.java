/*
 * A centred modal form with an optional title, word-wrapped description, labelled text fields and
 * a submit button. initOverlay computes the layout and creates one text field per entry in
 * textFields, in the same order. Each frame, drawScreen draws the labels, copies every field's
 * text into currentInputs, runs each field's validator, tints invalid fields red and enables
 * submit only when all of them pass. Submitting clears the overlay and hands currentInputs to
 * submitConsumer.
 */
package net.lanbevel.api.gui.overlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.mod.LanbeVel;

public class FormOverlay extends GuiOverlay {

  private static final int HORIZONTAL_PADDING = 20;
  private static final int VERTICAL_PADDING = 20;
  private static final int TEXT_FIELD_LABEL_HEIGHT = 10;
  private static final int TEXT_FIELD_HEIGHT = 20;
  private static final int TEXT_FIELD_MARGIN = 10;
  private static final int BUTTON_HEIGHT = 20;
  private final IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private final IWidgetFactory widgetFactory = LanbeVel.getInjector().getInstance(IWidgetFactory.class);
  private final String title;
  private final String description;
  /**
   * Ordered label/validator pairs; index i here matches sortedTextFields and currentInputs at
   * index i.
   */
  private final List<Map.Entry<String, TextValidator>> textFields;
  private final String buttonLabel;
  private final Consumer<List<String>> submitConsumer;
  /**
   * Optional initial text per field by index; the marker "*password*" censors that field instead
   * of filling it.
   */
  private final List<String> predefinedValues;
  private final List<String> descriptionLinesToRender = new ArrayList<>();
  private final List<ITextField> sortedTextFields = new ArrayList<>();
  /**
   * Refilled every frame by drawScreen. submitConsumer receives this list itself, not a copy.
   */
  private final List<String> currentInputs = new ArrayList<>();
  private IButton submitButton;
  private int overlayWidth;
  private int overlayHeight;
  private int x;
  private int y;

  public FormOverlay(String title, String description, List<Map.Entry<String, TextValidator>> textFields,
                     String buttonLabel, Consumer<List<String>> submitConsumer) {
    this.title = title;
    this.description = description;
    this.textFields = textFields;
    this.buttonLabel = buttonLabel;
    this.submitConsumer = submitConsumer;
    // This constructor has no predefined values, so every field starts empty.
    this.predefinedValues = new ArrayList<>();
  }

  @Override
  public void initOverlay(Gui gui) {

    this.overlayWidth = gui.getWidth() / 2;

    descriptionLinesToRender.clear();

    if (description != null) {
      // Wraps the description to the inner width, the half-screen width minus 20 px padding on
      // each side.
      descriptionLinesToRender.addAll(drawHelper.listFormattedStringToWidth(description, overlayWidth - 2 * HORIZONTAL_PADDING));
    }

    // For a title, two description lines and two fields: 40 + 15 + 20 + 10 + 2 * 40 + 20 = 185.
    this.overlayHeight = (VERTICAL_PADDING * 2) +
        (title != null ? 15 : 0) +
        (descriptionLinesToRender.size() * 10) +
        (!textFields.isEmpty() ? TEXT_FIELD_MARGIN : 0) +
        (textFields.size() * (TEXT_FIELD_HEIGHT + TEXT_FIELD_LABEL_HEIGHT + TEXT_FIELD_MARGIN)) +
        BUTTON_HEIGHT;

    x = gui.getWidth() / 2 - overlayWidth / 2;
    y = gui.getHeight() / 2 - overlayHeight / 2;

    sortedTextFields.clear();

    //Starting y position
    int textFieldY = y + VERTICAL_PADDING +
        (title != null ? 15 : 0) +
        (descriptionLinesToRender.size() * 10) +
        TEXT_FIELD_MARGIN +
        TEXT_FIELD_LABEL_HEIGHT;

    int i = 0;
    for (Map.Entry<String, TextValidator> ignored : textFields) {
      ITextField textField = widgetFactory.createDefaultTextField(x + HORIZONTAL_PADDING,
          textFieldY, overlayWidth -  2 * HORIZONTAL_PADDING, TEXT_FIELD_HEIGHT, "");
      textField.setCustomBackgroundColor(0xCC000000);

      // The index i lines up predefined values with fields; a shorter list just leaves the
      // remaining fields empty.
      if (predefinedValues.size() >= i + 1) {
        if (predefinedValues.get(i).equals("*password*")) {
          textField.setCensored(true);
        } else {
          textField.setFieldText(predefinedValues.get(i));
        }
      }
      widgets.add(textField);
      sortedTextFields.add(textField);
      textFieldY += TEXT_FIELD_HEIGHT + TEXT_FIELD_LABEL_HEIGHT + TEXT_FIELD_MARGIN;
      i++;
    }

    widgets.add(submitButton = widgetFactory.createModButton(
        x + HORIZONTAL_PADDING,
        y + overlayHeight - VERTICAL_PADDING - BUTTON_HEIGHT,
        overlayWidth - 2 * HORIZONTAL_PADDING,
        BUTTON_HEIGHT,
        buttonLabel, clickedYes -> {
      // Submission is ignored until drawScreen has filled currentInputs for every field.
      if(currentInputs.size() != textFields.size()) return;
      gui.setCurrentOverlay(null);
      submitConsumer.accept(currentInputs);
    }));

    // A small close button in the top-right corner that drops the form without calling
    // submitConsumer.
    widgets.add(widgetFactory.createModButton(x + overlayWidth - 15, y + 5, 10, 10, "x", closed -> {
      gui.setCurrentOverlay(null);
    }));
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    drawHelper.drawRect(x, y, x + overlayWidth, y + overlayHeight, 0xCC000000);

    // Walks down in the same steps initOverlay used, so each label ends up 10 px above its field.
    int currentY = y + VERTICAL_PADDING;

    if (title != null) {
      drawHelper.drawCenteredStringWithShadow(title, x + overlayWidth / 2.0f, currentY, 0xFFFFFFFF);
      currentY += 15;
    }

    for (String line : descriptionLinesToRender) {
      drawHelper.drawCenteredStringWithShadow(line, x + overlayWidth / 2, currentY, 0xFFFFFFFF);
      currentY += 10;
    }

    if (!textFields.isEmpty()) {
      currentY += TEXT_FIELD_MARGIN;
    }

    for (Map.Entry<String, TextValidator> entry : textFields) {
      drawHelper.drawString(entry.getKey(), x + HORIZONTAL_PADDING, currentY, 0xFFFFFFFF);
      currentY += TEXT_FIELD_HEIGHT + TEXT_FIELD_LABEL_HEIGHT + TEXT_FIELD_MARGIN;
    }

    this.currentInputs.clear();
    this.currentInputs.addAll(this.sortedTextFields.stream()
        .map(ITextField::getFieldText)
        .collect(Collectors.toList()));

    boolean validInput = true;

    // Runs over sortedTextFields, which initOverlay built to the same length and order as
    // textFields.
    for (int i = 0; i < sortedTextFields.size(); i++) {
      TextValidator textValidator = textFields.get(i).getValue();

      String input = currentInputs.get(i);

      if (textValidator.validate(input)) {
        this.sortedTextFields.get(i).setCustomBackgroundColor(0xCC000000);
      } else {
        this.sortedTextFields.get(i).setCustomBackgroundColor(0xCCCC0000);
        validInput = false;
      }
    }

    // Before initOverlay has created the button there is nothing to enable.
    if(submitButton == null) return;
    this.submitButton.setEnabled(validInput);
  }

  public FormOverlay(String title, String description,
                     List<Map.Entry<String, TextValidator>> textFields,
                     String buttonLabel, Consumer<List<String>> submitConsumer,
                     List<String> predefinedValues) {
    this.title = title;
    this.description = description;
    this.textFields = textFields;
    this.buttonLabel = buttonLabel;
    this.submitConsumer = submitConsumer;
    this.predefinedValues = predefinedValues;
  }

  public interface TextValidator {

    static TextValidator alwaysTrue() {
      return text -> true;
    }

    static TextValidator notEmpty() {
      // Rejects only the empty string; whitespace counts as input.
      return text -> !text.isEmpty();
    }

    boolean validate(String text);
  }
}
