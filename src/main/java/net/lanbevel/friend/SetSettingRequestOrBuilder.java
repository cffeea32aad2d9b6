/*
 * Read-only view of the session id and setting, shared by the message and its Builder.
 */
package net.lanbevel.friend;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface SetSettingRequestOrBuilder extends

    MessageOrBuilder {
  String getSessionId();

  ByteString getSessionIdBytes();

  boolean hasSetting();

  Setting getSetting();

  SettingOrBuilder getSettingOrBuilder();
}
