/*
 * Shows a preview of the player's own skin on the main menu. initialize loads the session
 * profile's textures; when the skin arrives, a DummyEntityPlayer is built on the injected
 * executor, its items load, the idle emote starts, and the FakePlayerModel is then created on the
 * main thread. tick advances the emote and the model, and draw renders the model beside the menu
 * buttons, turned toward the mouse. dressingButtonPoint places a button beneath it with the same
 * layout arithmetic. dummyPlayer and fakePlayerModel are written from other threads, and tick and
 * draw skip them while they are null.
 */
package net.lanbevel.mod.gui;

import com.google.inject.Inject;
import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.IMinecraftSessionHandler;
import net.lanbevel.api.minecraft.MinecraftProfileTexture;
import net.lanbevel.api.minecraft.MinecraftTextureProvider;
import net.lanbevel.api.minecraft.entity.DummyEntityPlayer;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.model.AnimatorController;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.model.FakePlayerModel;
import net.lanbevel.mod.util.polygon.ButtonData;

public class GuiListenerMainMenuScreen {

  private final IMinecraft minecraft;
  private final MinecraftTextureProvider minecraftTextureProvider;
  private final IMinecraftSessionHandler sessionHandler;
  private final Executor executor;
  private final MessageRepository messageRepository;

  private DummyEntityPlayer dummyPlayer;

  private FakePlayerModel fakePlayerModel;

  private boolean loadingSkin;
  private boolean justOpened;

  public String btnName() {
    return messageRepository.find("shop-inventory");
  }

  public void initialize() {
    // The early return keeps a finished preview: loading has started, the dummy is absent or
    // belongs to the current UUID, and the model exists. Until the model exists, each call starts
    // another texture load.
    if (loadingSkin && (dummyPlayer == null || dummyPlayer.getPlayerGameProfile().getId()
        .equals(sessionHandler.getCurrentUuid())) && fakePlayerModel != null) {
      if (justOpened && dummyPlayer != null) {
        Executors.newSingleThreadExecutor().execute(() -> {
          try {
            Thread.sleep(3000);
          } catch (InterruptedException e) {
            throw new RuntimeException(e);
          }
          dummyPlayer.loadItems();
        });
        executor.execute(() -> dummyPlayer.loadItems());
        justOpened = false;
      }
      return;
    }

    loadingSkin = true;
    GameProfile profile = minecraft.getCurrentSession().getSessionProfile();
    minecraftTextureProvider.loadProfileTextures(profile, (textureType, location, texture) -> {
      // Only the skin texture builds the player; callbacks for other texture types are ignored.
      if (textureType != MinecraftProfileTexture.Type.SKIN) {
        return;
      }

      setupDummyPlayerAsync(profile, texture, location);
    });
  }

  public void tick() {
    if (dummyPlayer != null) {
      this.dummyPlayer.getEmoteRenderer().update(dummyPlayer);
    }

    if (fakePlayerModel != null) {
      this.fakePlayerModel.tick();
    }
  }

  private void setupDummyPlayerAsync(GameProfile profile, MinecraftProfileTexture texture,
      ResourceLocation location) {
    executor.execute(() -> {
      // The texture's "model" metadata picks the player model variant, with "default" used when it
      // is absent.
      dummyPlayer = new DummyEntityPlayer(profile,
          Optional.ofNullable(texture.getMetadata("model")).orElse("default"), location);
      // The idle emote is set only after the items load, and the model is created after that, so
      // draw renders no model until the whole chain has finished.
      dummyPlayer.loadItems().thenAccept(v -> {
        AnimatorController animatorController = dummyPlayer.getEmoteRenderer()
            .setupAnimator(dummyPlayer);
        animatorController.setEmote(animatorController.animation.createAction(null,
            animatorController.userConfig.actions.getConfig("idle"), true));
        createFakePlayerModelSync();
      });
    });
  }

  private void createFakePlayerModelSync() {
    // The executor builds the dummy, but the model itself is created through
    // scheduleMainThreadTask.
    minecraft.scheduleMainThreadTask(() -> {
      fakePlayerModel = new FakePlayerModel(dummyPlayer);
      fakePlayerModel.setRenderCape(true);
    });
  }

  /**
   * Example with width 480, height 270 and realmsY 150: buttonRight 355, centerX 417, scale 70,
   * skinHeight 140, bottom = min(196, 200) = 196. The result is an 85 by 20 button at x 374.5, y
   * 198, two pixels below the model's feet as drawn by draw.
   */
  public ButtonData dressingButtonPoint(int screenWidth, int screenHeight, int realmsY) {
    int buttonRight = screenWidth / 2 + 115;
    int centerX = (screenWidth - buttonRight) / 2 + buttonRight;
    int allButtonsHeight = 168;
    int scale = (int) ((float) allButtonsHeight / 2.4f);
    double nameTagHeight = 0;
    double skinHeight = scale * 2 + nameTagHeight;
    // The model's bottom is clamped to whichever is higher: 24 pixels above realmsY plus one
    // scale, or five pixels below the lower edge of a skin centred vertically on the screen.
    int bottom = Math.min(realmsY - 24 + scale, (int) (screenHeight / 2 + skinHeight / 2) - 5);
    float x = bottom + 2F;

    float width = 85F;

    return new ButtonData(centerX - width / 2F, x, width, 20F);
  }

  public void draw(int mouseX, int mouseY, int screenWidth, int screenHeight, int realmsY) {
    int buttonRight = screenWidth / 2 + 115;
    int centerX = (screenWidth - buttonRight) / 2 + buttonRight;
    int allButtonsHeight = 168;
    int scale = (int) (allButtonsHeight / 2.4);

    if (dummyPlayer == null) {
      return;
    }

    double nameTagHeight = 0;
    double skinHeight = scale * 2 + nameTagHeight;
    int bottom = Math.min(realmsY - 24 + scale, (int) (screenHeight / 2 + skinHeight / 2) - 5);

    if (fakePlayerModel != null) {
      int mouseXOffset = mouseX - centerX;
      // The vertical offset is measured from a point 0.8125 of the model's height (2 × scale)
      // above its bottom; at scale 70 that is 113.75 pixels up.
      int mouseYOffset = (int) (mouseY - (bottom - (scale * 2) * 0.8125F));
      // atan bounds the angles: yaw stays within about ±62.8 and pitch within about ±31.4. A mouse
      // 40 pixels right of centre gives atan(1) × 40 ≈ −31.4 yaw.
      float yaw = -(float) Math.atan(mouseXOffset / 40.0f) * 40.0f;
      float pitch = (float) Math.atan(mouseYOffset / 40.0f) * 20.0f;
      fakePlayerModel.renderPlayer(centerX, bottom, yaw, pitch, 0.0f, scale);
    }
  }

  @Inject
  public GuiListenerMainMenuScreen(IMinecraft minecraft,
      MinecraftTextureProvider minecraftTextureProvider,
      IMinecraftSessionHandler sessionHandler, Executor executor,
      MessageRepository messageRepository) {
    this.minecraft = minecraft;
    this.minecraftTextureProvider = minecraftTextureProvider;
    this.sessionHandler = sessionHandler;
    this.executor = executor;
    this.messageRepository = messageRepository;
  }
}
