package net.lanbevel.api.event.protobuf;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.experimental.Accessors;
import net.lanbevel.api.event.Event;

/**
 * Posted for a protobuf message received from the backend.
 */
@RequiredArgsConstructor
public class ProtobufMessageEvent extends Event {

  /**
   * Full class name of the message, to pick its handler.
   */
  @Getter
  private final String className;
  @Getter
  @Accessors(fluent = true)
  private final Object message;

}
