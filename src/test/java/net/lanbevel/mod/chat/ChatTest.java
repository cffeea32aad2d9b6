package net.lanbevel.mod.chat;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.field;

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
    List<Object> filters = (List<Object>) call(game.instance("net.lanbevel.mod.chat.filter.FilterConfig"), "getActiveFilter");
    filters.add(0, filter);
    try {
      // the stand-in server sends the line back, "<Player> a filter probe"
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
    LaunchedGame game = LaunchedGame.get().titleScreen();
    Object tabs = game.instance("net.lanbevel.mod.chat.tabs.ChatTabHandler");
    // the tab strip stands at the bottom right of the 427 x 240 chat screen, 14 pixels a tab
    int tab = (int) call(tabs, "getCurrentTabIndex", game.load("net.lanbevel.mod.chat.tabs.impl.EmoticonsTab"));
    int x = 427 - (int) call(tabs, "getChatTabsSize") * 14 + tab * 14 + 6;
    try {
      game.type("join", "T", "click " + x + " 232");
      game.await(() -> call(tabs, "getCurrentTab").getClass().getSimpleName().equals("EmoticonsTab"));
    } finally {
      game.type("ESCAPE");
    }
  }

  @Test
  void theirKeysOpenTheWaypointListAndTheCalculatorInGame() throws Exception {
    LaunchedGame game = LaunchedGame.get();
    Object config = game.instance("net.lanbevel.mod.config.ModConfig");
    Class<Enum> keyCode = (Class<Enum>) game.load("net.lanbevel.api.minecraft.KeyCode");
    call(config, "setOpenListWayPointsOverlay", Enum.valueOf(keyCode, "KEY_J"));
    call(config, "setOpenCalculatorKey", Enum.valueOf(keyCode, "KEY_N"));
    Object guis = game.instance("net.lanbevel.api.gui.IGuiFactory");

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

  /** The lines drawn in the mod's chats. */
  public static List<Object> drawnLines(LaunchedGame game) throws Exception {
    List<Object> lines = new ArrayList<>();
    Object renderer = game.instance("net.lanbevel.mod.chat.rendering.ChatRenderer");
    for (Object chat : ((Map<?, ?>) call(renderer, "getChats")).values()) {
      lines.addAll((List<?>) field(chat, "drawnChatLines"));
    }
    return lines;
  }
}
