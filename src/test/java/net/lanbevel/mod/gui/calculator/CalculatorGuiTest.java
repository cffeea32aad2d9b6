package net.lanbevel.mod.gui.calculator;

import static net.lanbevel.mod.LaunchedGame.call;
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
    game.display("net.lanbevel.mod.gui.calculator.CalculatorGui");
    game.await(() -> game.onScreen("CalculatorGui"));
    for (String button : new String[] {"1", "2", "+", "3", "="}) {
      game.click(game.button(button));
    }
    game.await(() -> "15,0".equals(call(field(game.gui(), "inputTextField"), "getFieldText")));

    // "15,0+" ends in an operator with nothing after it
    game.click(game.button("+"));
    game.click(game.button("="));
    String error = game.message("calculator-error");
    game.await(() -> error.equals(call(field(game.gui(), "inputTextField"), "getFieldText")));
  }
}
