/*
 * Keeps two separate per-player maps keyed by player name: a custom height and a role name.
 * findRoleDisplayName turns a stored role into the fixed prefix plus a message looked up by a key
 * chosen for that role. A player with no role, or a role with no match, gets an empty string.
 * customHeight gives 0 when a name is missing. removePlayer deletes only the height entry, so a
 * role stays after the player is removed.
 */
package net.lanbevel.mod.item;

import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;

@Singleton
public final class ItemRepository {

  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  /**
   * Put in front of every role display name this class returns.
   */
  private String DEFAULT_PREFIX = "§f§lLanbeVel ";

  /**
   * getCustomHeightRepository returns this map object itself, so callers that write to it change
   * this repository.
   */
  private final Map<String, Double> customHeightRepository = new ConcurrentHashMap<>();
  /**
   * Filled by putRole and read by findRole and containsRole.
   */
  private final Map<String, String> rolesRepository = new HashMap<>();

  /**
   * Checks only the height map; containsRole checks roles.
   */
  public boolean containsKey(String name) {
    return this.customHeightRepository.containsKey(name);
  }

  public void putRole(String playerName, String role) {
    this.rolesRepository.put(playerName, role);
  }

  public String findRoleDisplayName(String playerName) {
    // A player with no stored role gets "default", which matches no branch below and so ends at
    // the empty string.
    String role = this.findRole(playerName);

    // Each role check compares the whole string and ignores case, so "Owner" and "OWNER" both
    // match but "owner2" does not.
    if (role.equalsIgnoreCase("owner")) {
      return DEFAULT_PREFIX + MESSAGE_REPOSITORY.find("prefix-owner");
    }
    if (role.equalsIgnoreCase("administrator")) {
      return DEFAULT_PREFIX + MESSAGE_REPOSITORY.find("prefix-admin");
    }

    if (role.equalsIgnoreCase("srdeveloper")) {
      return DEFAULT_PREFIX + MESSAGE_REPOSITORY.find("prefix-srdev");
    }
    if (role.equalsIgnoreCase("developer")) {
      return DEFAULT_PREFIX + MESSAGE_REPOSITORY.find("prefix-dev");
    }

    if (role.equalsIgnoreCase("content")) {
      return DEFAULT_PREFIX + MESSAGE_REPOSITORY.find("prefix-content");
    }
    if (role.equalsIgnoreCase("designer")) {
      return DEFAULT_PREFIX + MESSAGE_REPOSITORY.find("prefix-designer");
    }

    if (role.equalsIgnoreCase("seniormoderator")) {
      return DEFAULT_PREFIX + MESSAGE_REPOSITORY.find("prefix-srmod");
    }
    if (role.equalsIgnoreCase("moderator")) {
      return DEFAULT_PREFIX + MESSAGE_REPOSITORY.find("prefix-mod");
    }
    if (role.equalsIgnoreCase("supporter")) {
      return DEFAULT_PREFIX + MESSAGE_REPOSITORY.find("prefix-sup");
    }
    if (role.equalsIgnoreCase("guide")) {
      return DEFAULT_PREFIX + MESSAGE_REPOSITORY.find("prefix-guide");
    }

    if (role.equalsIgnoreCase("creator+")) {
      return DEFAULT_PREFIX + MESSAGE_REPOSITORY.find("prefix-creatorplus");
    }
    if (role.equalsIgnoreCase("bigyoutuber")) {
      return DEFAULT_PREFIX + MESSAGE_REPOSITORY.find("prefix-bigyt");
    }
    if (role.equalsIgnoreCase("creator")) {
      return DEFAULT_PREFIX + MESSAGE_REPOSITORY.find("prefix-creator");
    }
    if (role.equalsIgnoreCase("youtuber")) {
      return DEFAULT_PREFIX + MESSAGE_REPOSITORY.find("prefix-yt");
    }
    if (role.equalsIgnoreCase("streamer")) {
      return DEFAULT_PREFIX + MESSAGE_REPOSITORY.find("prefix-streamer");
    }

    if (role.equalsIgnoreCase("partner")) {
      return DEFAULT_PREFIX + MESSAGE_REPOSITORY.find("prefix-partner");
    }
    if (role.equalsIgnoreCase("tester")) {
      return DEFAULT_PREFIX + MESSAGE_REPOSITORY.find("prefix-tester");
    }

    // Reached for "default" and for any role not listed above.
    return "";
  }

  private String findRole(String playerName) {
    return this.rolesRepository.getOrDefault(playerName, "default");
  }

  public boolean containsRole(String key) {
    return this.rolesRepository.containsKey(key);
  }

  public void putHeadCosmetic(String playerName, double customHeight) {
    this.customHeightRepository.put(playerName, customHeight);
  }

  /**
   * The role map is left as it is; only the height entry goes.
   */
  public void removePlayer(String playerName) {
    this.customHeightRepository.remove(playerName);
  }

  public double customHeight(String playerName) {
    // This guard is needed because ConcurrentHashMap rejects null keys and containsKey would throw
    // a NullPointerException.
    if (playerName == null) {
      return 0D;
    }
    return this.customHeightRepository.containsKey(playerName)
        ? this.customHeightRepository.get(playerName)
        : 0D;
  }

  public Map<String, Double> getCustomHeightRepository() {
    return customHeightRepository;
  }
}
