/*
 * Reads the client query socket line by line and routes each line by its prefix: tab selection
 * notices, lines claimed by the oldest pending command, "error id=" lines that finish that
 * command, and events once authenticated. When the stream ends or fails, it logs the loss and
 * reports a disconnect.
 */
package net.lanbevel.teamspeak.thread;

import com.google.inject.Inject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.TeamspeakQueryStatus;
import net.lanbevel.teamspeak.command.CommandException;
import net.lanbevel.teamspeak.command.CommandResponse;
import net.lanbevel.teamspeak.command.CommandResponseMessageContainer;
import net.lanbevel.teamspeak.event.EventType;
import net.lanbevel.teamspeak.message.IncomingMessage;
import net.lanbevel.teamspeak.message.SelectedServerTabMessage;

@SuppressWarnings("FieldCanBeLocal")
public class TeamspeakReadThread extends Thread {

  private final TeamspeakQueryConnection teamspeakQueryConnection;

  private Socket socket;
  private boolean firstSchandlerHandled;
  private boolean closedSocket;

  /**
   * Sets the socket before starting, because run reads it; the inherited start() would leave it
   * null.
   */
  public void start(Socket socket) {
    this.socket = socket;
    start();
  }

  @Override
  public void run() {
    try {
      InputStream inputStream = socket.getInputStream();
      BufferedReader bufferedReader =
          new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
      String line;
      while (socket.isConnected()
          && (line = bufferedReader.readLine()) != null
          && !Thread.interrupted()) {
        // Strips stray line-break characters so prefix checks and the empty-line check see bare
        // text.
        line = line.replace("\r", "").replace("\n", "");
        if (line.startsWith("selected schandlerid=")) {
          // The flag passed is true only for the first selection line this thread reads.
          this.teamspeakQueryConnection.onSelectedServerTab(
              new SelectedServerTabMessage(line, !firstSchandlerHandled));
          if (!firstSchandlerHandled) firstSchandlerHandled = true;
          continue;
        }
        // Only the head of the sent-command list is consulted, so replies must arrive in send
        // order; a line its predicate accepts is buffered rather than parsed as an event.
        if (teamspeakQueryConnection.getSentCommandEntries().size() > 0) {
          CommandResponseMessageContainer messageContainer =
              teamspeakQueryConnection.getSentCommandEntries().get(0).getValue();
          if (messageContainer.getMessagePredicate().test(line)) {
            messageContainer.getMessages().add(IncomingMessage.fromString(line));
            continue;
          }
        }
        // The error line ends the head command: it is removed, wrapped with its collected
        // messages, and its future completes normally for error id 0 or with a CommandException
        // otherwise.
        if (line.startsWith("error id=")) {
          Map.Entry<CompletableFuture<CommandResponse>, CommandResponseMessageContainer>
              sentCommandEntry = teamspeakQueryConnection.getSentCommandEntries().remove(0);
          if (sentCommandEntry == null) continue;
          CompletableFuture<CommandResponse> sentCommandFuture = sentCommandEntry.getKey();
          CommandResponse commandResponse =
              new CommandResponse(line, sentCommandEntry.getValue());

          if (commandResponse.getErrorId() == 0)
            sentCommandFuture.complete(commandResponse);
          else sentCommandFuture.completeExceptionally(new CommandException(commandResponse));
          continue;
        }
        // Unclaimed lines are dropped before authentication, as are empty lines.
        if (teamspeakQueryConnection.getQueryStatus() != TeamspeakQueryStatus.AUTHENTICATED
            || line.isEmpty()) continue;
        EventType eventType = EventType.getByName(line.split(" ")[0]);
        if (eventType != null) this.teamspeakQueryConnection.handleEvent(eventType, line);
      }
    } catch (IOException ignored) {
    }
    // Connection went down
    this.teamspeakQueryConnection.getLogger().warn("[TeamSpeak] Lost connection to client query!");
    // Runs after the loop ends or an IOException, passing 3 when setClosedSocket(true) was called
    // and 10 otherwise.
    this.teamspeakQueryConnection.onDisconnect(
        this.closedSocket ? 3 : 10, TeamspeakQueryStatus.LOST_CONNECTION);
  }

  @Inject
  public TeamspeakReadThread(TeamspeakQueryConnection teamspeakQueryConnection) {
    this.teamspeakQueryConnection = teamspeakQueryConnection;
  }

  public void setClosedSocket(boolean closedSocket) {
    this.closedSocket = closedSocket;
  }
}
