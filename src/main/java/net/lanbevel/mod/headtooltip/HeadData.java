/*
 * Immutable pair of a base64 string and a uuid string that the head tooltip renderer passes on
 * when it draws a player head.
 */
package net.lanbevel.mod.headtooltip;

public class HeadData {

  private final String base64;
  private final String uuid;

  public HeadData(String base64, String uuid) {
    this.base64 = base64;
    this.uuid = uuid;
  }

  public String getBase64() {
    return base64;
  }

  public String getUuid() {
    return uuid;
  }
}
