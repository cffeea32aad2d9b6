/*
 * Places an OBJ pet model on the left or right by keeping one boolean in step with the item's
 * "rightPos" option. A dropdown writes the choice into the option, updateOptions reads it back
 * into the field, and getLimbTransform turns the field into a z offset.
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
    name = "Turtle Pet",
    id = 746
)
public class TurtlePetCosmetic extends OBJCosmetic {
  private boolean rightState;

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);

    ItemOption yOption = this.option();

    // An empty value counts as left; otherwise parseBoolean makes only "true", in any letter case,
    // select right.
    if (String.valueOf(yOption.value()).isEmpty()) {
      this.rightState = false;
    } else {
      this.rightState = Boolean.parseBoolean(String.valueOf(yOption.value()));
    }
  }

  public ItemOption option() {
    return this.getOrCreateOption("rightPos", String.valueOf(this.rightState));
  }

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
    ModelTransform newTransform = new ModelTransform();
    newTransform.copy(defaultTransform);

    // Right shifts z to -43.4, left to -0.5.
    newTransform.translate[2] = this.rightState ? -43.4f : -.5f;
    return newTransform;
  }

  @Override
  public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
    return Arrays.asList(new SlimDropdownComponent(
        MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-position"),
        null,
        new String[] {
            "LEFT",
            "RIGHT"
        },
        this.rightState ? 1 : 0,
        changedIndex -> {
          // Index 1 is RIGHT; the state is saved as "true" or "false", then re-read through
          // updateOptions so field and option agree.
          this.rightState = changedIndex == 1;
          this.option().value(this.rightState + "");
          this.updateOptions(this.getItem());
        }
    ));
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "turtle_pet";
  }
}
