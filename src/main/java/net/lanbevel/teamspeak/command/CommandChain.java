/*
 * Runs a queue of commands one after another on the connection's executor. Each appended command
 * is paired with a callback that receives its response. Commands are sent strictly in append
 * order, and the chain stops at the first command whose send or callback throws. An optional
 * exception callback receives the error, and a finish callback receives whether every command
 * succeeded.
 */
package net.lanbevel.teamspeak.command;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;

import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.message.IncomingMessage;
import net.lanbevel.teamspeak.util.EmptyConsumer;

/**
 * Execute multiple commands, one after another
 */
public class CommandChain {

  private final TeamspeakQueryConnection teamspeakQueryConnection;
  /**
   * Kept in append order. A callback that throws counts as a failure of its command and stops the
   * chain.
   */
  private final List<Map.Entry<Command, Consumer<CommandResponse>>> commandsInChain = new ArrayList<>();
  private Consumer<Throwable> exceptionCallback;

  CommandChain(TeamspeakQueryConnection teamspeakQueryConnection) {
    this.teamspeakQueryConnection = teamspeakQueryConnection;
  }

  public CommandChain setExceptionCallback(Consumer<Throwable> exceptionCallback) {
    this.exceptionCallback = exceptionCallback;
    return this;
  }

  public CommandChain appendCommand(Command command) {
    return appendCommand(command, new EmptyConsumer());
  }

  public CommandChain appendCommand(Command command, Consumer<CommandResponse> responseCallback) {
    this.commandsInChain.add(new AbstractMap.SimpleEntry<>(command, responseCallback));
    return this;
  }

  /**
   * Only the first message in the response is passed on. An empty response throws, which execute
   * catches and treats as a chain failure.
   */
  public CommandChain appendCommandExpectingMessage(Command command, Consumer<IncomingMessage> messageCallback) {
    return appendCommand(command, response -> {
      Optional<IncomingMessage> responseMessageOptional = response.getResponseMessages().stream().findFirst();
      if(!responseMessageOptional.isPresent()) {
        throw new RuntimeException("Command \"" + command.getClass().getName() + "\" didn't return expected response");
      }
      messageCallback.accept(responseMessageOptional.get());
    });
  }

  public void execute() {
    execute(null);
  }

  /**
   * Blocks the calling thread until the chain finishes and returns its success flag. An
   * interrupted wait logs the error and returns false.
   */
  public boolean executeBlocking() {
    CompletableFuture<Boolean> completableFuture = new CompletableFuture<>();
    execute(completableFuture::complete);
    try {
      return completableFuture.get();
    } catch (InterruptedException | ExecutionException e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Waiting on each sendCommand future blocks the executor thread, so a command is not sent until
   * the previous one has answered. An empty chain reports true.
   */
  public void execute(Consumer<Boolean> finishCallback) {
    this.teamspeakQueryConnection.getExecutor().execute(() -> {
      boolean error = false;

      for (Map.Entry<Command, Consumer<CommandResponse>> commandEntry : commandsInChain) {
        try {
          CommandResponse commandResponse = this.teamspeakQueryConnection.sendCommand(commandEntry.getKey()).get();
          commandEntry.getValue().accept(commandResponse);
        } catch (Throwable e) {
          error = true;
          this.teamspeakQueryConnection.getLogger().info("[TeamSpeak] Throwable in " + commandEntry.getKey().getClass().getName());
          if(exceptionCallback != null) {
            // An ExecutionException from the future is unwrapped, so the callback sees the cause
            // that failed the command rather than the wrapper.
            exceptionCallback.accept(e instanceof ExecutionException && e.getCause() != null ? e.getCause() : e);
          }
          break;
        }
      }

      if(finishCallback != null) {
        finishCallback.accept(!error);
      }
    });
  }

  public static CommandChain newChain(TeamspeakQueryConnection teamspeakQueryConnection) {
    return new CommandChain(teamspeakQueryConnection);
  }
}
