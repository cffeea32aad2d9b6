/*
 * Holds starred servers, bound to a JSON file through GsonConfig, and matches them to IServerList
 * entries by IP and name. Construction drops unmatched entries and numbers the rest 0..n-1. Moves
 * and deletes reindex first so each sortIndex equals the list position, then swap or remove, and
 * request a delayed save.
 */
package net.lanbevel.mod.multiplayer.starserver;

import com.google.gson.annotations.Expose;
import com.google.inject.Singleton;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.GsonConfig;
import net.lanbevel.mod.multiplayer.IServerData;
import net.lanbevel.mod.multiplayer.IServerList;
import net.lanbevel.mod.multiplayer.MultiplayerGui;

@Singleton
public class StarServerDataConfig extends GsonConfig {
  private List<ServerData> datas;

  /**
   * The Expose flags keep this field out of JSON reading and writing when Gson honours Expose
   * annotations.
   */
  @Expose(serialize = false, deserialize = false)
  private final IServerList serverList;

  public StarServerDataConfig() {
    super(new File("LanbeVel/starred_servers_new.json"));
    this.serverList = LanbeVel.getInjector().getInstance(IServerList.class);

    datas = new ArrayList<>();
    // Runs after datas exists, so its result is then cleaned, renumbered and sorted.
    initialize();

    cleanEntries();
    reindex();
    datas.sort(Comparator.comparing(ServerData::getSortIndex));
    saveConfigAfterCooldown();
  }

  public void add(ServerData data) {
    this.datas.add(data);
    saveConfigAfterCooldown();
  }

  public boolean contains(IServerData serverData) {
    return this.datas.stream().anyMatch(starServerData -> isValid(starServerData, serverData));
  }

  /**
   * Compares IP first, then name; both strings of the starred entry must be non-null.
   */
  public boolean isValid(ServerData starServerData, IServerData serverData) {
    return starServerData.getServerIp().equals(serverData.getServerIp())
        && starServerData.getServerName().equals(serverData.getServerName());
  }

  /**
   * Numbers entries by list position, e.g. three entries get 0, 1, 2.
   */
  public void reindex() {
    int index = 0;
    for (ServerData starServer : this.datas) {
      starServer.setSortIndex(index);
      ++index;
    }
  }

  /**
   * Drops entries with no IP-and-name match in IServerList: servers A, B and entries A, C leave
   * only A. Removal waits until after the loop because removing during the for-each throws
   * ConcurrentModificationException.
   */
  public void cleanEntries() {
    boolean isServerValid = false;
    List<ServerData> serverToDelete = new ArrayList<>();
    for (ServerData starServer : this.datas) {
      for (int i = 0; i < serverList.count(); ++i) {
        IServerData serverData = serverList.getServerData(i);
        if (isValid(starServer, serverData)) {
          isServerValid = true;
        }
      }
      if (!isServerValid) {
        serverToDelete.add(starServer);
      }
      isServerValid = false;
    }
    for (ServerData oldstarServer : serverToDelete) {
      this.datas.remove(oldstarServer);
    }
  }

  /**
   * Returns one more than the largest sortIndex, e.g. 0, 2, 5 gives 6; an empty list gives 0.
   */
  public int getNewMaxSortIdx() {
    int maxId = -1;
    for (ServerData serverData : this.datas) {
      if (serverData.getSortIndex() > maxId) {
        maxId = serverData.getSortIndex();
      }
    }
    ++maxId;
    return maxId;
  }

  /**
   * Reindexes so positions and sortIndex agree, then swaps the entry at starServerIdx with the
   * next: index 1 in A, B, C gives A, C, B. The last index has no next entry, so get() throws
   * NoSuchElementException.
   */
  public void moveServerDown(MultiplayerGui multiplayerGui, int starServerIdx) {
    reindex();
    saveConfigAfterCooldown();

    Optional<ServerData> actualStarServer =
        this.datas.stream().filter(starServer -> starServer.getSortIndex() == starServerIdx).findFirst();
    Optional<ServerData> nextStarServer =
        this.datas.stream().filter(starServer -> starServer.getSortIndex() == (starServerIdx + 1)).findFirst();

    actualStarServer.get().setSortIndex(starServerIdx + 1);
    nextStarServer.get().setSortIndex(starServerIdx);
    this.datas.sort(Comparator.comparing(ServerData::getSortIndex));

    saveConfigAfterCooldown();

    multiplayerGui.updateServers();
  }

  /**
   * Mirror of moveServerDown that swaps with the previous entry; index 0 has none, so get()
   * throws.
   */
  public void moveServerUp(MultiplayerGui multiplayerGui, int starServerIdx) {
    reindex();
    saveConfigAfterCooldown();

    Optional<ServerData> actualStarServer =
        this.datas.stream().filter(starServer -> starServer.getSortIndex() == starServerIdx).findFirst();
    Optional<ServerData> previousStarServer =
        this.datas.stream().filter(starServer -> starServer.getSortIndex() == (starServerIdx - 1)).findFirst();

    actualStarServer.get().setSortIndex(starServerIdx - 1);
    previousStarServer.get().setSortIndex(starServerIdx);
    this.datas.sort(Comparator.comparing(ServerData::getSortIndex));

    saveConfigAfterCooldown();

    multiplayerGui.updateServers();
  }

  /**
   * Removes the first entry matching by IP and name, then reindexes to close the gap; with no
   * match it returns after the first reindex and save.
   */
  public void delete(IServerData serverData) {
    reindex();
    saveConfigAfterCooldown();

    Optional<ServerData> first =
        this.datas.stream().filter(starServerData1 -> isValid(starServerData1, serverData)).findFirst();

    if (!first.isPresent()) {
      return;
    }

    ServerData starServerData = first.get();
    this.datas.remove(starServerData);
    reindex();
    saveConfigAfterCooldown();
  }

  public void setDatas(List<ServerData> datas) {
    this.datas = datas;
  }

  public List<ServerData> getDatas() {
    return datas;
  }

  public IServerList getServerList() {
    return serverList;
  }
}
