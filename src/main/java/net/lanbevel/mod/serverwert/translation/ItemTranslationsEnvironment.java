/*
 * Loads a bundled JSON resource of item translations with Gson once, at mod init. It then answers
 * lookups by returning the translation for the first key found inside a given line.
 */
package net.lanbevel.mod.serverwert.translation;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Optional;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cloak.CloakRegistry;
import net.lanbevel.mod.util.Strings;

import org.apache.commons.io.IOUtils;

@Init
@Singleton
@Getter
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class ItemTranslationsEnvironment implements InitListener {

  private final Gson gson;
  private ItemTranslations translations;

  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel listenerChannel) {
    try {
      // The resource is opened through CloakRegistry's class. A missing stream or malformed JSON
      // throws, and the exception is caught below.
      this.translations = this.gson.fromJson(IOUtils.toString(CloakRegistry.class.getResourceAsStream("/assets/lanbevel/serverwert/translations.json"), StandardCharsets.UTF_8), ItemTranslations.class);
    } catch (Exception exception) {
      // Any failure leaves an empty map, so later lookups return empty instead of throwing.
      this.translations = new ItemTranslations(new HashMap<>());
    }
  }

  /**
   * Requires onModInit to have run, because translations is null until then. When several keys
   * occur in the line, the winner depends on the map's key iteration order.
   */
  public Optional<String> findTranslation(String line) {
    return this.translations.getTranslations().keySet().stream().filter(s -> Strings.containsIgnoreCase(line, s)).map(s -> this.translations.getTranslations().get(s)).findFirst();
  }
}
