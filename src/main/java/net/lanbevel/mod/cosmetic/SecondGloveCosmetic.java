/*
 * A glove cosmetic with an extra on/off setting that keeps a second-layer flag in the item's
 * options and reports it through isRenderSecondLayer; updateOptions reloads the flag and the
 * settings toggle writes it back.
 */
package net.lanbevel.mod.cosmetic;

import java.util.List;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.obj.GloveCosmetic;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.toggle.ToggleComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

public class SecondGloveCosmetic extends GloveCosmetic {

    /**
     * Resolved from the injector when the class is first initialized, so the injector must be
     * ready by then.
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
                    // Stores the choice as "1" or "0" and reruns updateOptions with the inherited
                    // item so secondHat matches what the toggle just set.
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
