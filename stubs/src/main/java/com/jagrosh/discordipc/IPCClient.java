// Stand-in for DiscordIPC's IPCClient (Discord desktop client, host program): only what the mod names.
package com.jagrosh.discordipc;

import com.jagrosh.discordipc.entities.RichPresence;
import com.jagrosh.discordipc.entities.pipe.PipeStatus;

/**
 * Client for the Discord desktop app's local pipe. No Discord runs beside this stand-in: connect
 * fails, the status stays disconnected and a presence goes nowhere.
 */
public class IPCClient {

  private final long clientId;
  private IPCListener listener;
  private PipeStatus status = PipeStatus.DISCONNECTED;

  public IPCClient(long clientId) {
    this.clientId = clientId;
  }

  public void setListener(IPCListener listener) {
    this.listener = listener;
  }

  public void connect() {
    throw new IllegalStateException("No Discord client found for application " + clientId);
  }

  public void sendRichPresence(RichPresence presence) {}

  public PipeStatus getStatus() {
    return status;
  }

  public void close() {
    status = PipeStatus.DISCONNECTED;
  }
}
