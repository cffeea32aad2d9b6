/*
 * Base for setting handlers that read a stored item option, build a settings UI component for it,
 * and adjust a model transform when rendering. Subclasses act on the cosmetic held here.
 */
package net.lanbevel.mod.cosmetic.setting;

import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

public abstract class AbstractCosmeticSettings {
  protected OBJCosmetic cosmetic;

  protected AbstractCosmeticSettings(OBJCosmetic cosmetic) {
    this.cosmetic = cosmetic;
  }

  public void init() {
  }

  public abstract void update(Item item);

  public abstract SettingsComponent component();

  public abstract ItemOption option();

  public abstract ModelTransform applyTransform(Model model, ModelLimb limb, ModelTransform defaultTransform);

  /**
   * Rebinds the cosmetic first, so the subclass update reads its options from the new cosmetic.
   */
  public void update0(OBJCosmetic cosmetic, Item item) {
    this.cosmetic = cosmetic;
    update(item);
  }
}
