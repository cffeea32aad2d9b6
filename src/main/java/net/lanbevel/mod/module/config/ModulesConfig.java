/*
 * Keeps the named module profiles and the name of the selected one, persisted through GsonConfig
 * to LanbeVel/modules.json. A default profile is loaded once from a bundled JSON resource and
 * cloned as the initial "global" entry. The constructor resolves the selected profile into a
 * cached field. updateSelectedProfile() re-resolves it and then tells the ModuleRegistry.
 */
package net.lanbevel.mod.module.config;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.inject.Singleton;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.lanbevel.api.module.ModuleRegistry;
import net.lanbevel.api.module.config.ModuleSource;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.GsonConfig;
import net.lanbevel.mod.util.ResourceHelper;

@Singleton
public class ModulesConfig extends GsonConfig {

  public static final ModuleProfile DEFAULT_PROFILE;
  public static final String ORIGINAL_MODULE_SOURCE = "LanbeVel";

  private String selectedProfileName = "global";
  private Map<String, ModuleProfile> profiles =
      new HashMap<String, ModuleProfile>() {
        {
          // Each config gets its own clone, so changing fields of this entry leaves
          // DEFAULT_PROFILE unchanged.
          put("global", DEFAULT_PROFILE.clone());
        }
      };

  @Expose(serialize = false, deserialize = false)
  private ModuleProfile selectedProfile;

  public ModulesConfig() {
    super(new File("LanbeVel/modules.json"));
    initialize();

    // Resolved after initialize() returns, so the lookup sees the profile map as initialize()
    // leaves it.
    selectedProfile = getOrCreateSelectedProfile();
  }

  public List<String> getSortedProfiles() {
    // Puts "global" first and sorts the rest by String.compareTo, which is case-sensitive: {"pvp",
    // "global", "Build"} becomes [global, Build, pvp].
    return profiles.keySet().stream()
        .sorted(
            (o1, o2) -> {
              boolean global1 = o1.equals("global");
              boolean global2 = o2.equals("global");

              if (global1 && !global2) {
                return -1;
              }

              if (global2 && !global1) {
                return 1;
              }

              return o1.compareTo(o2);
            })
        .collect(Collectors.toList());
  }

  public void updateSelectedProfile() {
    // The cached profile is replaced before the registry is notified, so a registry that reads
    // getSelectedProfile() during the call gets the new one.
    this.selectedProfile = getOrCreateSelectedProfile();
    ModuleRegistry moduleRegistry = LanbeVel.getInjector().getInstance(ModuleRegistry.class);
    moduleRegistry.updateSelectedProfile();
  }

  public ModuleProfile getOrCreateSelectedProfile() {
    // An unknown selected name falls back to "global" without changing selectedProfileName. Only
    // when "global" is also missing is the name reset, and a bare new ModuleProfile, not a
    // DEFAULT_PROFILE clone, is stored.
    ModuleProfile moduleProfile =
        profiles.getOrDefault(this.selectedProfileName, profiles.get("global"));
    if (moduleProfile == null) {
      this.selectedProfileName = "global";
      profiles.put("global", moduleProfile = new ModuleProfile());
    }

    // Renames an "X-MOD" source key to "LanbeVel" and saves, so later reads use the new key. An
    // existing "LanbeVel" entry is overwritten.
    if (moduleProfile.getModuleSources().containsKey("X-MOD")) {
      ModuleSource moduleSource = moduleProfile.getModuleSources().get("X-MOD");
      moduleProfile.getModuleSources().remove("X-MOD");
      moduleProfile.getModuleSources().put(ORIGINAL_MODULE_SOURCE, moduleSource);

      saveConfigAsynchronously();
    }

    return moduleProfile;
  }

  public String getSelectedProfileName() {
    return selectedProfileName;
  }

  public Map<String, ModuleProfile> getProfiles() {
    return profiles;
  }

  public ModuleProfile getSelectedProfile() {
    return selectedProfile;
  }

  public void setSelectedProfileName(String selectedProfileName) {
    this.selectedProfileName = selectedProfileName;
  }

  public void setProfiles(Map<String, ModuleProfile> profiles) {
    this.profiles = profiles;
  }

  public void setSelectedProfile(ModuleProfile selectedProfile) {
    this.selectedProfile = selectedProfile;
  }

  static {
    Optional<String> defaultProfileContent =
        new ResourceHelper()
            .readResource("assets/lanbevel/defaults/default_module_profile.json");

    // Gson builds the object through ModuleProfile's no-arg constructor, so fields absent from the
    // resource keep their initializer values. Without the resource, every default comes from those
    // initializers.
    DEFAULT_PROFILE =
        defaultProfileContent.isPresent()
            ? new Gson().fromJson(defaultProfileContent.get(), ModuleProfile.class)
            : new ModuleProfile();
  }
}
