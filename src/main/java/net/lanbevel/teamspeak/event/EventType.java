package net.lanbevel.teamspeak.event;

import java.util.Arrays;

/**
 * The client query's notify events, under the names they carry on the wire: an event line starts
 * with its name, and clientnotifyregister takes the same name (or "any" for all events).
 */
public enum EventType {
  ANY("any"),
  TALK_STATUS_CHANGE("notifytalkstatuschange"),
  CLIENT_ENTERED_VIEW("notifycliententerview"),
  CLIENT_LEFT_VIEW("notifyclientleftview"),
  CLIENT_MOVED("notifyclientmoved"),
  CLIENT_UPDATED("notifyclientupdated"),
  CLIENT_POKE("notifyclientpoke"),
  TEXT_MESSAGE("notifytextmessage"),
  CHANNEL_CREATED("notifychannelcreated"),
  CHANNEL_DELETED("notifychanneldeleted"),
  CHANNEL_EDITED("notifychanneledited"),
  CHANNEL_MOVED("notifychannelmoved"),
  CHANNEL_SUBSCRIBED("notifychannelsubscribed"),
  SERVER_GROUP_LIST("notifyservergrouplist"),
  CHANNEL_GROUP_LIST("notifychannelgrouplist"),
  CHANNEL_GROUP_CHANGED("notifyclientchannelgroupchanged"),
  CONNECT_STATUS_CHANGE("notifyconnectstatuschange"),
  CURRENT_SERVER_CONNECTION_CHANGED("notifycurrentserverconnectionchanged");

  private final String name;

  EventType(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * Null for a name that is no known event.
   */
  public static EventType getByName(String name) {
    return Arrays.stream(values()).filter(eventType -> eventType.name.equals(name)).findFirst().orElse(null);
  }
}
