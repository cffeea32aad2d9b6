// Stand-in for DiscordIPC's IPCListener (Discord desktop client, host program): only what the mod names.
package com.jagrosh.discordipc;

/**
 * Callbacks of an {@link IPCClient}; onReady follows a successful handshake with Discord.
 */
public interface IPCListener {

  default void onReady(IPCClient client) {}
}
