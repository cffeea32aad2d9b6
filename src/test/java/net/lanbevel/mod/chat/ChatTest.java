package net.lanbevel.mod.chat;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.callStatic;
import static net.lanbevel.mod.LaunchedGame.field;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * The mod's chat in the running game (see {@link LaunchedGame}). Its keys are tried in game.
 */
@SuppressWarnings("unchecked")
public class ChatTest {

  @Test
  void aFilterMatchesAMessageThatIsOneText() throws Exception {
    LaunchedGame game = LaunchedGame.get();
    Object filter = game.load("net.lanbevel.mod.chat.filter.MessageFilter").getConstructor().newInstance();
    call(filter, "setIncludes", (Object) new String[] {"filter probe"});
    List<Object> filters = (List<Object>) call(instance(game, "net.lanbevel.mod.chat.filter.FilterConfig"), "getActiveFilter");
    filters.add(0, filter);
    try {
      // the stand-in server sends the line back as one text, "<Player> a filter probe"
      game.type("a filter probe");
      game.await(() -> drawnLines(game).stream().anyMatch(line -> {
        try {
          return call(line, "getMessageFilter") == filter;
        } catch (Exception e) {
          return false;
        }
      }));
    } finally {
      filters.remove(filter);
    }
  }

  @Test
  void aClickOnTheEmoticonsTabOfTheChatScreenOpensIt() throws Exception {
    LaunchedGame game = LaunchedGame.get();
    Object tabs = instance(game, "net.lanbevel.mod.chat.tabs.ChatTabHandler");
    Object chatScreen = instance(game, "net.lanbevel.mod.chat.GuiChatListener");
    // as the chat screen of 427 x 240 hands its size and a click on the tab strip at its bottom right
    call(chatScreen, "initGui", 427, 240);
    int tab = (int) call(tabs, "getCurrentTabIndex", game.load("net.lanbevel.mod.chat.tabs.impl.EmoticonsTab"));
    int x = 427 - (int) call(tabs, "getChatTabsSize") * 14 + tab * 14 + 6;
    try {
      call(chatScreen, "preMouseClicked", x, 232, 0);
      assertEquals("EmoticonsTab", call(tabs, "getCurrentTab").getClass().getSimpleName());
    } finally {
      call(tabs, "setCurrentTab", (Object) null);
    }
  }

  @Test
  void theirKeysOpenTheWaypointListAndTheCalculatorInGame() throws Exception {
    LaunchedGame game = LaunchedGame.get();
    Object config = instance(game, "net.lanbevel.mod.config.ModConfig");
    Class<Enum> keyCode = (Class<Enum>) game.load("net.lanbevel.api.minecraft.KeyCode");
    call(config, "setOpenListWayPointsOverlay", Enum.valueOf(keyCode, "KEY_J"));
    call(config, "setOpenCalculatorKey", Enum.valueOf(keyCode, "KEY_N"));
    Object guis = instance(game, "net.lanbevel.api.gui.IGuiFactory");

    try {
      game.type("join", "J");
      game.await(() -> (Boolean) call(guis, "isGuiOpen", game.load("net.lanbevel.mod.waypoint.ListWayPointOverlay")));
      game.type("ESCAPE", "N");
      game.await(() -> (Boolean) call(guis, "isGuiOpen", game.load("net.lanbevel.mod.gui.calculator.CalculatorGui")));
      game.type("ESCAPE");
    } finally {
      call(config, "setOpenListWayPointsOverlay", (Object) null);
      call(config, "setOpenCalculatorKey", (Object) null);
    }
  }

  /** The mod's instance of the class, from its injector. */
  public static Object instance(LaunchedGame game, String className) throws Exception {
    Object injector = callStatic(game.load("net.lanbevel.mod.LanbeVel"), "getInjector");
    return call(injector, "getInstance", game.load(className));
  }

  /** The lines drawn in the mod's chats. */
  public static List<Object> drawnLines(LaunchedGame game) throws Exception {
    List<Object> lines = new ArrayList<>();
    Object renderer = instance(game, "net.lanbevel.mod.chat.rendering.ChatRenderer");
    for (Object chat : ((Map<?, ?>) call(renderer, "getChats")).values()) {
      lines.addAll((List<?>) field(chat, "drawnChatLines"));
    }
    return lines;
  }
}
