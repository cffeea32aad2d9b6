// Stand-in for DiscordIPC's RichPresence (Discord desktop client, host program): only what the mod names.
package com.jagrosh.discordipc.entities;

import java.time.OffsetDateTime;

/**
 * The activity shown on a Discord profile: details, state, start time and large image.
 */
public class RichPresence {

  private final String details;
  private final String state;
  private final OffsetDateTime startTimestamp;
  private final String largeImageKey;
  private final String largeImageText;

  private RichPresence(Builder builder) {
    details = builder.details;
    state = builder.state;
    startTimestamp = builder.startTimestamp;
    largeImageKey = builder.largeImageKey;
    largeImageText = builder.largeImageText;
  }

  @Override
  public String toString() {
    return details + " | " + state + " | since " + startTimestamp + " | " + largeImageKey + " ("
        + largeImageText + ")";
  }

  public static class Builder {

    private String details;
    private String state;
    private OffsetDateTime startTimestamp;
    private String largeImageKey;
    private String largeImageText;

    public Builder setDetails(String details) {
      this.details = details;
      return this;
    }

    public Builder setState(String state) {
      this.state = state;
      return this;
    }

    public Builder setStartTimestamp(OffsetDateTime startTimestamp) {
      this.startTimestamp = startTimestamp;
      return this;
    }

    public Builder setLargeImage(String key, String text) {
      this.largeImageKey = key;
      this.largeImageText = text;
      return this;
    }

    public RichPresence build() {
      return new RichPresence(this);
    }
  }
}
