// Stand-in for DiscordIPC's PipeStatus (Discord desktop client, host program): only what the mod names.
package com.jagrosh.discordipc.entities.pipe;

/**
 * State of the pipe to the Discord desktop app.
 */
public enum PipeStatus {
  CONNECTED,
  DISCONNECTED
}
