package net.lanbevel.mod.chat;

import static net.lanbevel.mod.LaunchedGame.call;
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
  void aChatLineIsDrawnAsOneLineInTheHud() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    game.type("join", "a line in the hud");
    game.await(() -> game.frameText().stream().anyMatch(text -> text.toString().startsWith("<Player> a line in the hud@")));
  }

  @Test
  void aClickOnTheEmoticonsTabOfTheChatScreenOpensItAndEachEmoteClickedGoesIntoTheField() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    Object tabs = game.instance("net.lanbevel.mod.chat.tabs.ChatTabHandler");
    // the tab strip stands at the bottom right of the 427 x 240 chat screen, 14 pixels a tab
    int tab = (int) call(tabs, "getCurrentTabIndex", game.load("net.lanbevel.mod.chat.tabs.impl.EmoticonsTab"));
    int x = 427 - (int) call(tabs, "getChatTabsSize") * 14 + tab * 14 + 6;
    // a saved emote, the newest, stands first in the tab's grid (its 20-pixel cell at 323, 144)
    Map<String, Object> saved = (Map<String, Object>) call(game.instance("net.lanbevel.mod.emoticons.EmoticonsConfig"), "getSavedEmotes");
    saved.put("probe", game.load("net.lanbevel.mod.emoticons.BTTVEmote")
        .getConstructor(String.class, String.class, String.class, String.class).newInstance("", "probe", "probe", "png"));
    try {
      game.type("join", "T", "click " + x + " 232");
      game.await(() -> call(tabs, "getCurrentTab").getClass().getSimpleName().equals("EmoticonsTab"));
      game.type("click 333 154", "click 333 154");
      game.await(() -> call(field(field(game.client(), "field_1755"), "field_2382"), "method_1882").equals(":probe: :probe: "));
    } finally {
      saved.remove("probe");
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

  @Test
  void anAutoTextOnAKeyIsSentThoughAJoinTextWithNoKeyStandsBeforeIt() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    Class<?> keybind = game.load("net.lanbevel.mod.chat.keybind.Keybind");
    Object onJoin = keybind.getConstructor().newInstance();
    call(onJoin, "setJoinCommand", true);
    call(onJoin, "setText", "/joined");
    Object onKey = keybind.getConstructor().newInstance();
    call(onKey, "setKeyCode", Enum.valueOf((Class<Enum>) game.load("net.lanbevel.api.minecraft.KeyCode"), "KEY_O"));
    call(onKey, "setText", "an auto text probe");
    List<Object> binds = (List<Object>) call(game.instance("net.lanbevel.mod.chat.keybind.KeybindConfig"), "getKeybinds");
    binds.addAll(0, List.of(onJoin, onKey));
    try {
      // the stand-in server sends the line back, "<Player> an auto text probe"
      game.type("join", "O");
      game.await(() -> drawnTexts(game).contains("<Player> an auto text probe"));
    } finally {
      binds.removeAll(List.of(onJoin, onKey));
    }
  }

  @Test
  void theChatBackgroundOpacityIsStoredApartFromTheTextOpacity() throws Exception {
    Object settings = LaunchedGame.get().instance("net.lanbevel.api.minecraft.MinecraftChatSettings");
    float text = (float) call(settings, "getNewTextOpacity");
    float background = (float) call(settings, "getNewBackgroundOpacity");
    try {
      call(settings, "setNewTextOpacity", 0.75F);
      call(settings, "setNewBackgroundOpacity", 0.25F);
      assertEquals(0.75F, (float) call(settings, "getNewTextOpacity"));
      assertEquals(0.25F, (float) call(settings, "getNewBackgroundOpacity"));
    } finally {
      call(settings, "setNewTextOpacity", text);
      call(settings, "setNewBackgroundOpacity", background);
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

  /** The unformatted text of each chat line drawn. */
  public static List<String> drawnTexts(LaunchedGame game) throws Exception {
    List<String> texts = new ArrayList<>();
    for (Object line : drawnLines(game)) {
      texts.add((String) call(call(line, "getChatComponent"), "getUnformatted"));
    }
    return texts;
  }
}
