package net.lanbevel.mod.gui.calculator;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.callStatic;
import static net.lanbevel.mod.LaunchedGame.field;

import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * The calculator (opened as its key opens it), its buttons clicked in order: they compute into its
 * field, and a sum that ends in an operator shows the error text.
 */
class CalculatorGuiTest {

  @Test
  void buttonsComputeAndABadSumShowsTheError() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    Class<?> factory = game.load("net.lanbevel.api.gui.IGuiFactory");
    Object injector = callStatic(game.load("net.lanbevel.mod.LanbeVel"), "getInjector");
    factory.getMethod("displayGui", Class.class).invoke(call(injector, "getInstance", factory),
        game.load("net.lanbevel.mod.gui.calculator.CalculatorGui"));
    game.await(() -> game.onScreen("CalculatorGui"));
    for (String button : new String[] {"1", "2", "+", "3", "="}) {
      game.click(button);
    }
    game.await(() -> "15,0".equals(call(field(game.gui(), "inputTextField"), "getFieldText")));

    // "15,0+" ends in an operator with nothing after it
    game.click("+");
    game.click("=");
    Object error = call(call(injector, "getInstance", game.load("net.lanbevel.mod.message.MessageRepository")), "find", "calculator-error", new Object[0]);
    game.await(() -> error.equals(call(field(game.gui(), "inputTextField"), "getFieldText")));
  }
}
