/*
 * One run of text with an integer color code, plus helpers that build a single component or split
 * a string into word components.
 */
package net.lanbevel.popup.api.text;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@Getter
@Setter
@NoArgsConstructor
public class PopUpTextComponent {
  private String text;
  private int colorCode;

  public static List<PopUpTextComponent> splitWords(String text, int colorCode) {
    // Splitting on single spaces keeps empty pieces between repeated or leading spaces, so "a  b"
    // gives "a", "", "b", while trailing empty pieces are dropped.
    String[] parts = text.split(" ");
    List<PopUpTextComponent> out = new ArrayList<>();
    for (String part : parts)
      out.add(of(part, colorCode));

    return out;
  }

  public static PopUpTextComponent of(String text, int colorCode) {
    return new PopUpTextComponent(text, colorCode);
  }
}
