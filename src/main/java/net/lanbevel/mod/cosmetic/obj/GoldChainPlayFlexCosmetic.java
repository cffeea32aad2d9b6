/*
 * Gold chain with two model variants. A stored option holds the variant ordinal, and updateOptions
 * turns it into variation, which picks the model key. getSettings adds a dropdown that writes the
 * ordinal and re-reads the option. getModelKeys lists every variant's model.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.selection.SlimDropdownComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

@CosmeticInfo(
    name = "Goldige Flexerkette",
    nameLocalized = false,
    id = 162,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class GoldChainPlayFlexCosmetic extends OBJCosmetic {
    /**
     * Starts as FLEX until updateOptions reads a valid stored ordinal.
     */
    private Type variation = Type.FLEX;

    /**
     * This is looked up from the injector once, when the class is initialised.
     */
    private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

    @Override
    public String getModelKey(boolean slimSkin) {
        return this.variation.getModel();
    }

    @Override
    public void updateOptions(Item item) {
        super.updateOptions(item);

        ItemOption chainVariationOption = getChainTypeOption();

        try {
            // A value that is not a number, or an ordinal out of range, keeps the current
            // variation.
            int index = Integer.parseInt(String.valueOf(chainVariationOption.value()));
            if (index >= 0 && index < Type.values().length) {
                variation = Type.values()[index];
            }
        } catch (NumberFormatException ignored) {
        }
    }

    @Override
    public String[] getModelKeys() {
        // Returns one key per variant: "gold_chain_flex" and "gold_chain_playflex".
        return Arrays.stream(Type.values())
            .map(Type::getModel).toArray(String[]::new);
    }

    @Override
    public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
        List<SettingsComponent> settingsComponents = super.getSettings(itemInventoryGui);
        settingsComponents.add(new SlimDropdownComponent(
            MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-type"), null,
            Arrays.stream(Type.values()).map(Enum::name).toArray(String[]::new), variation.ordinal(), changedIndex -> {
            variation = Type.values()[changedIndex];

            // The ordinal is stored before updateOptions runs, so the re-read takes the new
            // choice.
            getChainTypeOption().value(String.valueOf(variation.ordinal()));
            updateOptions(item);
        }));

        return settingsComponents;
    }

    private ItemOption getChainTypeOption() {
        // The variant ordinal is stored under the key "maskColor", with a default of "0" (FLEX).
        return getOrCreateOption("maskColor", "0");
    }

    public enum Type {
        FLEX, PLAYFLEX;

        public String getModel() {
            // For example, PLAYFLEX becomes "gold_chain_playflex".
            return "gold_chain_" + name().toLowerCase();
        }
    }
}
