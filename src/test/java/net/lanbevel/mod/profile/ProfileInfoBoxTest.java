package net.lanbevel.mod.profile;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.callStatic;
import static net.lanbevel.mod.LaunchedGame.field;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.UUID;
import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * The profile screens' information box in the running game (see {@link LaunchedGame}), drawn as
 * a profile overlay draws it for the clicked user: its number tiles show that user's counts.
 */
class ProfileInfoBoxTest {

  @Test
  void myProfileAddonsTileShowsTheAddonsCount() throws Exception {
    assertEquals("5", addonsTileOf("net.lanbevel.mod.profile.internal.myprofile.renders.ProfileInfoBoxRender"));
  }

  @Test
  void targetProfileAddonsTileShowsTheAddonsCount() throws Exception {
    assertEquals("5", addonsTileOf(
        "net.lanbevel.mod.profile.internal.targetprofile.internal.profile.render.TargetProfilRender"));
  }

  /** Draws the renderer's box once for a user with 3 cosmetics and 5 addons; the addons tile's number. */
  private static Object addonsTileOf(String rendererClassName) throws Exception {
    LaunchedGame game = LaunchedGame.get();
    Object repository = game.instance("net.lanbevel.mod.profile.overlay.OverlayRepository");
    Object user = game.load("net.lanbevel.protocol.user.UserInfo").getConstructor().newInstance();
    call(user, "setUuid", UUID.randomUUID());
    call(user, "setName", "Probe");
    call(user, "setCosmetics", 3);
    call(user, "setAddons", 5);
    try {
      return game.onMain(() -> {
        Object overlay = game.instance("net.lanbevel.mod.profile.internal.myprofile.MyProfileOverlay");
        call(overlay, "initGui", null, game.instance("net.lanbevel.mod.util.ScaleHelper"));
        call(repository, "setSettingsElements", new ArrayList<>());
        call(repository, "setClickedUserData", user);
        Object renderer = game.instance(rendererClassName);
        Object builder = callStatic(game.load("net.lanbevel.mod.profile.elements.InfoBoxElement"), "builder");
        call(builder, "renderer", renderer);
        call(builder, "left", 102);
        call(builder, "right", 300);
        call(builder, "top", 35);
        call(builder, "bottom", 113);
        call(builder, "titleHeight", 15);
        call(call(builder, "build"), "draw", overlay);
        return field(field(renderer, "addonsCountElement"), "number");
      });
    } finally {
      call(repository, "setClickedUserData", (Object) null);
      call(repository, "setSettingsElements", (Object) null);
    }
  }
}
