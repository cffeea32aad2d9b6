/*
 * Builds OptionTranslations by parsing a bundled JSON resource with Gson. Once LanbeVel is
 * initialised, Gson comes from the mod's injector. Before that, a GsonProvider supplies it, so the
 * provider also works before injection is ready.
 */
package net.lanbevel.mod.settings.local.translation;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import javax.inject.Provider;
import javax.inject.Singleton;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cloak.CloakRegistry;
import net.lanbevel.mod.guice.provider.GsonProvider;

import org.apache.commons.io.IOUtils;

@Singleton
public final class OptionTranslationProvider implements Provider<OptionTranslations> {
  @Override
  public OptionTranslations get() {

    Gson gson = LanbeVel.isInitialized() ? LanbeVel.getInjector().getInstance(Gson.class)
        : new GsonProvider().get();
    try {
      // requireNonNull turns a missing resource into a NullPointerException. That exception is not
      // caught here, because only IOException is handled.
      return gson.fromJson(IOUtils.toString(Objects.requireNonNull(CloakRegistry.class.getResourceAsStream(
              "/assets/lanbevel/settings/setting_translations.json")),
          StandardCharsets.UTF_8), OptionTranslations.class);
    } catch (IOException e) {
      e.printStackTrace();
    }
    // This is reached only after an IOException, so callers can receive null.
    return null;
  }
}
