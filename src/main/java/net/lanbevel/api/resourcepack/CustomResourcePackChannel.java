/*
 * Injected singleton registry of custom resource packs. Each newly registered pack is stored,
 * passed to the handler, and logged by its class name.
 */
package net.lanbevel.api.resourcepack;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import org.apache.logging.log4j.Logger;

@Singleton
public class CustomResourcePackChannel {

  @Getter private final Logger logger;

  @Getter private final CustomResourcePackHandler customResourcePackHandler;

  /**
   * Kept in registration order; the getter returns this same list.
   */
  @Getter private final List<CustomResourcePack> customResourcePacks = new ArrayList<>();

  public void registerCustomResourcePack(CustomResourcePack resourcePack) {
    // Duplicates are found with equals, so an equal pack is neither stored nor handed to the
    // handler a second time.
    if (customResourcePacks.contains(resourcePack)) return;

    customResourcePacks.add(resourcePack);
    customResourcePackHandler.onCustomResourcePackRegister(resourcePack);
    logger.info("Registered custom resourcepack " + resourcePack.getClass().getName());
  }

  @Inject
  public CustomResourcePackChannel(
      Logger logger, CustomResourcePackHandler customResourcePackHandler) {
    this.logger = logger;
    this.customResourcePackHandler = customResourcePackHandler;
  }
}
