// Stand-in for the TeamSpeak client's client-query interface (host program): greeting, API key auth, canned replies, pushed events.
package net.lanbevel.teamspeak;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens on this machine at the client query port that TeamspeakQueryConnection connects to.
 * Before "auth apikey=..." with the right key every command is refused; afterwards each command
 * gets its canned data lines and then "error id=0 msg=ok" (unless the canned lines hold their own
 * error line).
 */
class StandInClientQuery implements AutoCloseable {

  private final String apiKey;
  private final ServerSocket serverSocket = new ServerSocket();
  private final Map<String, String[]> replies = new ConcurrentHashMap<>();
  final List<String> received = new CopyOnWriteArrayList<>();
  volatile boolean clientClosed;
  private OutputStream out;

  StandInClientQuery(String apiKey) throws IOException {
    this.apiKey = apiKey;
    serverSocket.setReuseAddress(true);
    serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 25639));
    Thread thread = new Thread(this::acceptLoop, "stand-in client query");
    thread.setDaemon(true);
    thread.start();
  }

  StandInClientQuery reply(String command, String... lines) {
    replies.put(command, lines);
    return this;
  }

  synchronized void push(String line) {
    try {
      out.write((line + "\n\r").getBytes(StandardCharsets.UTF_8));
      out.flush();
    } catch (IOException ignored) {
    }
  }

  private void acceptLoop() {
    try {
      while (true) {
        try (Socket socket = serverSocket.accept()) {
          serve(socket);
        }
      }
    } catch (IOException closed) {
      // server closed
    }
  }

  private void serve(Socket socket) throws IOException {
    synchronized (this) {
      out = socket.getOutputStream();
    }
    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
    push("TS3 Client");
    push("Welcome to the TeamSpeak 3 ClientQuery interface, type \"help\" for a list of commands and \"help <command>\" for information on a specific command.");
    push("Use the \"auth\" command to authenticate yourself. Type \"help auth\" for more information.");
    push("selected schandlerid=1");
    boolean authenticated = false;
    String line;
    while ((line = in.readLine()) != null) {
      line = line.trim();
      if (line.isEmpty()) continue;
      received.add(line);
      String command = line.split(" ")[0];
      if (!authenticated) {
        if (!command.equals("auth")) {
          push("error id=1796 msg=currently\\snot\\spossible");
        } else if (line.equals("auth apikey=" + apiKey)) {
          authenticated = true;
          push("error id=0 msg=ok");
        } else {
          push("error id=1538 msg=invalid\\sparameter");
        }
        continue;
      }
      boolean errorSent = false;
      for (String reply : replies.getOrDefault(command, new String[0])) {
        push(reply);
        errorSent |= reply.startsWith("error id=");
      }
      if (!errorSent) push("error id=0 msg=ok");
    }
    clientClosed = true;
  }

  @Override
  public void close() throws IOException {
    serverSocket.close();
  }
}
