/*
 * Pairs a font with an ordered list of colored text pieces; both factories reject null arguments,
 * and the string variant splits the text into one piece per space-separated word.
 */
package net.lanbevel.popup.api.text;

import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@Getter
@Setter
@NoArgsConstructor
public class PopUpText {
  private PopUpFont customFont;
  private List<PopUpTextComponent> textComponents;

  public static PopUpText of(PopUpFont customFont, List<PopUpTextComponent> textComponents) {
    Objects.requireNonNull(customFont);
    Objects.requireNonNull(textComponents);

    return new PopUpText(customFont, textComponents);
  }

  /**
   * Every word gets the same color; "Hi there" becomes two components, "Hi" and "there".
   */
  public static PopUpText of(String text, PopUpFont font, int textColor) {
    Objects.requireNonNull(text);
    Objects.requireNonNull(font);

    return new PopUpText(font, PopUpTextComponent.splitWords(text, textColor));
  }
}
