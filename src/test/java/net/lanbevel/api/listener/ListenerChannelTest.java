package net.lanbevel.api.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import net.lanbevel.api.channel.PluginChannelRepository;
import net.lanbevel.api.event.Event;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.key.KeyEvent;
import net.lanbevel.api.event.message.MessageSendEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.junit.jupiter.api.Test;

class ListenerChannelTest {

  private static final Logger LOGGER = LogManager.getLogger(ListenerChannelTest.class);
  private static final List<String> CALLS = new ArrayList<>();

  private final ListenerChannel channel =
      new ListenerChannel(LOGGER, new PluginChannelRepository(LOGGER), null);

  static class PriorityListener {
    @EventHandler(priority = 100)
    public void late(KeyEvent event) {
      CALLS.add("late " + event.getKey());
    }

    @EventHandler(priority = -100)
    public void early(KeyEvent event) {
      CALLS.add("early " + event.getKey());
      event.setCancelled(true);
    }

    @EventHandler
    public void middle(KeyEvent event) {
      CALLS.add("middle cancelled=" + event.isCancelled());
    }
  }

  static class FailingListener {
    @EventHandler(priority = -1)
    public void fail(MessageSendEvent event) {
      throw new IllegalStateException("handler failure");
    }

    @EventHandler
    public void rewrite(MessageSendEvent event) {
      event.setMessage(event.getMessage() + "!");
    }
  }

  static class EventSubclass extends KeyEvent {
    EventSubclass() {
      super(1);
    }
  }

  static class WrongParameterListener {
    @EventHandler
    public void handle(Event event) {
    }
  }

  @Test
  void handlersRunByAscendingPriorityAndSeeEachOthersChanges() {
    CALLS.clear();
    KeyEvent event = new KeyEvent(42);
    channel.registerListener(new PriorityListener());
    channel.handleEvent(event);

    assertEquals(List.of("early 42", "middle cancelled=true", "late 42"), CALLS);
    assertEquals(true, event.isCancelled());
  }

  @Test
  void secondInstanceOfARegisteredClassIsIgnored() {
    CALLS.clear();
    channel.registerListener(new PriorityListener());
    channel.registerListener(new PriorityListener());
    channel.handleEvent(new KeyEvent(1));

    assertEquals(3, CALLS.size());
  }

  @Test
  void onlyTheExactEventClassIsDispatched() {
    CALLS.clear();
    channel.registerListener(new PriorityListener());
    channel.handleEvent(new EventSubclass());

    assertEquals(List.of(), CALLS);
  }

  @Test
  void failingHandlerDoesNotStopTheOthers() {
    MessageSendEvent event = new MessageSendEvent("hi");
    channel.registerListener(new FailingListener());
    channel.handleEvent(event);

    assertEquals("hi!", event.getMessage());
  }

  @Test
  void abstractEventParameterIsRejected() {
    assertThrows(InvalidParameterException.class,
        () -> channel.registerListener(new WrongParameterListener()));
  }
}
