package net.lanbevel.mod.font;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Place and size of one character in a font atlas, in atlas pixels.
 */
@Getter
@AllArgsConstructor
public class CharacterData {

  private final float x;
  private final float y;
  private final float width;
  private final float height;
}
