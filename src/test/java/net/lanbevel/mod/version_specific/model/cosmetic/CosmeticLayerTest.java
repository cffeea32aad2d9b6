package net.lanbevel.mod.version_specific.model.cosmetic;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.field;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.concurrent.Callable;
import net.lanbevel.mod.LaunchedGame;
import net.lanbevel.mod.StandInBackend;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;
import net.lanbevel.protocol.item.ItemState;
import net.lanbevel.protocol.item.ItemType;
import org.junit.jupiter.api.Test;

/**
 * In game the player is drawn through the player renderer, whose cosmetic layer draws the user's
 * cosmetics from the backend, once F5 has turned the camera away from the player: the custom name
 * tag cosmetic (310) puts its text on the player's name tag.
 */
class CosmeticLayerTest {

  @Test
  void theBackendsCosmeticIsDrawnInThirdPersonAndNotInFirst() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    Item nameTag = Item.builder().registryId(310).type(ItemType.COSMETIC).state(ItemState.ACTIVE)
        .options(List.of(ItemOption.newBuilder().withOption("name").withValue("Tagged").build())).build();
    StandInBackend.get().items.add(nameTag);
    try {
      game.type("join");
      game.await(() -> field(game.client(), "field_1724") != null);
      Object player = call(game.client(), "getEntityPlayer");
      Object users = game.instance("net.lanbevel.mod.user.MysteryUserRepository");
      Object id = call(call(player, "getPlayerGameProfile"), "getId");
      // the repository drops its users at the first tick in game, so the user is looked up each time
      Callable<Object> user = () -> call(users, "getUser", id);
      game.await(() -> !((List<?>) call(player, "getCosmetics")).isEmpty());
      Object options = call(game.client(), "getIGameSettings");
      for (int view = (int) call(options, "getCurrentPointOfView"); view % 3 != 0; view++) {
        game.type("F5");
      }
      game.await(() -> (int) call(options, "getCurrentPointOfView") == 0);
      // the tag cleared, then a whole frame drawn in first person (between two tasks on the game's
      // thread) leaves it clear
      game.onMain(() -> call(user.call(), "setCustomNameTag", (Object) null));
      game.onMain(() -> null);
      assertNull(field(user.call(), "customNameTag"));

      game.type("F5");
      game.await(() -> "Tagged".equals(call(field(user.call(), "customNameTag"), "getText")));
    } finally {
      StandInBackend.get().items.remove(nameTag);
      game.type("F5", "F5");
    }
  }

  @Test
  void aLegCosmeticWithNoPlayerBoundDrawsNothing() throws Exception {
    LaunchedGame game = LaunchedGame.get();
    Object dogLeg = game.instance("net.lanbevel.mod.cosmetic.obj.DogLegCosmetic");
    game.onMain(() -> call(dogLeg, "render", null, 0f, 0f));
  }
}
