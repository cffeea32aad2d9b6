/*
 * Places a bunny pet model on the left or right, as chosen by the rightPos item option.
 * updateOptions reads that option into rightState, and getSettings offers a LEFT/RIGHT dropdown
 * that writes it back. getLimbTransform turns the state into a sideways offset on a copy of the
 * default transform.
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

@CosmeticInfo(id = 766, name = "Bunny Pet")
public class BunnyPetCosmetic extends OBJCosmetic {
    private boolean rightState;

    /**
     * An empty option value means left; otherwise Boolean.parseBoolean applies, so only "true" in
     * any case selects right.
     */
    @Override
    public void updateOptions(Item item) {
        super.updateOptions(item);
        ItemOption yOption = option();
        if (String.valueOf(yOption.value()).isEmpty())
            rightState = false;
        else
            rightState = Boolean.parseBoolean(String.valueOf(yOption.value()));
    }

    public ItemOption option() {
         // Looks up the rightPos option, passing the current rightState as text as the value to
         // create it with.
         return this.getOrCreateOption("rightPos", String.valueOf(this.rightState));
    }

    @Override
    public ModelTransform getLimbTransform(
            Model model, ModelLimb limb, ModelTransform defaultTransform) {
        ModelTransform newTransform = new ModelTransform();
        newTransform.copy(defaultTransform);
        // Only the X translation changes, to -30.4 on the right or -0.5 on the left; every other
        // value comes from the copied default transform.
        newTransform.translate[0] = rightState ? -30.4F : -0.5F;
        return newTransform;
    }

    @Override
    public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
        return Arrays.asList(
                new SlimDropdownComponent(
                        MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-position"),
                        null,
                        new String[] {"LEFT", "RIGHT"},
                        rightState ? 1 : 0,
                        changedIndex -> {
                            // Index 1 is RIGHT; the choice is stored as "true" or "false" text and
                            // then reread, so rightState matches what is saved.
                            rightState = changedIndex == 1;
                            option().value(rightState + "");
                            updateOptions(getItem());
                        }));
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        return "bunny_pet";
    }
}
