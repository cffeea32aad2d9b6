/*
 * Holds one city-build category and lazily builds its indented, bullet-prefixed label from the
 * message repository, caching it for width measurement and drawing.
 */
package net.lanbevel.mod.serverwert.citybuild;

import lombok.Builder;
import lombok.Getter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;

@Getter
public class CityBuildTree {

  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

  private final CityBuildCategory cityBuildCategory;

  private String plainText;

  public CityBuildTree(CityBuildCategory cityBuildCategory) {
    this.cityBuildCategory = cityBuildCategory;
    this.plainText = "";
  }

  public float maxWidth(int dimension, float scale) {
    // Here the width is measured unscaled and then multiplied by scale, unlike CategoryTree, which
    // passes scale to the font renderer.
    return DRAW_HELPER.getStringWidth(this.plainText(dimension)) * scale;
  }

  public String plainText(float dimension) {
    // Any non-null plainText, including the empty string set by the one-argument constructor, is
    // returned as is; the first call's dimension fixes the indent.
    if(plainText == null) {
      StringBuilder emptyText = new StringBuilder();

      for (int i = 0; i < dimension; i++) {
        emptyText.append("  ");
      }

      // Dimension 1 gives two spaces, then "» " and the message found for the category's key.
      this.plainText = emptyText + "» " + MESSAGE_REPOSITORY.find(this.cityBuildCategory.getTranslatedMessage());

      return plainText;
    } else {
      return plainText;
    }
  }

  @Builder
  public CityBuildTree(CityBuildCategory cityBuildCategory, String plainText) {
    this.cityBuildCategory = cityBuildCategory;
    this.plainText = plainText;
  }

}
