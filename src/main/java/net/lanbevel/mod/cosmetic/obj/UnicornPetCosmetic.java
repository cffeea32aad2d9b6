/*
 * Places a pet model on the left or right side, kept as the boolean item option "rightPos".
 * updateOptions reads that option into rightState, and getLimbTransform turns it into a z offset.
 * The dropdown in getSettings writes a new choice back into the option and then re-reads it.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.selection.SlimDropdownComponent;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

@CosmeticInfo(
    name = "Unicorn Pet",
    id = 768
)
public class UnicornPetCosmetic extends OBJCosmetic {

  /**
   * Mirrors the "rightPos" option. Only updateOptions and the dropdown callback change it.
   */
  private boolean rightState;

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);
    ItemOption yOption = option();
    // An empty value counts as left. Any other text is true only if Boolean.parseBoolean accepts
    // it as "true", ignoring case.
    if (String.valueOf(yOption.value()).isEmpty()) {
      rightState = false;
    } else {
      rightState = Boolean.parseBoolean(String.valueOf(yOption.value()));
    }
  }

  public ItemOption option() {
    // The default passed in is the current rightState, written as "true" or "false".
    return this.getOrCreateOption("rightPos", String.valueOf(this.rightState));
  }

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
    ModelTransform newTransform = new ModelTransform();
    newTransform.copy(defaultTransform);
    // Copies the default transform and then changes only the z translation: -60.4 when right, -1.0
    // when left.
    newTransform.translate[2] = this.rightState ? -60.4f : -1.0f;
    return newTransform;
  }

  @Override
  public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
    return Arrays.asList(
        new SlimDropdownComponent(MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-position"), null, new String[]{
            "LEFT",
            "RIGHT",
        }, rightState ? 1 : 0, changedIndex -> {
            this.rightState = changedIndex ==  1;
            option().value(this.rightState + "");
          // Re-reads the option just written, so the field and the stored value stay in step.
          updateOptions(getItem());
        })
    );
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "unicorn_pet";
  }
}
