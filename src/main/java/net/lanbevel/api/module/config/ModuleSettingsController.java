/*
 * Links module fields annotated with ModuleSetting to the "module_" attributes of a ModuleConfig
 * and to settings UI components. getModuleSettings collects the annotated fields, and
 * loadConfigValues copies stored attributes into them. createSettingsComponentByModuleSetting
 * builds a component whose change callback writes the attribute, schedules a save and reloads the
 * module's values. Values that a setting cannot use are skipped without any report.
 */
package net.lanbevel.api.module.config;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;

import net.lanbevel.api.module.Module;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.input.BigTextFieldComponent;
import net.lanbevel.mod.gui.settings.component.selection.BigDropdownComponent;
import net.lanbevel.mod.gui.settings.component.slider.BigSliderComponent;
import net.lanbevel.mod.gui.settings.component.toggle.ToggleComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.module.config.ModulesConfig;

import org.apache.logging.log4j.Logger;

public class ModuleSettingsController {

  public Map<Field, ModuleSetting> getModuleSettings(Module module) {
    Map<Field, ModuleSetting> moduleSettings = new LinkedHashMap<>();

    // Walk through all superclasses for fields
    for (Class<?> current = module.getClass(); current.getSuperclass() != null; current = current.getSuperclass()) {
      for (Field field : current.getDeclaredFields()) {

        // Made accessible here so that loadConfigValues and the component builder can read and
        // write private fields.
        field.setAccessible(true);

        if(field.isAnnotationPresent(ModuleSetting.class)) {
          ModuleSetting moduleSetting = field.getAnnotation(ModuleSetting.class);

          moduleSettings.put(field, moduleSetting);
        }
      }
    }


    return moduleSettings;
  }

  public void loadConfigValues(Module module, ModuleConfig moduleConfig) {
    for (Entry<Field, ModuleSetting> moduleSettingEntry : getModuleSettings(module).entrySet()) {
      Field field = moduleSettingEntry.getKey();
      ModuleSetting moduleSetting = moduleSettingEntry.getValue();

      // A field named color, for example, is read from the attribute "module_color"; a missing key
      // leaves the field unchanged.
      Object fieldValue = moduleConfig.getAttributes().get("module_" + field.getName());

      if(fieldValue == null) continue;

      try {
        // A stored number becomes a Color through its int value, so 0xFF0000 gives opaque red; the
        // Color(int) constructor ignores the high alpha byte.
        if(field.getType().equals(Color.class) && fieldValue instanceof Number) {
          field.set(module, new Color(((Number) fieldValue).intValue()));
        } else if(field.getType().equals(int.class) && fieldValue instanceof Number
            && ((Number) fieldValue).intValue() >= moduleSetting.numberMin()
            && ((Number) fieldValue).intValue() <= moduleSetting.numberMax()) {
          // An int outside numberMin to numberMax is skipped: with bounds 0 and 10, a stored 12
          // leaves the field as it was.
          field.set(module, ((Number) fieldValue).intValue());
        } else if (field.getType().equals(String.class) && fieldValue instanceof String) {
          // Strings and booleans are only taken when the stored value already has that type; any
          // other mismatch falls through every branch and is ignored.
          field.set(module, fieldValue);
        } else if (field.getType().equals(boolean.class) && fieldValue instanceof Boolean) {
          field.set(module, fieldValue);
        } else if(field.getType().isEnum() && fieldValue instanceof Number
            && ((Number) fieldValue).intValue() >= 0
            && ((Number) fieldValue).intValue() < field.getType().getEnumConstants().length) {
          // The stored number is used as an ordinal, the same value the dropdown stores. An
          // ordinal out of range leaves the field at its current value.
          field.set(module, field.getType().getEnumConstants()[((Number) fieldValue).intValue()]);
        }
      } catch (IllegalAccessException e) {
          LanbeVel.getInjector().getInstance(Logger.class).error("Failed setting module setting \"" + field.getType() + "\" in module " + module.getName(), e);
      }
    }
  }

  public SettingsComponent createSettingsComponentByModuleSetting(Module module, Field field, ModuleSetting moduleSetting) {
    ModulesConfig modulesConfig = LanbeVel.getInjector().getInstance(ModulesConfig.class);
    ModuleConfig moduleConfig = module.getModuleConfig();

    // Determine "displayName" (Used for the label of the components)
    String label = !moduleSetting.localized() ? moduleSetting.displayName() : LanbeVel.getInjector().getInstance(MessageRepository.class).find(moduleSetting.displayName());
    // Name of the attribute in the config
    String fieldAttribute = "module_" + field.getName();

    // Every change callback runs this. It asks ModulesConfig to save after its cooldown, then has
    // the module reload its values from moduleConfig, which is how the new attribute reaches the
    // field.
    Runnable reloadConfig = () -> {
      modulesConfig.saveConfigAfterCooldown();
      module.loadConfigValues(modulesConfig, moduleConfig);
    };

    try {
      if(field.getType().equals(int.class)) {
        switch (moduleSetting.numberSettingType()) {
          case SLIDER:
            // The slider starts at the field's current value, and its callback stores the new int
            // under the field's attribute.
            return new BigSliderComponent(label, moduleSetting.numberMin(), moduleSetting.numberMax(), moduleSetting.sliderStep(), field.getInt(module), changedInt -> {
              moduleConfig.getAttributes().put(fieldAttribute, changedInt);
              reloadConfig.run();
            });
          // Number-field settings get no component, so an int setting only appears as a slider.
          case NUMBER_FIELD: return null;
        }
        return null;
      } else if (field.getType().equals(String.class)) {
        return new BigTextFieldComponent(label, moduleSetting.textPlaceHolder(), moduleSetting.textMaxLength(),
            (String) field.get(module), text -> {
          moduleConfig.getAttributes().put(fieldAttribute, text);
          reloadConfig.run();
        });
      } else if (field.getType().equals(boolean.class)) {
        return ToggleComponent.create(label, newValue -> {
          moduleConfig.getAttributes().put(fieldAttribute, newValue);
          reloadConfig.run();
        }, field.getBoolean(module));
      } else if(field.getType().isEnum() && !moduleSetting.enumFormatMethod().isEmpty()) {
        // The formatter is only looked up on the module's concrete class, with one parameter of
        // the enum type. If it is missing, NoSuchMethodException is caught and the method returns
        // null.
        Method enumFormatMethod = module.getClass().getDeclaredMethod(moduleSetting.enumFormatMethod(), field.getType());
        enumFormatMethod.setAccessible(true);

        String[] options = Arrays.stream(field.getType().getEnumConstants())
                                 .map(enumConstant -> {
                                   try {
                                     return (String) enumFormatMethod.invoke(module, enumConstant);
                                   } catch (IllegalAccessException | InvocationTargetException e) {
                                     // A constant whose formatter throws is left out of the
                                     // options.
                                     return null;
                                   }
                                 }).filter(Objects::nonNull).toArray(String[]::new);

        // The dropdown starts at the current constant's ordinal.
        return new BigDropdownComponent(label, options, ((Enum<?>)field.get(module)).ordinal(), newValue -> {
          moduleConfig.getAttributes().put(fieldAttribute, newValue);
          reloadConfig.run();
        });
      }
    } catch (IllegalAccessException | NoSuchMethodException e) {
      e.printStackTrace();
    }

    // Reached for unsupported field types, for enums without an enumFormatMethod and after caught
    // failures, so callers must handle null.
    return null;
  }
}
