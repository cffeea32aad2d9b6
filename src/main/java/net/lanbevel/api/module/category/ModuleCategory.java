/*
 * Holds a category's name, an optional icon and an ordered list of module classes, and is built
 * only through the static create and createLocalized factories. For a localized category the
 * stored name is a message key that getName looks up on every call. A plain category returns its
 * name unchanged.
 */
package net.lanbevel.api.module.category;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.module.Module;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;

public class ModuleCategory {

  private final String name;
  private boolean localized;
  private final ResourceLocation icon;
  private final List<Class<? extends Module>> moduleOrder;
  /**
   * Fetched once when this class is initialized, so the LanbeVel injector must already be set up
   * before any category is created.
   */
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(
      MessageRepository.class);

  private ModuleCategory(
      String name,
      ResourceLocation icon,
      Class<? extends Module>[] moduleOrder) {
    this(name, false, icon, moduleOrder);
  }

  private ModuleCategory(String name,
      boolean localized,
      ResourceLocation icon,
      Class<? extends Module>[] moduleOrder) {
    this.name = name;
    this.localized = localized;
    this.icon = icon;
    // Arrays.asList wraps the varargs array as a fixed-size list, so calling add or remove on
    // getModuleOrder's result throws UnsupportedOperationException.
    this.moduleOrder = Arrays.asList(moduleOrder);
  }

  public static ModuleCategory create(
      String name,
      Class<? extends Module>... moduleOrder) {
    // Without an icon, getIcon returns null.
    return new ModuleCategory(name, null, moduleOrder);
  }

  public static ModuleCategory create(
      String name,
      ResourceLocation icon,
      Class<? extends Module>... moduleOrder) {
    return new ModuleCategory(name, icon, moduleOrder);
  }

  public static ModuleCategory createLocalized(
      String messageKey,
      Class<? extends Module>... moduleOrder) {
    return new ModuleCategory(messageKey, true, null, moduleOrder);
  }

  public static ModuleCategory createLocalized(
      String messageKey,
      ResourceLocation icon,
      Class<? extends Module>... moduleOrder) {
    return new ModuleCategory(messageKey, true, icon, moduleOrder);
  }

  public String getName() {
    return localized ? MESSAGE_REPOSITORY.find(name) : name;
  }

  public ResourceLocation getIcon() {
    return icon;
  }

  public List<Class<? extends Module>> getModuleOrder() {
    return moduleOrder;
  }
}
