package net.lanbevel.mod.mixin.entity;

import static net.lanbevel.mod.LaunchedGame.call;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;
import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * Another client's player reports its main hand side from its main arm, whatever hand it uses.
 */
class RemotePlayerHandTest {

  @Test
  void aLeftHandedPlayerNotUsingAnItemHasItsMainHandLeft() throws Exception {
    LaunchedGame game = LaunchedGame.get();
    Class<?> arm = game.load("net.minecraft.class_1306");
    Object profile = game.load("com.mojang.authlib.GameProfile").getConstructor(UUID.class, String.class)
        .newInstance(UUID.randomUUID(), "Lefty");
    Object player = game.onMain(() -> game.load("net.minecraft.class_745")
        .getConstructor(game.load("net.minecraft.class_638"), profile.getClass()).newInstance(null, profile));

    call(player, "method_7283", arm.getField("field_6182").get(null));
    assertEquals("LEFT", call(call(player, "getMainHandSide"), "name"));
    call(player, "method_7283", arm.getField("field_6183").get(null));
    assertEquals("RIGHT", call(call(player, "getMainHandSide"), "name"));
  }
}
