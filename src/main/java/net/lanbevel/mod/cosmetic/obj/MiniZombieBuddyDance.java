/*
 * Draws a zombie-skinned copy of a fixed player profile, dancing beside the wearer. init attaches
 * a left/right setting, fetches that profile by UUID and asks the texture provider for its skin.
 * When the skin arrives, the callback builds the dummy player, sets emote 116 in zombie mode and
 * registers a CosmeticTickApply task that updates the emote. render does nothing until that dummy
 * exists, then places it using the minime model's arrays and draws it.
 */
package net.lanbevel.mod.cosmetic.obj;

import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;

import net.lanbevel.api.minecraft.MinecraftProfileTexture;
import net.lanbevel.api.minecraft.MinecraftTextureProvider;
import net.lanbevel.api.minecraft.entity.DummyEntityPlayer;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticTickApply;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;
import net.lanbevel.mod.cosmetic.setting.LeftRightCosmeticSetting;
import net.lanbevel.mod.emote.emotes.EmoteRegistry;
import net.lanbevel.mod.model.CustomModel;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.util.GameProfileBuilder;
import net.lanbevel.protocol.item.Item;

@CosmeticInfo(id = 710, name = "Mini Zombie Buddy", nameLocalized = false)
public class MiniZombieBuddyDance extends OBJCosmetic {

  private DummyEntityPlayer dummyEntityPlayer;

  @Override
  public void init(Item item, IEntityPlayer player) {
    super.init(item, player);

    this.apply(LeftRightCosmeticSetting.of(this, 13));

    // Load the texture
    GameProfile gameProfile = GameProfileBuilder
        .fetch(UUID.fromString("b7826fab-a87f-45a4-a2f1-59cf11b2ff09"));

    // Loading is requested only while no dummy has been built, so a later init does not create a
    // second one.
    if (dummyEntityPlayer == null) {
      MinecraftTextureProvider minecraftTextureProvider = LanbeVel.getInjector()
          .getInstance(MinecraftTextureProvider.class);

      minecraftTextureProvider
          .loadProfileTextures(gameProfile, ((type, location, profileTexture) -> {
            // Only the SKIN texture builds the dummy; any other texture type is ignored.
            if (!type.equals(MinecraftProfileTexture.Type.SKIN)) {
              return;
            }

            // The skin's "model" metadata is passed through, falling back to "default" when the
            // texture has none.
            this.dummyEntityPlayer = new DummyEntityPlayer(gameProfile,
                Optional.ofNullable(profileTexture.getMetadata("model")).orElse("default"),
                location);

            dummyEntityPlayer.getEmoteRenderer().setZombie(true);
            dummyEntityPlayer.getEmoteRenderer().setEmote(LanbeVel.getInjector()
                .getInstance(EmoteRegistry.class)
                .get((short) 116), dummyEntityPlayer);

            // With a null player, the local session profile's id is the key. The emote advances
            // from this tick task, not from render.
            LanbeVel.getInjector()
                .getInstance(CosmeticTickApply.class)
                .apply(player == null
                        ? LanbeVel.getInstance().getMinecraft().getCurrentSession().getSessionProfile()
                        .getId()
                        : player.getPlayerGameProfile().getId(), 116,
                    () -> this.dummyEntityPlayer
                        .getEmoteRenderer()
                        .update(this.dummyEntityPlayer));

          }));
    }
  }

  @Override
  public void render(
      PlayerCosmeticRenderer playerCosmeticRenderer,
      float partialTicks,
      float ageInTicks) {
    // Drawing is skipped until the texture callback has built the dummy.
    if (this.dummyEntityPlayer == null) {
      return;
    }

    GL_UTIL.pushMatrix();

    CustomModel modelToRender = getModelToRender();
    Model model = modelToRender.getModelData();
    boolean renderSecondLayer = isRenderSecondLayer();

    // The second-layer arrays are used only when that layer is requested and the model has one.
    float[] modelScale =
        renderSecondLayer && model.hasSecondLayer ? model.scale2 : model.scale;
    float[] modelTranslate =
        renderSecondLayer && model.hasSecondLayer ? model.translate2 : model.translate;
    float[] modelRotate =
        renderSecondLayer && model.hasSecondLayer ? model.rotate2 : model.rotate;

    float scale = 1 / 16.0f;

    translateToPlayerLimb(
        playerCosmeticRenderer,
        scale,
        modelToRender.getModelData().orientation.getModelOrientation());

    // Rotate the object
    if (modelRotate[2] != 0) {
      // Converting to radians and back leaves the angle in degrees: 90 becomes 1.5708, then about
      // 90. The rotations run Z, then Y, then X.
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
      // get() cannot fail here because anyMatch above already found a LeftRightCosmeticSetting.
      LeftRightCosmeticSetting leftRightCosmeticSetting =
          (LeftRightCosmeticSetting) cosmeticSettings
              .stream()
              .filter(setting -> setting instanceof LeftRightCosmeticSetting)
              .findAny()
              .get();

      leftRightCosmeticSetting.check();

      int rightPos = leftRightCosmeticSetting.rightState
          ? leftRightCosmeticSetting.rightPos
          : 0;

      // The offset is added before scaling: an x of 2 plus a rightPos of 13 gives 15/16 = 0.9375.
      // Because the rotations came first, this moves along the rotated axes.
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

    // Pops the matrix pushed at the start, so none of these transforms reach what is drawn next.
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
    // Shares the minime key with MinimeCosmetic, so both read their placement from the same model
    // data.
    return "minime";
  }
}
