/*
 * Glasses cosmetic that loads the "glasses" model and lets the wearer move it vertically.
 * updateOptions reads the stored "yPos" step into y. getLimbTransform maps that step onto a
 * height. getSettings adds a slider that edits the same option.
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
    name = "Swagbrille",
    nameLocalized = false,
    id = 38,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class GlassesCosmetic extends SecondHatOBJCosmetic {
    /**
     * Starting step. With the mapping below, step 8 gives -300 + 8 * 35 = -20.
     */
    private static final int DEFAULT_Y_VALUE = 8;
    /**
     * Number of slider steps. The range from -300 to 400 is split into 20 parts of 35 each.
     */
    private static final int Y_STEPS = 20;

    private int y;

    @Override
    public void updateOptions(Item item) {
        super.updateOptions(item);

        ItemOption yOption = getYOption();
        // getOptionValue is passed DEFAULT_Y_VALUE as its default value.
        this.y = getOptionValue(yOption, DEFAULT_Y_VALUE);
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        return "glasses";
    }

    @Override
    public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
        float minY = -300f;
        float maxY = 400f;
        // For example, y = 0 gives -300 and y = 20 gives -300 + 20 * 35 = 400.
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
        // The slider writes the same "yPos" option that updateOptions reads.
        settings.add(DefaultCosmeticSettings.createYSlider(yOption, this, y, Y_STEPS));

        return settings;
    }

    private ItemOption getYOption() {
        return getOrCreateOption("yPos", String.valueOf(DEFAULT_Y_VALUE));
    }
}
