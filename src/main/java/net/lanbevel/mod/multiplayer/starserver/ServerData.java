/*
 * Mutable entry holding a server name, an IP string and a sort position, whose equality depends
 * only on name and IP.
 */
package net.lanbevel.mod.multiplayer.starserver;

import java.util.Objects;

public class ServerData {

  private String serverName;
  private String serverIp;
  private int sortIndex;

  /**
   * sortIndex is not compared, so the same server at two positions counts as equal;
   * StarServerDataConfig's datas.remove matches entries this way.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ServerData that = (ServerData) o;
    return serverName.equals(that.serverName) && serverIp.equals(that.serverIp);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields equals compares, so equal entries always share a hash.
    return Objects.hash(serverName, serverIp);
  }

  public void setServerName(String serverName) {
    this.serverName = serverName;
  }

  public void setServerIp(String serverIp) {
    this.serverIp = serverIp;
  }

  public void setSortIndex(int sortIndex) {
    this.sortIndex = sortIndex;
  }

  public String getServerName() {
    return serverName;
  }

  public String getServerIp() {
    return serverIp;
  }

  public int getSortIndex() {
    return sortIndex;
  }

  /**
   * Leaves both strings null and sortIndex at 0 until the setters run.
   */
  public ServerData() {
  }

  public ServerData(String serverName, String serverIp, int sortIndex) {
    this.serverName = serverName;
    this.serverIp = serverIp;
    this.sortIndex = sortIndex;
  }
}
