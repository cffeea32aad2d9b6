package net.lanbevel.mod.gui.module;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.slider.FancySliderComponent;
import net.lanbevel.mod.gui.settings.component.toggle.ToggleComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.module.config.ModuleProfile;
import net.lanbevel.mod.module.config.ModulesConfig;

/**
 * The settings that apply to every module of the selected module profile: size, key display,
 * background and text format. Each change is written to the modules config.
 */
public class DefaultModuleSettings {
  private final ModulesConfig modulesConfig;
  private final MessageRepository messageRepository;

  @Inject
  public DefaultModuleSettings(ModulesConfig modulesConfig, MessageRepository messageRepository) {
    this.modulesConfig = modulesConfig;
    this.messageRepository = messageRepository;
  }

  public List<SettingsComponent> getDefaultSettings(ModuleEditorGui moduleEditorGui) {
    ModuleProfile profile = modulesConfig.getOrCreateSelectedProfile();
    List<SettingsComponent> components = new ArrayList<>();
    components.add(new FancySliderComponent(messageRepository.find("module-settings-scale"), null, 50F, 200F, 1F,
        profile.getScale(), scale -> {
          profile.setScale(scale.intValue());
          modulesConfig.saveConfigAfterCooldown();
        }));
    components.add(toggle("module-settings-show-key", profile.isShowKey(), profile::setShowKey));
    components.add(toggle("module-settings-reverse-key", profile.isReverseKeyOnRightBound(), profile::setReverseKeyOnRightBound));
    components.add(toggle("module-settings-background", profile.isShowBackground(), profile::setShowBackground));
    components.add(toggle("module-settings-bold", profile.isFormatBold(), profile::setFormatBold));
    components.add(toggle("module-settings-italic", profile.isFormatItalic(), profile::setFormatItalic));
    components.add(toggle("module-settings-underline", profile.isFormatUnderline(), profile::setFormatUnderline));
    components.add(toggle("module-settings-show-lines", moduleEditorGui.isShowLines(), moduleEditorGui::setShowLines));
    return components;
  }

  private ToggleComponent toggle(String messageKey, boolean state, Consumer<Boolean> setter) {
    return ToggleComponent.create(messageRepository.find(messageKey), newState -> {
      setter.accept(newState);
      modulesConfig.saveConfigAfterCooldown();
    }, state);
  }
}
