package net.lanbevel.mod.module;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.field;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * A HUD module, enabled as the module editor's switch enables it, is drawn when the HUD renders in
 * game: the Biome module with the biome at the player. Dragged in the module editor, it keeps its
 * place in {@code modules.json}, which the editor saves as it closes.
 */
class HudModulesTest {

  @Test
  void anEnabledModuleIsDrawnAndADraggedOneKeepsItsPlace() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    Object biome = ((Map<?, ?>) call(game.instance("net.lanbevel.api.module.ModuleRegistry"), "getModules")).get("BiomeModule");
    Object controller = game.instance("net.lanbevel.api.module.ModuleController");
    call(controller, "disableModule", biome);
    call(controller, "enableModule", biome);
    game.type("join");
    game.await(() -> field(game.client(), "field_1724") != null
        && game.frameText().stream().anyMatch(text -> text.toString().startsWith("plains@")));

    game.display("net.lanbevel.mod.gui.module.ModuleEditorGui");
    Object drawn = call(biome, "getRenderContext");
    // drawn in the editor's preview, right of its sidebar
    game.await(() -> game.onScreen("ModuleEditorGui") && (double) call(drawn, "getLastX") >= 170);
    int x = (int) (double) call(drawn, "getLastX") + 5;
    int y = (int) (double) call(drawn, "getLastY") + 3;
    game.type("drag " + x + " " + y + " " + (x + 40) + " " + (y + 60));
    game.await(() -> (double) call(drawn, "getLastY") >= y + 50);
    game.type("ESCAPE");
    Object config = call(biome, "getModuleConfig");
    Path file = Path.of("LanbeVel", "modules.json");
    // the HUD may settle the module's anchor after the editor closes, and saves it again
    game.await(() -> moduleInFile(file).get("y").getAsDouble() == (double) call(config, "getY")
        && moduleInFile(file).get("x").getAsDouble() == (double) call(config, "getX"));
  }

  @Test
  void theBankModuleShowsTheWholeBalance() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    Object bank = ((Map<?, ?>) call(game.instance("net.lanbevel.api.module.ModuleRegistry"), "getModules")).get("BankModule");
    Object listener = game.instance("net.lanbevel.mod.citybuild.BankListener");
    game.type("join");
    game.await(() -> field(game.client(), "field_1724") != null);
    call(listener, "setCoins", 123456789D);
    try {
      String value = (String) call(bank, "getValue", game.instance("net.lanbevel.mod.message.MessageRepository"), false);
      assertEquals("123456789", value.replaceAll("\\D", ""));
    } finally {
      call(listener, "setCoins", -1D);
    }
  }

  private static JsonObject moduleInFile(Path file) throws Exception {
    return JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonObject("profiles")
        .getAsJsonObject("global").getAsJsonObject("moduleSources").getAsJsonObject("LanbeVel")
        .getAsJsonObject("modules").getAsJsonObject("BiomeModule");
  }
}
