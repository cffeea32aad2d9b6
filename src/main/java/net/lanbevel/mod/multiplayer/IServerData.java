package net.lanbevel.mod.multiplayer;

/**
 * Contains information about a specific server that the client can connect to.
 */
public interface IServerData {

  /**
   * Represents the name of the server.
   */
  String getServerName();


  /**
   * Represents the IP address of the server.
   */
  String getServerIp();

  /**
   * Represents the population of the server. For example: 2/100
   */
  String getPopulationInfo();

  /**
   * Represents the message of the day.
   */
  String getMotd();

  /**
   * Represents the player ping for the server. -1 if the server is not reached.
   */
  long getPing();

  /**
   * Represents the version of the server. Used to decide whether the client or the server is outdated.
   */
  int getVersion();

  /**
   * Represents the version label of the server.
   */
  String getVersionLabel();

  /**
   * Represents information whether the server was pinged or not.
   */
  boolean isPinged();

  /**
   * Updates the pinged property of the server. #isPinged() will return the given value.
   *
   * @param pinged new ping status
   */
  void setPinged(boolean pinged);

  /**
   * Updates whether the server is reachable or not. #noSuchServer() will return the given value.
   */
  void setNoSuchServer(boolean noSuchServer);

  /**
   * Returns whether the server is reachable or not.
   */
  boolean noSuchServer();

  /**
   * Returns the player list that will be shown on hover.
   */
  String getPlayerList();

  /**
   * Returns an encoded image data for the server image.
   */
  String getServerIcon();

  /**
   * Updates the message of the day.
   */
  void setMotd(String motd);

  /**
   * Returns an encoded image data for the last rendered server image.
   */
  String getLastRenderedServerIcon();

  /**
   * Updates the last rendered server image.
   */
  void setLastRenderedServerIcon(String serverIcon);
}
