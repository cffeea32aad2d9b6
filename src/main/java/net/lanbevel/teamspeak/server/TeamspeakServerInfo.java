/*
 * Holds a virtual server's address and the attributes tagged with AttributeName, with generated
 * getters, setters and toString. update derives uniqueIdBase64 from the unique id that is already
 * set; TeamspeakResources uses that value as the folder name for cached icons. update reads
 * nothing from its argument. getDisplayIp joins the address and port for display.
 */
package net.lanbevel.teamspeak.server;

import java.util.Base64;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import net.lanbevel.teamspeak.TeamspeakEntity;
import net.lanbevel.teamspeak.attribute.AttributeName;
import net.lanbevel.teamspeak.util.PropertyMap;

@Getter
@Setter
@ToString
public class TeamspeakServerInfo implements TeamspeakEntity {

  private String ip;
  private int port;

  @AttributeName("virtualserver_name")
  private String name;

  @AttributeName("virtualserver_unique_identifier")
  private String uniqueId;

  private String uniqueIdBase64;

  @AttributeName("virtualserver_platform")
  private String platform;

  @AttributeName("virtualserver_version")
  private String version;

  @AttributeName("virtualserver_icon_id")
  private String iconId;

  @AttributeName("virtualserver_created")
  private long timeCreated;

  @AttributeName("virtualserver_hostbanner_gfx_url")
  private String bannerImage;

  @AttributeName("virtualserver_hostbanner_url")
  private String bannerUrl;

  @AttributeName("virtualserver_hostbutton_gfx_url")
  private String hostButtonImage;

  @AttributeName("virtualserver_hostbutton_url")
  private String hostButtonUrl;

  @AttributeName("virtualserver_hostbutton_tooltip")
  private String hostButtonTooltip;

  /**
   * Encodes the unique id to base64, which is used as the server's folder name in the icon cache
   * path.
   *
   * @param propertyMap the property map
   */
  public void update(PropertyMap propertyMap) {
    // uniqueId must be set before update is called, because a null value throws here.
    String uniqueId = this.uniqueId;
    // For example, "abc" becomes "abc=" before encoding, while a value that already ends in "=" is
    // encoded unchanged.
    if (!uniqueId.endsWith("=")) {
      uniqueId += "=";
    }
    // getBytes uses the platform default charset.
    this.uniqueIdBase64 = Base64.getEncoder().encodeToString(uniqueId.getBytes());
  }

  public String getDisplayIp() {
    // Without an ip, the display string is empty rather than ":port".
    if (ip == null) {
      return "";
    }
    return ip + ":" + port;
  }
}
