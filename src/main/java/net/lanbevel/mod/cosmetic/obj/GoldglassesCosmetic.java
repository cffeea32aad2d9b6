/*
 * Golden sunglasses on the second hat layer, with a vertical position slider. The "yPos" step is
 * read in updateOptions and mapped to a height by getLimbTransform. getSettings adds the slider
 * that edits it.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.List;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.DefaultCosmeticSettings;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

@CosmeticInfo(
    name = "Goldene Sonnenbrille",
    nameLocalized = false,
    id = 21,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class GoldglassesCosmetic extends SecondHatOBJCosmetic {
    /**
     * With the mapping below, step 8 gives -300 + 8 * 37.5 = 0.
     */
    private static final int DEFAULT_Y_VALUE = 8;
    /**
     * The range from -300 to 450 is split into 20 steps of 37.5 each.
     */
    private static final int Y_STEPS = 20;

    private int y;

    @Override
    public void updateOptions(Item item) {
        super.updateOptions(item);

        ItemOption yOption = getYOption();
        this.y = getOptionValue(yOption, DEFAULT_Y_VALUE);
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        return "goldglasses";
    }

    @Override
    public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
        float minY = -300f;
        float maxY = 450f;
        // For example, y = 20 gives -300 + 20 * 37.5 = 450.
        float range = Math.abs(maxY - minY);
        return new ModelTransform(new float[]{
            0f,
            minY + (range / Y_STEPS) * y,
            0f
        });
    }

    @Override
    public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
        ItemOption yOption = getYOption();

        List<SettingsComponent> settings = super.getSettings(itemInventoryGui);
        // The slider edits the same "yPos" option that updateOptions reads.
        settings.add(DefaultCosmeticSettings.createYSlider(yOption, this, y, Y_STEPS));

        return settings;
    }

    private ItemOption getYOption() {
        return getOrCreateOption("yPos", String.valueOf(DEFAULT_Y_VALUE));
    }
}
