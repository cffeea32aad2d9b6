/*
 * Wing cosmetic with a selectable color. The chosen Color ordinal is stored as text in the
 * maskColor item option, and updateOptions parses it back into color. getModelKey then returns the
 * matching dragon_wings_ model key. The color dropdown is added to the inherited settings, and
 * picking an entry writes the ordinal and re-runs updateOptions.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.selection.SlimDropdownComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

@CosmeticInfo(id = 41, name = "Rainbow Mystery Wings", nameLocalized = false)
public class DragonWingsCosmetic extends WingCosmetic {

    private static final MessageRepository MESSAGE_REPOSITORY =
            LanbeVel.getInjector().getInstance(MessageRepository.class);

    /**
     * Starts as WHITE, ordinal 0, which matches the option's default of "0".
     */
    private Color color = Color.WHITE;

    @Override
    public void updateOptions(Item item) {
        super.updateOptions(item);

        ItemOption maskColorOption = this.getMaskColorOption();
        try {
            // Text that is not a number is ignored, and numbers outside 0 to 7 are skipped, so the
            // previous color stays; e.g. "3" gives BLUE, while "9" or "abc" keep the current
            // color.
            int index = Integer.parseInt(String.valueOf(maskColorOption.value()));
            if (index >= 0 && index < Color.values().length)
                this.color = Color.values()[index];
        } catch (NumberFormatException exception) {
            //ignored
        }
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        return this.color.getModel();
    }

    /**
     * One key for each Color in declaration order, e.g. dragon_wings_white first and
     * dragon_wings_black last.
     */
    @Override
    public String[] getModelKeys() {
        return Arrays.stream(Color.values())
                .map(Color::getModel)
                .toArray(String[]::new);
    }

    @Override
    public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
        // The inherited list is appended to, so the superclass must return a modifiable list.
        List<SettingsComponent> settingsComponents = super.getSettings(itemInventoryGui);
        settingsComponents.add(new SlimDropdownComponent(
                        MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-color"),
                        null,
                        Arrays.stream(Color.values())
                                .map(Enum::name)
                                .toArray(String[]::new),
                        this.color.ordinal(),
                        changedIndex -> {
                            this.color = Color.values()[changedIndex];
                            this.getMaskColorOption().value(String.valueOf(this.color.ordinal()));

                            // Re-parses the stored value so color and the option stay in
                            // agreement.
                            this.updateOptions(this.item);
                        }
                )
        );
        return settingsComponents;
    }

    /**
     * Created with "0" when absent, i.e. WHITE.
     */
    private ItemOption getMaskColorOption() {
        return getOrCreateOption("maskColor", "0");
    }

    public Color getColor() {
        return color;
    }

    public enum Color {
        WHITE,
        RED,
        GREEN,
        BLUE,
        YELLOW,
        PINK,
        VIOLETT,
        BLACK;

        /**
         * The lower-cased enum name is appended, e.g. VIOLETT gives dragon_wings_violett.
         */
        public String getModel() {
            return "dragon_wings_" + this.name().toLowerCase();
        }
    }
}
