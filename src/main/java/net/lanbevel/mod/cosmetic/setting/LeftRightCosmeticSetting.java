/*
 * Two-way LEFT/RIGHT placement setting for a cosmetic, stored as the string option "rightPos".
 * Each entry point re-reads that option into rightState. The dropdown writes the choice back and
 * hands the cosmetic's item to updateOptions. applyTransform uses the flag to choose the X
 * translation.
 */
package net.lanbevel.mod.cosmetic.setting;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.selection.SlimDropdownComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

public class LeftRightCosmeticSetting extends AbstractCosmeticSettings {
  /**
   * X translation written into the transform when the right side is chosen.
   */
  public final int rightPos;
  public boolean rightState;
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

  protected LeftRightCosmeticSetting(OBJCosmetic cosmetic, int rightPos) {
    super(cosmetic);
    this.rightPos = rightPos;
  }

  @Override
  public void update(Item item) {
    ItemOption yOption = this.option();
    // An empty stored value counts as left. Otherwise Boolean.parseBoolean decides, so any text
    // other than "true" (ignoring case) also means left.
    if (String.valueOf(yOption.value()).isEmpty()) this.rightState = false;
    else
      this.rightState = Boolean.parseBoolean(String.valueOf(yOption.value()));
  }

  public void check() {
    ItemOption yOption = this.option();

    if (String.valueOf(yOption.value()).isEmpty()) this.rightState = false;
    else
      this.rightState = Boolean.parseBoolean(String.valueOf(yOption.value()));
  }

  @Override
  public SettingsComponent component() {
    ItemOption yOption = option();
    if (String.valueOf(yOption.value()).isEmpty()) this.rightState = false;
    else
      this.rightState = Boolean.parseBoolean(String.valueOf(yOption.value()));

    return new SlimDropdownComponent(
            MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-position"),
            null,
            new String[]{"LEFT", "RIGHT"},
            rightState ? 1 : 0,

              changedIndex -> {
                  // Index 1 is RIGHT, matching the order of the options array.
                  rightState = changedIndex == 1;
                  option().value("" + rightState);
                    // After the option changes, the cosmetic's item goes back through
                    // updateOptions.
                    cosmetic.updateOptions(cosmetic.getItem());

              }
    );
  }

  @Override
  public ItemOption option() {
    // When the option is missing it is created from the current rightState, which starts false, so
    // a fresh cosmetic begins on the left.
    return this.cosmetic.getOrCreateOption("rightPos", String.valueOf(rightState));
  }

  private float defaultRightPos = 0.0F;

  private boolean inited;

  @Override
  public ModelTransform applyTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
      if (!inited) {
          defaultRightPos = model.translate[0];
          inited = true;
      }

    ItemOption yOption = this.option();
    if (String.valueOf(yOption.value()).isEmpty()) this.rightState = false;
    else this.rightState = Boolean.parseBoolean(String.valueOf(yOption.value()));


    // Right overwrites X with rightPos, so rightPos 5 gives x = 5 whatever the incoming x was.
    // Left puts back the model's own X translation.
    if (this.rightState) defaultTransform.translate[0] = this.rightPos;
    else defaultTransform.translate[0] = model.translate[0];

    return defaultTransform;
  }

  public static LeftRightCosmeticSetting of(OBJCosmetic cosmetic, int rightPos) {
    return new LeftRightCosmeticSetting(cosmetic, rightPos);
  }
}
