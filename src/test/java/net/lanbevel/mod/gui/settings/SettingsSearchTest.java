package net.lanbevel.mod.gui.settings;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.field;

import java.util.ArrayList;
import java.util.List;
import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * The mod's settings search, typed into as a user types: the field clicked, then {@code type}
 * lines and BACKSPACE. "sneak" leaves only the toggle-sneak category, "zzzz" none.
 */
class SettingsSearchTest {

  @Test
  void typedSearchLeavesTheMatchingCategory() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    game.type("click 213 228");
    game.await(() -> game.onScreen("ModSettingsGui"));
    Object overview = field(game.gui(), "currentScreen");
    game.click(field(overview, "searchField"));
    game.type("type sneak");
    game.await(() -> categories(overview).equals(List.of(game.message("mod-settings-togglesneak"))));
    game.type("BACKSPACE", "BACKSPACE", "BACKSPACE", "BACKSPACE", "BACKSPACE", "type zzzz");
    game.await(() -> call(field(overview, "searchField"), "getFieldText").equals("zzzz") && categories(overview).isEmpty());
    game.type("ESCAPE");
  }

  private static List<Object> categories(Object overview) throws Exception {
    List<Object> titles = new ArrayList<>();
    for (Object component : (List<?>) call(overview, "getComponents")) {
      if (component.getClass().getSimpleName().equals("CategoryComponent")) {
        titles.add(call(call(component, "getTitleComponent"), "getTitle"));
      }
    }
    return titles;
  }
}
