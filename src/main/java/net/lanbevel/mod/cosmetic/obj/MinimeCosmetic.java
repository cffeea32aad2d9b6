/*
 * Draws a copy of the wearer, wearing their own skin, playing emote 54 beside them. init attaches
 * a left/right setting and loads the skin of the wearer, or of the local session when there is no
 * player. The texture callback builds the dummy with emote timer 43. render skips until the dummy
 * exists, updates its emote on every call, then places it with the minime model's arrays and draws
 * it.
 */
package net.lanbevel.mod.cosmetic.obj;

import com.mojang.authlib.GameProfile;

import java.util.Optional;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.MinecraftProfileTexture;
import net.lanbevel.api.minecraft.MinecraftTextureProvider;
import net.lanbevel.api.minecraft.entity.DummyEntityPlayer;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;
import net.lanbevel.mod.cosmetic.setting.LeftRightCosmeticSetting;
import net.lanbevel.mod.emote.emotes.EmoteRegistry;
import net.lanbevel.mod.model.CustomModel;
import net.lanbevel.mod.model.Model;
import net.lanbevel.protocol.item.Item;

@CosmeticInfo(name = "Minime", nameLocalized = false, id = 289)
public class MinimeCosmetic extends OBJCosmetic {
  private DummyEntityPlayer dummyEntityPlayer;

  @Override
  public void init(Item item, IEntityPlayer player) {
    super.init(item, player);

    this.apply(LeftRightCosmeticSetting.of(this, 13));

    // A null player has no profile of its own, so the current session's profile supplies the skin.
    GameProfile gameProfile = player == null ? LanbeVel.getInjector().getInstance(
        IMinecraft.class).getCurrentSession().getSessionProfile()
        : player.getPlayerGameProfile();

    if (dummyEntityPlayer == null) {
      MinecraftTextureProvider minecraftTextureProvider = LanbeVel.getInjector()
          .getInstance(MinecraftTextureProvider.class);

      minecraftTextureProvider
          .loadProfileTextures(gameProfile, ((type, location, profileTexture) -> {
            // Non-skin textures return early and leave the dummy unset.
            if (!type.equals(MinecraftProfileTexture.Type.SKIN)) {
              return;
            }

            // A missing "model" metadata value falls back to "default".
            this.dummyEntityPlayer = new DummyEntityPlayer(gameProfile, Optional.ofNullable(profileTexture.getMetadata("model")).orElse("default"), location);

            dummyEntityPlayer.getEmoteRenderer().setEmoteTimer(43);
            dummyEntityPlayer.getEmoteRenderer().setEmote(LanbeVel.getInjector().getInstance(EmoteRegistry.class)
                .get((short) 54), dummyEntityPlayer);
          }));
    }
  }

  @Override
  public void render(
      PlayerCosmeticRenderer playerCosmeticRenderer,
      float partialTicks,
      float ageInTicks) {
    // Before the skin callback runs there is nothing to draw.
    if (this.dummyEntityPlayer == null) {
      return;
    }

    GL_UTIL.pushMatrix();

    // The emote is advanced here on each render call, before the pose is drawn; this class
    // registers no tick task.
    dummyEntityPlayer.getEmoteRenderer().update(this.dummyEntityPlayer);

    CustomModel modelToRender = getModelToRender();
    Model model = modelToRender.getModelData();
    boolean renderSecondLayer = isRenderSecondLayer();

    // Each array switches to its second-layer form only if that layer is requested and the model
    // has one.
    float[] modelScale =
        renderSecondLayer && model.hasSecondLayer ? model.scale2 : model.scale;
    float[] modelTranslate =
        renderSecondLayer && model.hasSecondLayer ? model.translate2 : model.translate;
    float[] modelRotate =
        renderSecondLayer && model.hasSecondLayer ? model.rotate2 : model.rotate;

    // Model values are divided by 16, so a translate of 8 becomes 0.5.
    float scale = 1 / 16.0f;

    // The limb translation comes first, so the rotations below pivot about the limb.
    translateToPlayerLimb(
        playerCosmeticRenderer,
        scale,
        modelToRender.getModelData().orientation.getModelOrientation());

    // Rotate the object
    if (modelRotate[2] != 0) {
      // The angle goes to radians and back, so 45 stays about 45 degrees; a zero angle skips the
      // call.
      GL_UTIL.rotate(
          (modelRotate[2] * 3.1415927F / 180.0F) * 57.29577951308232F,
          0F,
          0F,
          1F);
    }

    if (modelRotate[1] != 0) {
      GL_UTIL.rotate(
          (modelRotate[1] * 3.1415927F / 180.0F) * 57.29577951308232F,
          0F,
          1F,
          0F);
    }

    if (modelRotate[0] != 0) {
      GL_UTIL.rotate(
          (modelRotate[0] * 3.1415927F / 180.0F) * 57.29577951308232F,
          1F,
          0F,
          0F);
    }

    // If there are other settings like for example Left/Right change and apply it
    if (cosmeticSettings
        .stream()
        .anyMatch(setting -> setting instanceof LeftRightCosmeticSetting)) {
      // get() cannot throw because anyMatch already found a match.
      LeftRightCosmeticSetting leftRightCosmeticSetting =
          (LeftRightCosmeticSetting) cosmeticSettings
              .stream()
              .filter(setting -> setting instanceof LeftRightCosmeticSetting)
              .findAny()
              .get();

      leftRightCosmeticSetting.check();

      // rightPos counts only in the right state; otherwise 0 leaves x unchanged.
      int rightPos = leftRightCosmeticSetting.rightState
          ? leftRightCosmeticSetting.rightPos
          : 0;

      // rightPos is in model units and is scaled with x: an x of 1 and a rightPos of 13 give 14/16
      // = 0.875.
      GL_UTIL.translate(
          (modelTranslate[0] + rightPos) * scale,
          modelTranslate[1] * scale,
          modelTranslate[2] * scale
      );
    } else {
      GL_UTIL.translate(
          modelTranslate[0] * scale,
          modelTranslate[1] * scale,
          modelTranslate[2] * scale);
    }

    // Scale the object
    GL_UTIL.scale(modelScale[0], modelScale[1], modelScale[2]);

    DRAW_HELPER.drawPlayerOnScreen(
        3, 3,
        0F, 0F,
        0F,
        2.5F,
        dummyEntityPlayer, false
    );

    GL_UTIL.popMatrix();
  }

  @Override
  public boolean renderAfter() {
    return false;
  }

  @Override
  public boolean renderAfterAfter() {
    return true;
  }

  @Override
  public boolean canBeRenderedOnDummyPlayer() {
    return true;
  }

  @Override
  public String getModelKey(boolean slim) {
    return "minime";
  }
}
