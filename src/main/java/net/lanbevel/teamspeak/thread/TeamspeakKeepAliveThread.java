/*
 * Background loop that sends a whoami command over the injected query connection about once a
 * minute, but only while the query status is AUTHENTICATED.
 */
package net.lanbevel.teamspeak.thread;

import com.google.inject.Inject;

import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.TeamspeakQueryStatus;
import net.lanbevel.teamspeak.connection.command.WhoAmICommand;

public class TeamspeakKeepAliveThread extends Thread {

  private final TeamspeakQueryConnection teamspeakQueryConnection;

  @Override
  public void run() {
    while (!Thread.interrupted()) {
      if (teamspeakQueryConnection.getQueryStatus() == TeamspeakQueryStatus.AUTHENTICATED) {
        teamspeakQueryConnection.sendCommand(new WhoAmICommand());
      }
      // Catching InterruptedException clears the interrupted flag, so an interrupt during sleep is
      // printed and the loop goes on; only an interrupt seen by the while check ends it.
      try {
        Thread.sleep(60000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  @Inject
  public TeamspeakKeepAliveThread(TeamspeakQueryConnection teamspeakQueryConnection) {
    this.teamspeakQueryConnection = teamspeakQueryConnection;
  }
}
