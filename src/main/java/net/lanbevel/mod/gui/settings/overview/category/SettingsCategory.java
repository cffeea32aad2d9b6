/*
 * Base for every settings page: a subclass supplies a title and fills a component list in
 * addComponents. The add helpers are thin overloads that forward to COMPONENT_PROVIDER with the
 * shared MOD_CONFIG, turning an icon id into a texture path and filling omitted arguments with
 * null. Config fields are named by string, so a renamed field in ModConfig is not caught at
 * compile time here. The static fields are resolved from LanbeVel's injector when the class is
 * initialized, so LanbeVel.getInjector() must be usable by then.
 */
package net.lanbevel.mod.gui.settings.overview.category;

import com.google.inject.Injector;

import java.util.List;
import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.gui.settings.SettingsGui;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.SettingsComponentProvider;
import net.lanbevel.mod.message.MessageRepository;

public abstract class SettingsCategory {

  /**
   * Per-instance injector reference, used by subclasses such as ChatCategory to fetch screens when
   * they are needed.
   */
  protected final Injector injector = LanbeVel.getInjector();
  protected static final ModConfig MOD_CONFIG = LanbeVel.getInjector().getInstance(ModConfig.class);
  protected static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
  protected static final SettingsComponentProvider COMPONENT_PROVIDER = LanbeVel.getInjector().getInstance(SettingsComponentProvider.class);

  /** Title which is displayed in the overview task list. */
  public abstract String getTitle();

  /**
   * Here you add all Components which you want to see in that category. You can add components with
   * {@link #addModConfigToggle(List, String, String, String)} and {@link #addModConfigDropdown(List,
   * String, String, String)}
   */
  public abstract void addComponents(SettingsGui gui, List<SettingsComponent> components);

  /**
   * The only instance overload: it passes a null icon id and no settings callback, so the toggle
   * has no icon.
   */
  public void addModConfigToggle(
      List<SettingsComponent> components, String titleKey, String configVariable) {
    addModConfigToggle(components, titleKey, null, configVariable, null);
  }

  /**
   * Also drops the icon; only the toggle consumer is supplied.
   */
  public static void addModConfigToggle(
      List<SettingsComponent> components,
      String titleKey,
      String configVariable,
      Consumer<Boolean> toggleConsumer) {
    addModConfigToggle(components, titleKey, null, configVariable, null, toggleConsumer);
  }

  public static void addModConfigToggle(
      List<SettingsComponent> components, String titleKey, String iconId, String configVariable) {
    addModConfigToggle(components, titleKey, iconId, configVariable, null);
  }

  /**
   * Every toggle overload ends here or in the next one. A null icon id yields a null icon, and
   * either callback may be null.
   */
  public static void addModConfigToggle(
      List<SettingsComponent> components,
      String titleKey,
      String iconId,
      String configVariable,
      Runnable openSettingsListener,
      Consumer<Boolean> toggleConsumer) {
    COMPONENT_PROVIDER.addConfigToggle(
        MOD_CONFIG,
        components,
        titleKey,
        getIconById(iconId),
        configVariable,
        openSettingsListener,
        toggleConsumer);
  }

  /**
   * Same as the overload above, but with a null toggle consumer.
   */
  public static void addModConfigToggle(
      List<SettingsComponent> components,
      String titleKey,
      String iconId,
      String configVariable,
      Runnable openSettingsListener) {
    COMPONENT_PROVIDER.addConfigToggle(
        MOD_CONFIG,
        components,
        titleKey,
        getIconById(iconId),
        configVariable,
        openSettingsListener,
        null);
  }

  /**
   * The dropdown overloads differ only in whether a width and a change callback are passed; each
   * maps the icon id the same way.
   */
  public static void addModConfigDropdown(
      List<SettingsComponent> components, String titleKey, String iconId, String configVariable) {
    COMPONENT_PROVIDER.addConfigDropdown(
        MOD_CONFIG, components, titleKey, getIconById(iconId), configVariable);
  }

  public static void addModConfigDropdown(
      List<SettingsComponent> components,
      String titleKey,
      String iconId,
      String configVariable,
      Runnable runnable) {
    COMPONENT_PROVIDER.addConfigDropdown(
        MOD_CONFIG, components, titleKey, getIconById(iconId), configVariable, runnable);
  }

  public static void addModConfigDropdown(
      List<SettingsComponent> components,
      String titleKey,
      String iconId,
      String configVariable,
      int width) {
    COMPONENT_PROVIDER.addConfigDropdown(
        MOD_CONFIG, components, titleKey, getIconById(iconId), configVariable, width);
  }

  public static void addModConfigDropdown(
      List<SettingsComponent> components,
      String titleKey,
      String iconId,
      String configVariable,
      int width,
      Runnable runnable) {
    COMPONENT_PROVIDER.addConfigDropdown(
        MOD_CONFIG, components, titleKey, getIconById(iconId), configVariable, width, runnable);
  }

  /**
   * Keybind entries take no callbacks; HotkeysCategory uses this helper.
   */
  public static void addModConfigKeybind(
      List<SettingsComponent> components, String titleKey, String iconId, String configVariable) {
    COMPONENT_PROVIDER.addConfigKeybind(
            MOD_CONFIG, components, titleKey, getIconById(iconId), configVariable);
  }

  /**
   * A null id gives a null icon, so every overload may be called without an icon; for example
   * "ping" maps to lanbevel:textures/settings-icons/ping.png.
   */
  private static ResourceLocation getIconById(String iconId) {
    return iconId != null
        ? new ResourceLocation("lanbevel:textures/settings-icons/" + iconId + ".png")
        : null;
  }

  /**
   * Defaults to 0 until setSettingsRow assigns it.
   */
  private int settingsRow;

  public int getSettingsRow() {
    return settingsRow;
  }

  public void setSettingsRow(int settingsRow) {
    this.settingsRow = settingsRow;
  }
}
