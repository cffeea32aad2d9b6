/*
 * Mutable, serializable pop-up message with a title, description, display time in seconds, image
 * URL, sound flag and event channel.
 */
package net.lanbevel.protocol.popup;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Fluent accessors are named like the fields, so title() reads and title(value) writes and returns
 * the instance for chaining.
 */
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Accessors(fluent = true, chain = true)
@Setter
@Getter
public class PopUp implements Serializable {
  private String title;
  private String description;
  private int timeInSeconds;
  private String imageUrl;
  private boolean playSound;
  private String eventChannel = "";
}
