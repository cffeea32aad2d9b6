/*
 * Renders the game scoreboard as a slot-bound module that uses its own scale slider rather than
 * the profile-wide scale. Width, height and drawing all go through getSlotScale. The renderScores
 * and backgroundDeactivated settings are passed straight to the scoreboard wrapper. The module
 * counts as shown in game only while the wrapper reports that a scoreboard is available.
 */
package net.lanbevel.mod.module.info;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.minecraft.MinecraftScoreboard;
import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.config.ModuleSetting;
import net.lanbevel.api.module.slot.ScoreboardSlot;
import net.lanbevel.api.module.slot.SlotModule;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;

public class ScoreboardModule extends SlotModule<ScoreboardSlot> {

  private final MinecraftScoreboard minecraftScoreboard;
  private final IGLUtil glUtil;

    private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
            .getInstance(MessageRepository.class);

  @ModuleSetting(displayName = "module-scoreboard-show-values")
  private boolean renderScores = true;

  @ModuleSetting(displayName = "module-scoreboard-deactivate-background")
  private boolean backgroundDeactivated = false;

  @ModuleSetting(
      displayName = "module-scoreboard-scaling",
      numberSettingType = ModuleSetting.NumberSettingType.SLIDER,
      numberMin = 50,
      numberMax = 150
  )
  private int scale = 100;

  @Inject
  public ScoreboardModule(
      MinecraftScoreboard minecraftScoreboard,
      IGLUtil glUtil) {

    this.minecraftScoreboard = minecraftScoreboard;
    this.glUtil = glUtil;

      // Force rendering is switched on for every instance at construction, and nothing in this
      // class switches it off.
      super.setForceRender(true);
  }

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    return MESSAGE_REPOSITORY.find("module-scoreboard");
  }

  @Override
  public double getWidth(boolean shownIngame) {
    // renderScores is passed in because the wrapper computes the width with or without the score
    // values.
    return minecraftScoreboard.getScoreboardWidth(renderScores) * getSlotScale();
  }

  @Override
  public double getHeight(boolean shownIngame) {
      return minecraftScoreboard.getScoreboardHeight() * getSlotScale();
  }

  @Override
  public void draw(
      boolean shownIngame,
      double x,
      double y,
      boolean rightBound,
      double rightX,
      ScoreboardSlot slot,
      double moduleWidth,
      double moduleHeight) {
      // The coordinates are truncated to int. The slot and the module width and height are not
      // used here.
      minecraftScoreboard.renderScoreboard((int) x, (int) y, getSlotScale(), renderScores, backgroundDeactivated);

  }

  @Override
  public ScoreboardSlot[] validSlots() {
    return ScoreboardSlot.values();
  }

  @Override
  public Class<? extends ScoreboardSlot> getSlotClass() {
    return ScoreboardSlot.class;
  }

  @Override
  public ModuleCategory getCategory() {
    return DefaultModuleCategories.GENERAL;
  }

  @Override
  public boolean isShownIngame() {
    return minecraftScoreboard.isScoreboardAvailable();
  }

  @Override
  public float getSlotScale() {
    // 100 percent gives 1, 50 gives 1/1.5, about 0.67, and 150 gives 1/0.5 = 2. The slider's range
    // therefore stays well clear of the zero divisor, which would come at 200.
    return 1F / (2F - (scale / 100F));
  }

}
