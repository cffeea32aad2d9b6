/*
 * Declares the built-in module categories as public static constants. Each is built with
 * ModuleCategory.createLocalized from a message key, an icon under the "lanbevel" namespace and
 * the module classes it lists in display order. ModuleCategoryRegistry finds these constants by
 * reflection over this class's declared fields of type ModuleCategory, so adding a constant here
 * is enough to have it registered at mod init. Loading this class creates every category and so
 * also initializes ModuleCategory, which takes its message repository from the LanbeVel injector.
 */
package net.lanbevel.api.module.category;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.module.citybuild.BankModule;
import net.lanbevel.mod.module.citybuild.ClearLagModule;
import net.lanbevel.mod.module.citybuild.CoinsModule;
import net.lanbevel.mod.module.citybuild.RedstoneStatusModule;
import net.lanbevel.mod.module.info.BiomeModule;
import net.lanbevel.mod.module.info.ClockModule;
import net.lanbevel.mod.module.info.CoordinatesModule;
import net.lanbevel.mod.module.info.DateModule;
import net.lanbevel.mod.module.info.EffectModule;
import net.lanbevel.mod.module.info.FModule;
import net.lanbevel.mod.module.info.FpsModule;
import net.lanbevel.mod.module.info.OnlinePlayersModule;
import net.lanbevel.mod.module.info.PingModule;
import net.lanbevel.mod.module.info.ServerAddressModule;
import net.lanbevel.mod.module.info.nearplayer.NearPlayersModule;
import net.lanbevel.mod.module.item.ArrowCountModule;
import net.lanbevel.mod.module.item.BootsModule;
import net.lanbevel.mod.module.item.ChestplateModule;
import net.lanbevel.mod.module.item.HeldItemModule;
import net.lanbevel.mod.module.item.HelmetModule;
import net.lanbevel.mod.module.item.LeggingsModule;
import net.lanbevel.mod.module.pvp.CPSModule;
import net.lanbevel.mod.module.pvp.ComboModule;
import net.lanbevel.mod.module.pvp.RangeModule;
import net.lanbevel.mod.module.pvp.SpeedModule;

/**
 * Each constant must be declared with the exact type ModuleCategory, because the registry compares
 * field types with equals and would skip a field declared as a subtype or as Object.
 */
public class DefaultModuleCategories {

  /**
   * The order of the class arguments becomes the category's module order, so NearPlayersModule
   * comes first here and FModule last.
   */
  public static final ModuleCategory GENERAL =
      ModuleCategory.createLocalized(
          "module-category-general",
          new ResourceLocation(
              "lanbevel", "textures/module-category-icons/info.png"),
          NearPlayersModule.class,
          CoordinatesModule.class,
          FpsModule.class,
          DateModule.class,
          ServerAddressModule.class,
          OnlinePlayersModule.class,
          PingModule.class,
          ClockModule.class,
          BiomeModule.class,
          EffectModule.class,
          FModule.class);

  /**
   * No module classes are passed, so this category's module order is an empty list; the same holds
   * for MISC.
   */
  public static final ModuleCategory EXTERNAL_SERVICES =
      ModuleCategory.createLocalized(
          "module-category-external-services",
          new ResourceLocation(
              "lanbevel", "textures/module-category-icons/programs.png"));

  public static final ModuleCategory CITYBUILD =
      ModuleCategory.createLocalized(
          "module-category-citybuild",
          new ResourceLocation(
              "lanbevel", "textures/module-category-icons/citybuild.png"),
          RedstoneStatusModule.class,
          CoinsModule.class,
          BankModule.class,
          ClearLagModule.class);

  public static final ModuleCategory ITEMS =
      ModuleCategory.createLocalized(
          "module-category-items",
          new ResourceLocation(
              "lanbevel", "textures/module-category-icons/item.png"),
          HeldItemModule.class,
          ArrowCountModule.class,
          HelmetModule.class,
          ChestplateModule.class,
          LeggingsModule.class,
          BootsModule.class);

  public static final ModuleCategory PVP =
      ModuleCategory.createLocalized(
          "module-category-pvp",
          new ResourceLocation(
              "lanbevel", "textures/module-category-icons/pvp.png"),
          CPSModule.class,
          ComboModule.class,
          SpeedModule.class,
          RangeModule.class);

  /**
   * The message key is only looked up in MessageRepository when getName is called, not when this
   * constant is created.
   */
  public static final ModuleCategory MISC =
      ModuleCategory.createLocalized(
          "module-category-misc",
          new ResourceLocation(
              "lanbevel", "textures/module-category-icons/addons.png"));
}
