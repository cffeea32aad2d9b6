package net.lanbevel.api.gui.elements.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class CustomFontTextFieldBackendTest {

  private static final int BACKSPACE = 259;
  private static final int DELETE = 261;
  private static final int LEFT = 263;
  private static final int HOME = 268;
  private static final int KEY_A = 65;
  private static final int CONTROL = 2;

  private final CustomFontTextFieldBackend field = new CustomFontTextFieldBackend(0, 0, 100, 20);

  private void type(String text) {
    for (char c : text.toCharArray()) {
      field.textboxKeyTyped(c, 0);
    }
  }

  @Test
  void typingAndEditingAtTheCursor() {
    field.setFocused(true);
    type("helo");
    field.keyPressed(LEFT, 0, 0);
    type("l");
    field.keyPressed(HOME, 0, 0);
    field.keyPressed(DELETE, 0, 0);
    type("H");

    assertEquals("Hello", field.getText());
    assertEquals(1, field.getCursorPosition());
  }

  @Test
  void selectAllThenTypingReplacesTheText() {
    field.setFocused(true);
    type("old");
    field.keyPressed(KEY_A, 0, CONTROL);
    type("n");
    field.keyPressed(BACKSPACE, 0, 0);
    field.keyPressed(BACKSPACE, 0, 0);

    assertEquals("", field.getText());
  }

  @Test
  void maximumLengthCutsTextAndInput() {
    field.setFocused(true);
    field.setText("abcdef");
    field.setMaxStringLength(4);
    type("g");

    assertEquals("abcd", field.getText());
  }

  @Test
  void unfocusedFieldAndControlCharactersTypeNothing() {
    assertFalse(field.textboxKeyTyped('a', 0));
    field.setFocused(true);
    assertFalse(field.textboxKeyTyped('§', 0));
    assertFalse(field.textboxKeyTyped('\n', 0));

    assertEquals("", field.getText());
  }
}
