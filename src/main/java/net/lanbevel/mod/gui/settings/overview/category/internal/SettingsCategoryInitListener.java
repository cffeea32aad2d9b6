/*
 * Builds each settings category through the Guice injector when the mod initializes and hands it
 * to the shared singleton repository, which reads its annotations, sorts it and stores it. It then
 * logs how many categories the repository holds. The listener declares the largest possible int as
 * its init order.
 */
package net.lanbevel.mod.gui.settings.overview.category.internal;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.Arrays;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.overview.category.ChatCategory;
import net.lanbevel.mod.gui.settings.overview.category.CityBuildCategory;
import net.lanbevel.mod.gui.settings.overview.category.HotkeysCategory;
import net.lanbevel.mod.gui.settings.overview.category.InfoCategory;
import net.lanbevel.mod.gui.settings.overview.category.MenuGuiCategory;
import net.lanbevel.mod.gui.settings.overview.category.MiscCategory;
import net.lanbevel.mod.gui.settings.overview.category.PerformanceCategory;
import net.lanbevel.mod.gui.settings.overview.category.ToggleSneakCategory;

@Init(order = Integer.MAX_VALUE)
public class SettingsCategoryInitListener implements InitListener {

  private final Injector injector;
  private final SettingsCategoryRepository categoryRepository;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    // Categories are added one at a time, and the repository re-sorts by priority after each add,
    // so the order of this list does not decide the display order. A class without @SettingsOrder
    // is dropped by the repository with only a log line.
    Arrays.asList(
            ChatCategory.class,
            CityBuildCategory.class,
            PerformanceCategory.class,
            HotkeysCategory.class,
            InfoCategory.class,
            MenuGuiCategory.class,
            MiscCategory.class,
            ToggleSneakCategory.class)
        .forEach(aClass -> categoryRepository.add(injector.getInstance(aClass)));

    // The count is whatever the repository holds at this point, so it is below eight if any listed
    // class lacks @SettingsOrder.
    mod.getLogger().info("Loaded successfully " + categoryRepository.list().size() + " setting categories");
  }

  @Inject
  public SettingsCategoryInitListener(Injector injector, SettingsCategoryRepository categoryRepository) {
    this.injector = injector;
    this.categoryRepository = categoryRepository;
  }
}
