package net.lanbevel.mod.mappreview;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.callStatic;
import static net.lanbevel.mod.LaunchedGame.field;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;
import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * In game, a container screen hands the tooltip of the hovered filled map to the map preview,
 * which keeps the map, and of the hovered player head to the head preview, which makes the head's
 * texture.
 */
class TooltipPreviewTest {

  @Test
  void mapAndHeadTooltipsReachTheirPreviews() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    game.type("join");
    game.await(() -> field(game.client(), "field_1687") != null);

    Object mapState = game.load("net.minecraft.class_22").getConstructor().newInstance();
    call(field(game.client(), "field_1687"), "method_17890", "map_7", mapState);
    Object map = stack(game, "field_8204");
    call(map, "method_7959", "map", callStatic(game.load("net.minecraft.class_2497"), "method_23247", 7));

    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", png);
    String texture = Base64.getEncoder().encodeToString(png.toByteArray());
    UUID owner = UUID.randomUUID();
    Object profile = game.load("com.mojang.authlib.GameProfile").getConstructor(UUID.class, String.class)
        .newInstance(owner, "Steve");
    call(call(profile, "getProperties"), "put", "textures", game.load("com.mojang.authlib.properties.Property")
        .getConstructors()[0].newInstance("textures", texture, null));
    Object head = stack(game, "field_8575");
    call(head, "method_7959", "SkullOwner", callStatic(game.load("net.minecraft.class_2512"), "method_10684",
        game.load("net.minecraft.class_2487").getConstructor().newInstance(), profile));

    Object stacks = Array.newInstance(game.load("net.minecraft.class_1799"), 2);
    Array.set(stacks, 0, map);
    Array.set(stacks, 1, head);
    Object inventory = game.load("net.minecraft.class_1277").getConstructors()[0].newInstance(stacks);
    Object screen = game.load("net.minecraft.class_476").getConstructors()[0].newInstance(
        game.load("net.minecraft.class_1707").getConstructor().newInstance(), null,
        callStatic(game.load("net.minecraft.class_2561"), "method_43470", "Chest"));
    game.onMain(() -> call(game.client(), "method_1507", screen));
    Field hovered = game.load("net.minecraft.class_465").getDeclaredField("field_2787");
    hovered.setAccessible(true);

    hovered.set(screen, game.load("net.minecraft.class_1735").getConstructors()[0].newInstance(inventory, 0, 0, 0));
    Object maps = game.instance("net.lanbevel.mod.mappreview.MapRepository");
    game.await(() -> call(maps, "getMap", String.valueOf(mapState.hashCode())) != null);

    hovered.set(screen, game.load("net.minecraft.class_1735").getConstructors()[0].newInstance(inventory, 1, 0, 0));
    Object drawHelper = game.instance("net.lanbevel.api.graphics.IDrawHelper");
    game.await(() -> ((Map<?, ?>) field(drawHelper, "base64Skins")).containsKey(owner + ":" + texture.hashCode()));
  }

  private static Object stack(LaunchedGame game, String item) throws Exception {
    return game.load("net.minecraft.class_1799").getConstructor(game.load("net.minecraft.class_1792"))
        .newInstance(game.load("net.minecraft.class_1802").getField(item).get(null));
  }
}
