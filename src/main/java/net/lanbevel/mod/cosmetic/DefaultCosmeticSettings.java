/*
 * Factory methods for sliders that move one of a cosmetic's position options. Each slider writes
 * its value into the given ItemOption, then calls updateOptions with the cosmetic's current item
 * so the change takes effect. The message repository is fetched from the LanbeVel injector when
 * this class is first loaded, so that injector must be ready before any method here runs.
 */
package net.lanbevel.mod.cosmetic;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.slider.SlimSliderComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.protocol.item.ItemOption;

public class DefaultCosmeticSettings {

    private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

    /**
     * Slider from 0 to ySteps starting at y, labelled with the Y-axis message.
     */
    public static SettingsComponent createYSlider(ItemOption yOption, Cosmetic cosmetic, int y, int ySteps) {
        return new SlimSliderComponent(
                MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-y-axis"),
                new ResourceLocation("lanbevel:textures/settings-icons/coordinate-axes.png"),
                0, ySteps, 1f, y,
                value -> {
                    // intValue drops the fraction of a fractional value, so 3.8 is stored as "3".
                    yOption.value(String.valueOf(value.intValue()));
                    cosmetic.updateOptions(cosmetic.getItem());
                });
    }

    /**
     * Same as createYSlider but with caller-chosen bounds from min to max.
     */
    public static SettingsComponent createYSliderWithMinMax(ItemOption yOption, Cosmetic cosmetic, int min, int max, int current) {
        return new SlimSliderComponent(
                MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-y-axis"),
                new ResourceLocation("lanbevel:textures/settings-icons/coordinate-axes.png"),
                min, max, 2f, current,
                value -> {
                    yOption.value(String.valueOf(value.intValue()));
                    cosmetic.updateOptions(cosmetic.getItem());
                });
    }

    /**
     * Uses the X-axis label; the option receives the X value.
     */
    public static SettingsComponent createXSliderWithMinMax(ItemOption xOption, Cosmetic cosmetic, int min, int max, int current) {
        return new SlimSliderComponent(
                MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-x-axis"),
                new ResourceLocation("lanbevel:textures/settings-icons/coordinate-axes.png"),
                min, max, 2f, current,
                value -> {
                    xOption.value(String.valueOf(value.intValue()));
                    cosmetic.updateOptions(cosmetic.getItem());
                });
    }
}
