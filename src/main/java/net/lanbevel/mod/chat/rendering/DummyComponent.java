/*
 * An immutable pair of text and an untyped style object.
 */
package net.lanbevel.mod.chat.rendering;

import lombok.Getter;

public class DummyComponent {

  @Getter
  private final String text;
  @Getter
  private final Object style;

  public DummyComponent(String text, Object style) {
    this.text = text;
    this.style = style;
  }
}
