// Stand-in for DiscordIPC's RichPresence (Discord desktop client, host program): only what the mod names.
package com.jagrosh.discordipc.entities;

import java.time.OffsetDateTime;

/**
 * The activity shown on a Discord profile. With no Discord beside the stand-in nothing shows it,
 * so the builder keeps none of the values.
 */
public class RichPresence {

  public static class Builder {

    public Builder setDetails(String details) {
      return this;
    }

    public Builder setState(String state) {
      return this;
    }

    public Builder setStartTimestamp(OffsetDateTime startTimestamp) {
      return this;
    }

    public Builder setLargeImage(String key, String text) {
      return this;
    }

    public RichPresence build() {
      return new RichPresence();
    }
  }
}
