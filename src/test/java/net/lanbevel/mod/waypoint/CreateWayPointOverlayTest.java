package net.lanbevel.mod.waypoint;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.field;

import java.nio.file.Files;
import java.nio.file.Path;
import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * The waypoint form in the running game (see {@link LaunchedGame}), opened from the waypoint list
 * that its key opens in game.
 */
class CreateWayPointOverlayTest {

  @Test
  @SuppressWarnings("unchecked")
  void aWaypointAddedWithNoPickIsSavedRedAndOneWithAPickInThePick() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    Object config = game.instance("net.lanbevel.mod.config.ModConfig");
    Class<Enum> keyCode = (Class<Enum>) game.load("net.lanbevel.api.minecraft.KeyCode");
    call(config, "setOpenListWayPointsOverlay", Enum.valueOf(keyCode, "KEY_J"));
    String red = "Red" + System.currentTimeMillis();
    String blue = "Blue" + System.currentTimeMillis();
    try {
      game.type("join");
      game.await(() -> field(game.client(), "field_1687") != null);
      for (String name : new String[] {red, blue}) {
        game.type("J");
        // a screen is looked at on the game's thread, once it has laid out its widgets
        game.await(() -> (Boolean) game.onMain(() -> game.onScreen("ListWayPointOverlay")));
        game.click(game.button(game.message("add")));
        game.await(() -> (Boolean) game.onMain(() -> game.onScreen("CreateWayPointOverlay")));
        game.click(field(game.gui(), "wayPointNameField"));
        game.type("type " + name);
        // a pick polls GLFW for the held button, which GLFW's null platform never reports
        if (name.equals(blue)) {
          call(field(game.gui(), "colorPicker"), "setColor", 0x0000FF);
        }
        game.click(game.button(game.message("save")));
        game.await(() -> !game.onScreen("CreateWayPointOverlay"));
      }
      game.await(() -> {
        String saved = Files.readString(Path.of("LanbeVel/waypoints.json")).replaceAll("\\s", "");
        return saved.matches(".*\"name\":\"" + red + "\"[^}]*\"color\":\\{\"red\":255,\"green\":0,\"blue\":0,.*")
            && saved.matches(".*\"name\":\"" + blue + "\"[^}]*\"color\":\\{\"red\":0,\"green\":0,\"blue\":255,.*");
      });
      // enabled, both are drawn in the world, each labelled with its name (among the frame's text)
      game.await(() -> game.frameText().stream().filter(text -> text.toString().startsWith(red + "@")
          || text.toString().startsWith(blue + "@")).count() == 2);
    } finally {
      call(config, "setOpenListWayPointsOverlay", (Object) null);
    }
  }
}
