/*
 * Abstract base for model cosmetics that adds a second-layer toggle: the flag lives in the item's
 * "secondHat" option, is cached by updateOptions, returned by isRenderSecondLayer, and written
 * back by a settings toggle.
 */
package net.lanbevel.mod.cosmetic;

import java.util.List;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.toggle.ToggleComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

public abstract class SecondHatOBJCosmetic extends OBJCosmetic {
    /**
     * Looked up from the injector once, at class initialization.
     */
    private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
    private boolean secondHat;

    @Override
    public void updateOptions(Item item) {
        super.updateOptions(item);

        ItemOption itemOption = this.getSecondHatOption();
        // Read after the superclass update, with false as the fallback value.
        this.secondHat = this.getOptionValue(itemOption, false);
    }

    @Override
    public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
        List<SettingsComponent> settings = super.getSettings(itemInventoryGui);

        settings.add(ToggleComponent.create(
                MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-second-layer"),
                new ResourceLocation("lanbevel:textures/settings-icons/layers.png"),
                itemOption -> {
                    // The boolean is saved as "1" or "0", then updateOptions runs on the inherited
                    // item so the cached flag follows the toggle.
                    this.getSecondHatOption().value(String.valueOf(itemOption ? 1 : 0));
                    this.updateOptions(item);
                },
                this.secondHat
        ));

        return settings;
    }

    @Override
    public boolean isRenderSecondLayer() {
        return this.secondHat;
    }

    private ItemOption getSecondHatOption() {
        // A missing option is created with "0", the same value the toggle writes for off.
        return getOrCreateOption("secondHat", "0");
    }
}
