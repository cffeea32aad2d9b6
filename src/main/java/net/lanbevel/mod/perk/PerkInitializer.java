/*
 * Loads the perk definitions from the bundled perks.json at mod init and dispatches perk
 * activations to their listener classes. Server packets go through handle, which throttles and
 * passes demo false. Previews go through handleDemo, which skips the throttle and passes demo
 * true. Both find the perk by id in the loaded list, load its listener class by name and get the
 * instance from the Guice injector, so listeners can take injected dependencies.
 */
package net.lanbevel.mod.perk;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Logger;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cloak.CloakRegistry;
import net.lanbevel.protocol.perk.HandleServerPerkPacket;

import org.apache.commons.io.IOUtils;

@Init
@Singleton
public class PerkInitializer implements InitListener {
  private final Gson gson;
  private final Logger logger;
  private final Injector injector;
  /**
   * Filled in onModInit. getPerks returns this same list, not a copy.
   */
  private final List<Perk> perks = new ArrayList<>();
  /**
   * Epoch milliseconds of the last accepted packet; 0 means none has been accepted yet.
   */
  private long lastRequest;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    try {
      // The resource is opened through CloakRegistry's class, and the JSON must be an array of
      // Perk objects.
      Perk[] loc =
          gson.fromJson(
              IOUtils.toString(
                  CloakRegistry.class.getResourceAsStream("/assets/lanbevel/perks/perks.json"),
                  StandardCharsets.UTF_8),
              Perk[].class);

      perks.addAll(Arrays.asList(loc));
    } catch (IOException e) {
    }
  }

  public void handle(HandleServerPerkPacket perkPacket) {
    // A packet arriving less than 3000 ms after the last accepted one is dropped without moving
    // the timestamp. For example, a packet accepted at t=0 means one at t=2000 is dropped and one
    // at t=3500 is accepted. The check runs before the id lookup, so a packet with an unknown id
    // still starts a new window.
    if (lastRequest != 0) {
      long age = (System.currentTimeMillis() - lastRequest);

      if (age < 3000) return;

      lastRequest = System.currentTimeMillis();
    } else {
      lastRequest = System.currentTimeMillis();
    }

    int perkPacketId = perkPacket.getId();

    Optional<Perk> optionalPerk = findById(perkPacketId);
    if (!optionalPerk.isPresent()) {
      logger.info("Could not find perk: " + perkPacket);
      return;
    }

    Perk perk = optionalPerk.get();
    String listenerClassName = perk.getListenerClassName();

    try {
      // The named class must implement PerkListener and be constructible by the injector.
      Class<? extends PerkListener> listenerClass =
          (Class<? extends PerkListener>) Class.forName(listenerClassName);
      PerkListener perkListener = injector.getInstance(listenerClass);
      perkListener.runPerk(perkPacket.getId(), perkPacket.getContext(), false);
    } catch (ClassNotFoundException e) {
    }
  }

  public void handleDemo(int perkPacketId, Map<String, String> context) {
    Optional<Perk> optionalPerk = findById(perkPacketId);
    if (!optionalPerk.isPresent()) {
      logger.info("Could not find perk: " + perkPacketId);
      return;
    }

    Perk perk = optionalPerk.get();
    String listenerClassName = perk.getListenerClassName();

    try {
      Class<? extends PerkListener> listenerClass =
          (Class<? extends PerkListener>) Class.forName(listenerClassName);
      PerkListener perkListener = injector.getInstance(listenerClass);
      perkListener.runPerk(perkPacketId, context, true);
    } catch (ClassNotFoundException e) {
    }
  }

  private boolean existsById(int id) {
    for (Perk perk : perks) {
      if (perk.getId() == id) return true;
    }
    return false;
  }

  /**
   * Linear scan of the loaded list; if ids repeat, the first loaded perk wins.
   */
  public Optional<Perk> findById(int id) {
    for (Perk perk : perks) {
      if (perk.getId() == id) return Optional.of(perk);
    }
    return Optional.empty();
  }

  @Inject
  public PerkInitializer(Gson gson, Logger logger, Injector injector) {
    this.gson = gson;
    this.logger = logger;
    this.injector = injector;
  }

  public List<Perk> getPerks() {
    return perks;
  }
}
