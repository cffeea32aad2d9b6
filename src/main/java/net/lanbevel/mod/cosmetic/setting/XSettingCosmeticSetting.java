/*
 * Slider setting that shifts a cosmetic along X, stored as option "xPos" with downLimit as its
 * default. applyTransform re-reads the option on every call. It returns a new transform offset by
 * the stored value minus downLimit, so the default value leaves X unchanged.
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

public class XSettingCosmeticSetting extends AbstractCosmeticSettings {
  private final int downLimit;
  private final int upLimit;
  private int x;

  public XSettingCosmeticSetting(OBJCosmetic cosmetic, int downLimit, int upLimit) {
    super(cosmetic);
    this.downLimit = downLimit;
    this.upLimit = upLimit;
  }

  @Override
  public void update(Item item) {
    ItemOption xOption = this.option();
    this.x = this.cosmetic.getOptionValue(xOption, this.downLimit);
  }

  @Override
  public SettingsComponent component() {
    ItemOption xOption = this.option();
    // The slider range runs from 0, not downLimit, up to upLimit. Its starting value falls back to
    // downLimit when the option is unset.
    return DefaultCosmeticSettings.createXSliderWithMinMax(xOption, this.cosmetic, 0, this.upLimit, this.cosmetic.getOptionValue(xOption, this.downLimit));
  }

  @Override
  public ItemOption option() {
    return this.cosmetic.getOrCreateOption("xPos", String.valueOf(this.downLimit));
  }

  @Override
  public ModelTransform applyTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
    this.x = this.cosmetic.getOptionValue(this.option(),this.downLimit);

    float[] translate = defaultTransform.translate;
    // With downLimit 2 and a stored x of 5, X grows by 3. Y and Z are copied into a new array, so
    // the incoming transform is not modified.
    return new ModelTransform(new float[] { translate[0] + this.x - this.downLimit, translate[1], translate[2] });
  }

  public static XSettingCosmeticSetting of(OBJCosmetic cosmetic, int downLimit, int upLimit) {
    return new XSettingCosmeticSetting(cosmetic, downLimit, upLimit);
  }
}
