/*
 * Measures and draws a score list for the current world's objective, or for a two-entry
 * placeholder built on the fly when there is none. getScores filters, caps and sorts the entries,
 * and getTextWidth finds the widest line. The width, height and render methods share that width
 * and the font's row height, so the measured size matches the drawn area. Rows are drawn bottom-up
 * starting from the lowest score, and the title band is added above the last row.
 */
package net.lanbevel.mod.version_specific.minecraft;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_8646;
import net.minecraft.class_9011;
import net.minecraft.class_9015;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.minecraft.MinecraftScoreboard;
import net.lanbevel.mod.version_specific.graphics.GuiGraphicsAccessor;

@Singleton
public class DefaultMinecraftScoreboard implements MinecraftScoreboard {

  private final class_310 minecraft;
  private final IDrawHelper drawHelper;
  private final IGLUtil glUtil;
  /**
   * Its field_2000 serves as the row height in every layout calculation here.
   */
  private final class_327 fontRenderer;

  @Override
  public boolean isScoreboardAvailable() {
    // True only for a real world objective; the other public methods substitute the placeholder
    // instead of failing on null.
    return this.getWorldObjective() != null;
  }

  @Override
  public int getScoreboardWidth(boolean renderScores) {
    class_266 objective = this.getObjectiveToRender();
    Collection<class_9011> scores = this.getScores(objective);
    int textWidth = this.getTextWidth(objective, scores, renderScores);
    // Two pixels of padding sit on each side of the text: rows span from x to x + 4 + textWidth in
    // renderScoreboard.
    return 4 + textWidth;
  }

  @Override
  public int getScoreboardHeight() {
    class_266 objective = this.getObjectiveToRender();
    Collection<class_9011> scores = this.getScores(objective);
    // One row per score, one title row, and one pixel for the strip under the title. With 2 scores
    // and row height 9 this gives 3 * 9 + 1 = 28, the same span renderScoreboard covers from y to
    // bottomY.
    return (scores.size() + 1) * this.fontRenderer.field_2000 + 1;
  }

  @Override
  public void renderScoreboard(
      double x, double y, float scale, boolean renderScores, boolean backgroundDeactivated) {
    this.glUtil.disableBlend();

    class_266 objective = this.getObjectiveToRender();
    class_269 scoreboard = objective.method_1117();
    Collection<class_9011> scores = this.getScores(objective);

    this.glUtil.pushMatrix();
    // Translating to (x, y), scaling, then translating back scales the drawing around (x, y), so
    // the top-left corner stays in place for any scale.
    this.glUtil.translate((float) x, (float) y, 0.0F);
    this.glUtil.scale(scale, scale, scale);
    this.glUtil.translate((float) -x, (float) -y, 0.0F);
    this.glUtil.color(1.0F, 1.0F, 1.0F, 1.0F);

    int textWidth = this.getTextWidth(objective, scores, renderScores);
    int topY = scores.size() + 1;
    // With y = 0, row height 9 and 2 scores, bottomY = 0 + 9 * 3 + 1 = 28.
    double bottomY = y + this.fontRenderer.field_2000 * topY + 1.0D;

    int scoreCount = 0;
    double scoreX = x + 2.0D;

    // Score rows use the 0.3 background and the title band uses the 0.4 one.
    int regularBackground = this.minecraft.field_1690.method_19345(0.3F);
    int topBackground = this.minecraft.field_1690.method_19345(0.4F);

    for (class_9011 score : scores) {
      ++scoreCount;

      class_268 scoreTeam = scoreboard.method_1164(score.comp_2127());
      class_5250 scoreComponent = class_268.method_1142(scoreTeam, score.method_55387());

      // The first, lowest-valued score lands in the bottom row. With bottomY 28 and row height 9,
      // the two rows start at 19 and 10.
      double scoreY = bottomY - scoreCount * this.fontRenderer.field_2000;
      double rightScoreX = x + 4.0D + textWidth;

      if (!backgroundDeactivated) {
        this.drawHelper.drawRect(
            scoreX - 2.0D, scoreY, rightScoreX, scoreY + this.fontRenderer.field_2000, regularBackground);
      }
      class_332 graphics = new GuiGraphicsAccessor().guiGraphics();
      graphics.method_27535(this.fontRenderer, scoreComponent, (int) scoreX, (int) scoreY, -1);
      if (renderScores) {
        // The value is right-aligned so that it ends at rightScoreX; its measured width includes
        // the §c prefix.
        String scoreValue = "§c" + score.comp_2128();
        graphics.method_25303(
            this.fontRenderer, scoreValue, (int) (rightScoreX - this.fontRenderer.method_1727(scoreValue)), (int) scoreY, -1);
      }

      // After the last (topmost) row, the title band, a one-pixel strip and the title are added
      // above it. In the example the band spans 0 to 9, the strip spans 9 to 10, and the title
      // sits at 1. With no scores the loop never runs, so neither rows nor title are drawn.
      if (scoreCount == scores.size()) {
        if (!backgroundDeactivated) {
          this.drawHelper.drawRect(
              scoreX - 2.0D,
              scoreY - this.fontRenderer.field_2000 - 1.0D,
              rightScoreX,
              scoreY - 1.0D,
              topBackground);
          this.drawHelper.drawRect(
              scoreX - 2.0D, scoreY - 1.0D, rightScoreX, scoreY, regularBackground);
        }

        // Both widths are halved by integer division, so odd widths round down when centring.
        graphics.method_27535(this.fontRenderer, objective.method_1114(),
            (int) (scoreX + textWidth / 2 - this.fontRenderer.method_27525(objective.method_1114()) / 2),
            (int) (scoreY - this.fontRenderer.field_2000), -1);
      }

    }

    // Pops the matrix pushed before the loop, which undoes the translate and scale.
    this.glUtil.popMatrix();
  }

  /**
   * Drops entries whose comp_2127 starts with "#". Only the last 15 in the collection's order are
   * kept, so with 20 entries the first 5 are skipped. The rest are sorted ascending by comp_2128
   * and returned as an unmodifiable list.
   */
  private Collection<class_9011> getScores(class_266 scoreObjective) {
    Collection<class_9011> scores = scoreObjective.method_1117().method_1184(scoreObjective);
    List<class_9011> filteredScores = scores.stream()
        .filter(score -> !score.comp_2127().startsWith("#")).collect(Collectors.toList());
    if (filteredScores.size() > 15) {
      scores = Lists.newArrayList(Iterables.skip(filteredScores, filteredScores.size() - 15));
    } else {
      scores = filteredScores;
    }

    return scores.stream().sorted(
        (first, second) -> first.comp_2128() - second.comp_2128()
    ).toList();
  }

  /**
   * Builds a new scoreboard on every call, titled "Scoreboard" with entries valued 1 and 2. This
   * gives measuring and drawing data to work with when the world offers no objective.
   */
  private class_266 getDummyObjective() {
    class_269 scoreboard = new class_269();
    class_5250 displayName = class_2561.method_43470("Scoreboard").method_10862(
        class_2583.field_24360.method_27703(class_5251.method_27718(class_124.field_1060))
    );
    class_266 scoreObjective = new class_266(scoreboard, "objective", class_274.field_1468,
        displayName, class_274.class_275.field_1472, false, null);

    scoreboard.method_1180(class_9015.method_55422("Score 1"), scoreObjective)
        .method_55410(1);
    scoreboard.method_1180(class_9015.method_55422("Score 2"), scoreObjective)
        .method_55410(2);
    return scoreObjective;
  }

  private class_266 getObjectiveToRender() {
    class_266 objective = this.getWorldObjective();

    if (objective == null) {
      objective = this.getDummyObjective();
    }
    return objective;
  }

  /**
   * Starts from the title width and widens to the longest line. With renderScores, each line also
   * counts ": " and the value's digits: a name of 30 + ": " of 6 + "12" of 12 = 48, against a
   * title of 50, gives 50.
   */
  private int getTextWidth(class_266 objective, Collection<class_9011> scores,
      boolean renderScores) {
    int textWidth = this.fontRenderer.method_27525(objective.method_1114());
    int scorePrefixWidth = this.fontRenderer.method_1727(": ");

    for (class_9011 score : scores) {
      class_268 scoreplayerteam = objective.method_1117().method_1164(score.comp_2127());
      class_5250 scoreComponent = class_268.method_1142(scoreplayerteam,
          class_2561.method_43470(score.comp_2127()));

      int lineWidth = this.fontRenderer.method_27525(scoreComponent);
      if (renderScores) {
        lineWidth += scorePrefixWidth + this.fontRenderer.method_1727(String.valueOf(score.comp_2128()));
      }
      textWidth = Math.max(textWidth, lineWidth);
    }
    return textWidth;
  }

  /**
   * Returns null when field_1687 is null. Otherwise it first tries the slot derived from the
   * player's team via method_1202. It falls back to field_45157 when there is no team or that slot
   * holds nothing.
   */
  private class_266 getWorldObjective() {
    if (this.minecraft.field_1687 == null) {
      return null;
    }

    class_269 scoreboard = this.minecraft.field_1687.method_8428();
    class_266 Objective = null;
    class_268 scoreplayerteam = scoreboard.method_1164(this.minecraft.field_1724.method_5820());

    if (scoreplayerteam != null) {
      Objective = scoreboard.method_1189(class_8646.method_52622(scoreplayerteam.method_1202()));
    }

    return Objective != null
        ? Objective
        : scoreboard.method_1189(class_8646.field_45157);
  }

  @Inject
  public DefaultMinecraftScoreboard(class_310 minecraft, IDrawHelper drawHelper,
      IGLUtil glUtil, class_327 fontRenderer) {
    this.minecraft = minecraft;
    this.drawHelper = drawHelper;
    this.glUtil = glUtil;
    this.fontRenderer = fontRenderer;
  }
}
