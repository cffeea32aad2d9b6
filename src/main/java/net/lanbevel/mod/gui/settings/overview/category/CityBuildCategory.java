/*
 * Builds the CityBuild settings page, which stays empty unless ADDON_REPOSITORY reports the
 * CityBuild addon. With the addon present, two toggles follow a fixed id through FOLLOW_SERVICE
 * and a third stores the map cache flag itself. Two dropdowns, 90 wide, choose how trusted and
 * scammer entries show in the tab list and in chat.
 */
package net.lanbevel.mod.gui.settings.overview.category;

import java.util.List;

import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.addon.AddonRepository;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.gui.settings.SettingsGui;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.overview.category.internal.SettingsOrder;
import net.lanbevel.mod.gui.settings.overview.category.internal.SettingsRow;
import net.lanbevel.mod.profile.internal.trust.FollowService;
import net.lanbevel.mod.profile.internal.trust.ScammerInitListener;
import net.lanbevel.protocol.user.profile.follow.FollowType;

@SettingsRow(0)
@SettingsOrder(35)
public class CityBuildCategory extends SettingsCategory {
  private static final FollowService FOLLOW_SERVICE = LanbeVel.getInjector().getInstance(FollowService.class);
  /**
   * Declares its own MOD_CONFIG, which hides the inherited field of the same name inside this
   * class.
   */
  private static final ModConfig MOD_CONFIG = LanbeVel.getInjector().getInstance(ModConfig.class);
  private static final SoundHandler SOUND_HANDLER = LanbeVel.getInjector().getInstance(SoundHandler.class);
  private static final AddonRepository ADDON_REPOSITORY = LanbeVel.getInjector().getInstance(AddonRepository.class);

  @Override
  public String getTitle() {
    return MESSAGE_REPOSITORY.find("mod-settings-category-citybuild");
  }

  @Override
  public void addComponents(SettingsGui gui, List<SettingsComponent> components) {
    if(ADDON_REPOSITORY.isCityBuildAddon()) {
      // Both consumers ignore state: every toggle, on or off, calls follow with the fixed id and
      // FollowType, here the scammer radar id with SCAMMER and below the trusted middleman id with
      // TRUSTED.
      addModConfigToggle(components, "mod-settings-citybuild-scammer-radar", "scammer-radar",
              "enabledScammerRadar", null, state -> FOLLOW_SERVICE.follow(ScammerInitListener
                      .SCAMMER_RADAR_TEAM_UNIQUE_ID, FollowType.SCAMMER));
      addModConfigToggle(components, "mod-settings-citybuild-trusted-mm",
              "trusted-mm", "enableTrustedMiddleman", null, state ->
                      FOLLOW_SERVICE.follow(ScammerInitListener.TRUSTED_MM_UUID, FollowType.TRUSTED));
    }

    if(ADDON_REPOSITORY.isCityBuildAddon()) {
      addModConfigToggle(components, "mod-settings-citybuild-clear-map-cache", "map-cache",
              "clearMapCache", null, state -> {
                // The consumer writes the new state to clearMapCache and schedules a save.
                MOD_CONFIG.setClearMapCache(state);
                MOD_CONFIG.saveConfigAfterCooldown();
              });

      addModConfigDropdown(components, "mod-settings-citybuild-scammer-tablist", "trusted-tab", "trustedScammerTabDisplay", 90);
      addModConfigDropdown(components, "mod-settings-citybuild-scammer-chat", "trusted-chat", "trustedScammerChatDisplay", 90);
    }
  }
}
