package net.lanbevel.mod.module;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.field;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * A HUD module, enabled as the module editor's switch enables it, is drawn when the HUD renders in
 * game; moved in the module editor, it keeps its place in {@code modules.json}. The editor's frame
 * ends at the mod's OpenGL scissor (the stand-in has no OpenGL), so no module can be grabbed
 * there: the test puts the module where a drag leaves it, and the editor saves it as it closes.
 */
class HudModulesTest {

  @Test
  void anEnabledModuleIsDrawnAndAMovedOneKeepsItsPlace() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    Object clock = ((Map<?, ?>) call(game.instance("net.lanbevel.api.module.ModuleRegistry"), "getModules")).get("ClockModule");
    Object controller = game.instance("net.lanbevel.api.module.ModuleController");
    call(controller, "disableModule", clock);
    call(controller, "enableModule", clock);
    game.type("join");
    // what a frame draws as text (printed as the [SCREEN] line)
    Field frameText = game.load("net.minecraft.class_327").getDeclaredField("FRAME_TEXT");
    frameText.setAccessible(true);
    game.await(() -> field(game.client(), "field_1724") != null
        && ((List<?>) frameText.get(null)).stream().anyMatch(text -> text.toString().contains("module-clock")));

    game.display("net.lanbevel.mod.gui.module.ModuleEditorGui");
    game.await(() -> game.onScreen("ModuleEditorGui"));
    Object config = call(clock, "getModuleConfig");
    call(config, "setParentModule", (Object) null);
    call(config, "setX", 55.0);
    call(config, "setY", 66.0);
    game.type("ESCAPE");
    Path file = Path.of("LanbeVel", "modules.json");
    game.await(() -> moduleInFile(file).get("x").getAsDouble() == 55.0);
    assertEquals(66.0, moduleInFile(file).get("y").getAsDouble());
  }

  private static JsonObject moduleInFile(Path file) throws Exception {
    return JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonObject("profiles")
        .getAsJsonObject("global").getAsJsonObject("moduleSources").getAsJsonObject("LanbeVel")
        .getAsJsonObject("modules").getAsJsonObject("ClockModule");
  }
}
