package net.lanbevel.mod.chat.shortcut;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import net.lanbevel.api.event.message.MessageSendEvent;
import net.lanbevel.api.minecraft.IMinecraft;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShortcutListenerTest {

  @TempDir File folder;
  private String serverIp = "play.example.net";
  private ShortcutConfig config;
  private ShortcutListener listener;

  @BeforeEach
  void setUp() {
    IMinecraft minecraft = (IMinecraft) Proxy.newProxyInstance(
        IMinecraft.class.getClassLoader(), new Class<?>[] {IMinecraft.class},
        (proxy, method, args) -> {
          if (method.getName().equals("getServerIp")) return serverIp;
          throw new UnsupportedOperationException(method.getName());
        });
    config = new ShortcutConfig(new File(folder, "shortcuts.json"));
    // the config loads its file on the common pool, as at the mod's start; shortcuts are added
    // once that load is done
    ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);
    listener = new ShortcutListener(minecraft, config);
  }

  private String send(String message) {
    MessageSendEvent event = new MessageSendEvent(message);
    listener.onMessageSend(event);
    return event.getMessage();
  }

  @Test
  void theFirstWordIsReplacedByTheCommand() {
    config.getShortcuts().add(new Shortcut("/h", "/home", "", false));

    assertEquals("/home bed", send("/h bed"));
    assertEquals("say /h", send("say /h"), "only a first word triggers");
    assertEquals("/home /h", send("/H /h"), "the typed word, in other capitals, is replaced");
  }

  @Test
  void aServerBoundShortcutWorksOnlyOnItsServer() {
    config.getShortcuts().add(new Shortcut("/p", "/plot home", "EXAMPLE.net", true));

    assertEquals("/plot home", send("/p"));
    serverIp = "other.org";
    assertEquals("/p", send("/p"));
  }

  @Test
  void aCancelledMessageStaysAsItIs() {
    config.getShortcuts().add(new Shortcut("/h", "/home", "", false));
    MessageSendEvent event = new MessageSendEvent("/h");
    event.setCancelled(true);

    listener.onMessageSend(event);

    assertEquals("/h", event.getMessage());
  }
}
