// Stand-in for DiscordIPC's IPCClient (Discord desktop client, host program): only what the mod names.
package com.jagrosh.discordipc;

import com.jagrosh.discordipc.entities.RichPresence;
import com.jagrosh.discordipc.entities.pipe.PipeStatus;

/**
 * Client for the Discord desktop app's local pipe. Connects as to a running Discord: the status
 * turns connected and the listener hears onReady; each presence handed over is printed.
 */
public class IPCClient {

  private final long clientId;
  private IPCListener listener;
  private PipeStatus status = PipeStatus.DISCONNECTED;
  private RichPresence presence;

  public IPCClient(long clientId) {
    this.clientId = clientId;
  }

  public void setListener(IPCListener listener) {
    this.listener = listener;
  }

  public void connect() {
    status = PipeStatus.CONNECTED;
    System.out.println("[DISCORD] connected for application " + clientId);
    if (listener != null) {
      listener.onReady(this);
    }
  }

  public void sendRichPresence(RichPresence presence) {
    this.presence = presence;
    System.out.println("[DISCORD] presence: " + presence);
  }

  public PipeStatus getStatus() {
    return status;
  }

  public void close() {
    status = PipeStatus.DISCONNECTED;
  }
}
