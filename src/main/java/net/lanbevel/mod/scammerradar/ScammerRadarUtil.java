/*
 * Keeps a scammer list and a trusted list keyed by player name, answers membership checks, lists
 * matching players from the current player list in chat, and resolves names to UUIDs through the
 * Mojang profile endpoint. Membership checks and removal go straight to the two repositories by
 * name. Adding first resolves the UUID asynchronously, writes the entry only when a UUID came
 * back, and then runs the caller's success or error callback. The two listing methods share one
 * shape: filter the player list, then print a header and one line per match.
 */
package net.lanbevel.mod.scammerradar;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.profile.internal.trust.ScammerRepository;
import net.lanbevel.mod.profile.internal.trust.TrustedRepository;
import net.lanbevel.mod.scammerradar.playerlist.IPlayerList;
import net.lanbevel.mod.scammerradar.user.MojangUser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Singleton
public class ScammerRadarUtil {

  private final ScammerRepository scammerRepository;
  private final TrustedRepository trustedRepository;
  private final IMinecraft minecraft;
  private final OkHttpClient okHttpClient;
  private final IPlayerList playerList;
  private final String PREFIX = "§8[§9ScammerRadar §3Extension§8]§7";

  public boolean isScammer(String playerName) {
    return scammerRepository.isScammer(playerName);
  }

  public boolean isTrust(String playername) {
    return trustedRepository.isTrusted(playername);
  }

  /**
   * Keeps the order of the player list, and any duplicates it contains; an empty player list gives
   * an empty result, which the caller reports as no matches.
   */
  private List<String> filterScammers(List<String> users) {
    List<String> scammers = new ArrayList<>();
    for (String user : users) {
      if (isScammer(user)) scammers.add(user);
    }
    return scammers;
  }

  private List<String> filterTrusts(List<String> users) {
    List<String> trusts = new ArrayList<>();
    for (String user : users) {
      if (isTrust(user)) trusts.add(user);
    }
    return trusts;
  }

  public void listScammerOnCitybuild() {
    List<String> scammers = filterScammers(playerList.getNames());
    // Two blank lines set the output apart from earlier chat; the closing pair is printed only
    // when at least one scammer was listed, because the empty case returns early.
    minecraft.addChatMessage(" ");
    minecraft.addChatMessage(" ");
    if (scammers.size() == 0) {
      minecraft.addChatMessage(
          "§8[§9ScammerRadar §3Extension§8]§7 Es befinden sich aktuell keine eingetragenen Scammer auf diesem Citybuild-Server.");
      return;
    }
    minecraft.addChatMessage(
        "§8[§9ScammerRadar §3Extension§8]§7 Alle eingetragenen Scammer auf diesem Citybuild-Server: ");
    scammers.forEach(scammer -> {
      minecraft.addChatMessage("§8[§9ScammerRadar §3Extension§8]§7 §c" + scammer);
    });
    minecraft.addChatMessage(" ");
    minecraft.addChatMessage(" ");
  }

  public void listTrustOnCitybuild() {
    List<String> trusts = filterTrusts(playerList.getNames());
    minecraft.addChatMessage(" ");
    minecraft.addChatMessage(" ");
    if (trusts.size() == 0) {
      minecraft.addChatMessage(
          "§8[§9ScammerRadar §3Extension§8]§7 Es befinden sich aktuell keine eingetragenen Trusts auf diesem Citybuild-Server.");
      return;
    }
    minecraft.addChatMessage(
        "§8[§9ScammerRadar §3Extension§8]§7 Alle eingetragenen Trusts auf diesem Citybuild-Server: ");
    trusts.forEach(trust -> {
      minecraft.addChatMessage("§8[§9ScammerRadar §3Extension§8]§7 §a" + trust);
    });
    minecraft.addChatMessage(" ");
    minecraft.addChatMessage(" ");
  }

  public CompletableFuture<UUID> getUUIDByName(String name) {
    // Runs the blocking HTTP call on the common fork-join pool. A non-2xx status, a missing body
    // or an IOException each complete the future with null rather than exceptionally.
    return CompletableFuture.supplyAsync(() -> {
      Request request = new Request.Builder()
          .url("https://api.mojang.com/users/profiles/minecraft/" + name)
          .build();

      try {
        Response response = okHttpClient.newCall(request).execute();

        if (!response.isSuccessful()) {
          return null;
        }

        if (response.body() == null) {
          return null;
        }

        Gson gson = new Gson();

        MojangUser mojangUser = gson.fromJson(Objects.requireNonNull(response.body()).string(),
            MojangUser.class);
        return MojangUser.format(mojangUser).getUUID();
      } catch (IOException e) {
        e.printStackTrace();
      }
      return null;
    });
  }

  public void addScammer(String playerName, Runnable onAdd, Runnable onError) {
    // If the future completed exceptionally, uuid is null here too, so onError also covers that
    // case; both callbacks run on whichever thread completes the future, usually a pool thread
    // rather than the caller's.
    getUUIDByName(playerName).whenComplete((uuid, throwable) -> {
      if (uuid != null) {
        // The entry is stored under the name exactly as passed in, with an empty string and an
        // empty byte array for the remaining arguments.
        scammerRepository.add(uuid, playerName, "", new byte[0]);
        onAdd.run();
      } else {
        onError.run();
      }
    });


  }

  /**
   * Deletes by name alone with no UUID lookup, so a caller that wants the name checked first has
   * to resolve it beforehand.
   */
  public void removeScammer(String playerName) {
    scammerRepository.delete(playerName);
  }

  /**
   * Same flow as addScammer, but the write goes to the trusted repository.
   */
  public void addTrust(String playerName, Runnable onAdd, Runnable onError) {
    getUUIDByName(playerName).whenComplete((uuid, throwable) -> {
      if (uuid != null) {
        trustedRepository.add(uuid, playerName, "", new byte[0]);
        onAdd.run();
      } else {
        onError.run();
      }
    });


  }

  public void removeTrust(String playerName) {
    trustedRepository.delete(playerName);
  }

  /**
   * Guice supplies every collaborator, and since the class is a singleton, the command listeners
   * in one injector share one instance.
   */
  @Inject
  public ScammerRadarUtil(ScammerRepository scammerRepository,
      TrustedRepository trustedRepository, IMinecraft minecraft,
      OkHttpClient okHttpClient, IPlayerList playerList) {
    this.scammerRepository = scammerRepository;
    this.trustedRepository = trustedRepository;
    this.minecraft = minecraft;
    this.okHttpClient = okHttpClient;
    this.playerList = playerList;
  }
}
