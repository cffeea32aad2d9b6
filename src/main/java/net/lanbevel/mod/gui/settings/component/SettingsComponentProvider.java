/*
 * Builds settings components bound by reflection to one named field of a GsonConfig object: a
 * toggle for a boolean, a dropdown for an enum, and a keybind entry for a KeyCode. Each component
 * starts from the field's current value. Its change callback writes the new value back into the
 * field, calls saveConfigAfterCooldown and then any extra listener. Titles come from the message
 * repository under the given key, and tooltips under the key plus "-tooltip". When the field
 * cannot be found or read, the stack trace is printed and nothing is added to the list.
 */
package net.lanbevel.mod.gui.settings.component;

import com.google.inject.Inject;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.config.ConfigurableEnum;
import net.lanbevel.mod.config.GsonConfig;
import net.lanbevel.mod.gui.settings.component.input.KeybindComponent;
import net.lanbevel.mod.gui.settings.component.selection.SlimDropdownComponent;
import net.lanbevel.mod.gui.settings.component.toggle.ToggleComponent;
import net.lanbevel.mod.message.MessageRepository;

public class SettingsComponentProvider {
  private final MessageRepository messageRepository;

  /**
   * Toggle without a gear listener or extra toggle callback.
   */
  public void addConfigToggle(GsonConfig config, List<SettingsComponent> components, String titleKey, ResourceLocation icon, String configVariable) {
    addConfigToggle(config, components, titleKey, icon, configVariable, null, null);
  }

  public void addConfigToggle(
      GsonConfig config,
      List<SettingsComponent> components,
      String titleKey,
      ResourceLocation icon,
      String configVariable,
      Runnable openSettingsListener,
      Consumer<Boolean> toggleConsumer
  ) {
    try {
      // getDeclaredField only sees fields declared on the config's own runtime class, not
      // inherited ones; setAccessible lets private fields be read and written.
      Field configField = config.getClass()
          .getDeclaredField(configVariable);
      configField.setAccessible(true);
      // The field must be a primitive boolean, since the initial state is read with getBoolean.
      components.add(ToggleComponent.create(
          messageRepository.find(titleKey),
          icon,
          toggled -> {
            try {
              // The write happens before saving and before toggleConsumer, so the consumer sees
              // the updated config; a failed write is printed and the save still runs.
              configField.set(config, toggled);
            } catch (IllegalAccessException e) {
              e.printStackTrace();
            }
            config.saveConfigAfterCooldown();
            if(toggleConsumer != null) {
              toggleConsumer.accept(toggled);
            }
          },
          configField.getBoolean(config)
      ).withGear(openSettingsListener).withToolTipText(messageRepository.find(titleKey + "-tooltip")));
    } catch (NoSuchFieldException | IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  /**
   * These overloads default the width to 80 and the listener to none.
   */
  public void addConfigDropdown(GsonConfig config, List<SettingsComponent> components, String titleKey, ResourceLocation icon, String configVariable) {
    addConfigDropdown(config, components, titleKey, icon, configVariable, 80);
  }

  public void addConfigDropdown(GsonConfig config, List<SettingsComponent> components, String titleKey, ResourceLocation icon, String configVariable, Runnable runnable) {
    addConfigDropdown(config, components, titleKey, icon, configVariable, 80, runnable);
  }

  public void addConfigDropdown(GsonConfig config, List<SettingsComponent> components, String titleKey, ResourceLocation icon, String configVariable, int width) {
    addConfigDropdown(config, components, titleKey, icon, configVariable, width, null);
  }

  public void addConfigDropdown(GsonConfig config, List<SettingsComponent> components, String titleKey, ResourceLocation icon, String configVariable, int width, Runnable runnable) {
    try {
      Field configField = config.getClass()
          .getDeclaredField(configVariable);
      configField.setAccessible(true);

      // The field must hold a non-null enum constant whose type implements ConfigurableEnum; its
      // ordinal is the preselected index.
      Enum<? extends ConfigurableEnum> configurableEnum = (Enum<? extends ConfigurableEnum>) configField.get(config);
      int currentSelection = configurableEnum.ordinal();
      // Labels follow declaration order, so dropdown index i is ordinal i: for a three-constant
      // enum set to its second constant, the selection starts at 1, and choosing 2 writes the
      // third constant back.
      String[] validValues = Arrays.stream(configField.getType().getEnumConstants())
              .map(constant -> ((ConfigurableEnum) constant).getTitle(messageRepository))
              .toArray(String[]::new);
      components.add(new SlimDropdownComponent(
          messageRepository.find(titleKey),
          icon,
          validValues,
          currentSelection,
          newSelected -> {
            try {
              configField.set(config, configField.getType().getEnumConstants()[newSelected]);
            } catch (IllegalAccessException e) {
              e.printStackTrace();
            }
            config.saveConfigAfterCooldown();
            if(runnable != null) {
              runnable.run();
            }
          })
          .withWidth(width)
          .withToolTipText(messageRepository.find(titleKey + "-tooltip")));
    } catch (NoSuchFieldException | IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  public void addConfigKeybind(GsonConfig config, List<SettingsComponent> components, String titleKey, ResourceLocation icon, String configVariable) {
    try {
      Field configField = config.getClass()
          .getDeclaredField(configVariable);
      configField.setAccessible(true);
      // The field must hold a KeyCode; the callback writes the chosen key back and saves, with no
      // extra listener.
      components.add(new KeybindComponent(
          messageRepository.find(titleKey),
          icon,
          (KeyCode) configField.get(config),
          newKeyCode -> {
            try {
              configField.set(config, newKeyCode);
            } catch (IllegalAccessException e) {
              e.printStackTrace();
            }
            config.saveConfigAfterCooldown();
          })
          .withToolTipText(messageRepository.find(titleKey + "-tooltip")));
    } catch (NoSuchFieldException | IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  /**
   * Guice supplies the message repository used for every title and tooltip.
   */
  @Inject
  public SettingsComponentProvider(MessageRepository messageRepository) {
    this.messageRepository = messageRepository;
  }
}
