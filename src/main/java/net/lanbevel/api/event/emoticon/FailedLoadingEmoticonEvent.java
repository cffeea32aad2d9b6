package net.lanbevel.api.event.emoticon;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.event.Event;

/**
 * Posted when an emoticon could not be loaded.
 */
@RequiredArgsConstructor
public class FailedLoadingEmoticonEvent extends Event {

  private final String globalIdentifier;

}
