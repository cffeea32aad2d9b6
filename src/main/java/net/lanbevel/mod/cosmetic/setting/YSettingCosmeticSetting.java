/*
 * Slider setting that shifts a cosmetic along Y, stored as option "yPos" with downLimit as its
 * default. applyTransform re-reads the option on every call. It returns a new transform offset by
 * the stored value minus downLimit, so the default value leaves Y unchanged.
 */
package net.lanbevel.mod.cosmetic.setting;

import net.lanbevel.mod.cosmetic.DefaultCosmeticSettings;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

public class YSettingCosmeticSetting extends AbstractCosmeticSettings {
  private final int downLimit;
  private final int upLimit;
  private int y;

  public YSettingCosmeticSetting(OBJCosmetic cosmetic, int downLimit, int upLimit) {
    super(cosmetic);
    this.downLimit = downLimit;
    this.upLimit = upLimit;
  }

  @Override
  public void update(Item item) {
    ItemOption yOption = this.option();
    this.y = this.cosmetic.getOptionValue(yOption, this.downLimit);
  }

  @Override
  public SettingsComponent component() {
    ItemOption yOption = this.option();
    // The slider range runs from 0, not downLimit, up to upLimit. Its starting value falls back to
    // downLimit when the option is unset.
    return DefaultCosmeticSettings.createYSliderWithMinMax(yOption, this.cosmetic, 0, this.upLimit, this.cosmetic.getOptionValue(yOption, this.downLimit));
  }

  @Override
  public ItemOption option() {
    return this.cosmetic.getOrCreateOption("yPos", String.valueOf(this.downLimit));
  }

  @Override
  public ModelTransform applyTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
    this.y = this.cosmetic.getOptionValue(this.option(),this.downLimit);

    float[] translate = defaultTransform.translate;
    // With downLimit 4 and a stored y of 1, Y drops by 3. X and Z are copied into a new array, so
    // the incoming transform is not modified.
    return new ModelTransform(new float[] { translate[0], translate[1] + this.y - this.downLimit, translate[2] });
  }

  public static YSettingCosmeticSetting of(OBJCosmetic cosmetic, int downLimit, int upLimit) {
    return new YSettingCosmeticSetting(cosmetic, downLimit, upLimit);
  }
}
