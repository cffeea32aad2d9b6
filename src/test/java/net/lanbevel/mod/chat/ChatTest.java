package net.lanbevel.mod.chat;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.callStatic;
import static net.lanbevel.mod.LaunchedGame.field;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * The mod's chat in the running game (see {@link LaunchedGame}).
 */
public class ChatTest {

  @Test
  @SuppressWarnings("unchecked")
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
