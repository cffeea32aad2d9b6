/*
 * Shows a radial emote wheel over the game, keeps the cursor and camera inside it while it is
 * open, and plays the emote the player picks. On its first frame, render calls initialize, which
 * loads the user's emote pages from the local cache asynchronously. Until that future completes
 * the wheel stays null and nothing is drawn; a later change in overlay size rebuilds the wheel
 * from the stored pages. onKey opens the EmotesGui screen with the configured menu key, and onTick
 * marks that key as released so a later press closes the wheel. selectEmote sends an EMOTE action,
 * switches the camera, starts the local emote animation and calls close, which resets every
 * open-state field.
 */
package net.lanbevel.mod.emote.gui;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.key.KeyEvent;
import net.lanbevel.api.event.mouse.MouseScrolledEvent;
import net.lanbevel.api.event.render.PreRenderWorldEvent;
import net.lanbevel.api.event.render.RenderOverlayEvent;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.input.Keyboard;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.action.ActionService;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.emote.LocalEmoteCache;
import net.lanbevel.mod.emote.emotes.Emote;
import net.lanbevel.mod.emote.emotes.emote.MultiMeshEmote;
import net.lanbevel.mod.emote.page.EmotePage;
import net.lanbevel.mod.emote.page.EmotePages;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.emote.EmoteSettingsGui;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.sticker.gui.StickerSelectionGui;
import net.lanbevel.protocol.action.Action;
import net.lanbevel.protocol.action.ActionType;

@Singleton
@Init
public final class EmoteRender implements InitListener {
  private static final ResourceLocation BOTTOM_RESOURCE_LOCATION =
      new ResourceLocation("lanbevel:textures/wheel/icons/bottom.png");
  private static final ResourceLocation DOWN_RESOURCE_LOCATION =
      new ResourceLocation("lanbevel:textures/wheel/icons/down.png");
  private static final ResourceLocation UP_RESOURCE_LOCATION =
      new ResourceLocation("lanbevel:textures/wheel/icons/up.png");

  private final IMinecraft minecraft;
  private final Mouse mouse;
  private final ActionService actionService;
  private final UserService userService;
  private final IDrawHelper drawHelper;
  private final IGLUtil glUtil;
  private final ModConfig modConfig;
  private final MessageRepository messageRepository;
  private final Keyboard keyboard;
  private final IGuiFactory guiFactory;
  private final LocalEmoteCache localEmoteCache;
  /**
   * Point of view in effect before selectEmote forced view 1; getPreviousPointOfView exposes it.
   */
  private int previousPointOfView;
  @Getter @Setter private boolean enabledRender;
  /**
   * Time in milliseconds of the last close; onKey ignores a menu-key open within 100 ms of it.
   */
  @Getter private long lastOpened;
  private boolean releasedKey;
  private EmotePages emotePages;
  /**
   * False until render runs initialize(false); close clears it so the next open reloads pages from
   * the cache.
   */
  private volatile boolean initialized;
  private EmoteWheel emoteWheel;
  /**
   * Screen centre in scaled pixels, used both to draw the wheel and to clamp the cursor.
   */
  private float centerX, centerY;
  /**
   * Wheel diameter in scaled pixels, always even after initialize.
   */
  private int wheelHeight;
  /**
   * Overlay size seen on the last draw; while these are zero, render skips its resize check.
   */
  private int lastWidth;
  private int lastHeight;
  /**
   * Player yaw and pitch captured by initialize; configureMouseDistance keeps the camera in a
   * circle around them.
   */
  private float lockedYaw;
  private float lockedPitch;

  @Inject
  public EmoteRender(
      IMinecraft minecraft,
      Mouse mouse,
      ActionService actionService,
      UserService userService,
      IDrawHelper drawHelper,
      IGLUtil glUtil,
      ModConfig modConfig,
      MessageRepository messageRepository,
      Keyboard keyboard,
      IGuiFactory guiFactory,
      LocalEmoteCache localEmoteCache) {
    this.minecraft = minecraft;
    this.mouse = mouse;
    this.actionService = actionService;
    this.userService = userService;
    this.drawHelper = drawHelper;
    this.glUtil = glUtil;
    this.modConfig = modConfig;
    this.messageRepository = messageRepository;
    this.keyboard = keyboard;
    this.guiFactory = guiFactory;
    this.localEmoteCache = localEmoteCache;
  }

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  private void drawEmoteWheel(RenderOverlayEvent event) {
    // Records the size drawn at so render can tell when the overlay is resized.
    lastHeight = event.getHeight();
    lastWidth = event.getWidth();

    int mouseX = mouse.getX();
    int mouseY = mouse.getY();

    emoteWheel.draw(mouseX, mouseY);

    drawTitle();
    drawBottom();
    renderCrosshair();
  }

  private void renderCrosshair() {}

  /**
   * Draws the header: the "all emotes" text, a "[ current/total ]" page counter 10 px below it,
   * and the up and down icons to either side, all offset from the wheel's top edge. With
   * wheelHeight 344 and centerY 270 the top edge is 98, so the title is at 75, the counter at 85
   * and the icons at 70.
   */
  private void drawTitle() {
    if (emoteWheel == null) return;

    String allEmotesPrefix = messageRepository.find("emote-wheel-all-emotes");

    Fonts.ARIAL_ROUNDED
        .renderer()
        .drawCenteredString(allEmotesPrefix, centerX, centerY - (wheelHeight / 2f) - 23, -1);

    Fonts.ARIAL_ROUNDED.renderer()
        .drawCenteredString(
            String.format("[ %s/%s ]", emoteWheel.getCurrentPage(), emoteWheel.getTotalPages()),
            centerX,
            centerY - (wheelHeight / 2f) - 13,
            -1);

    drawHelper.bindTexture(UP_RESOURCE_LOCATION);
    // Half the text width; the 10 px wide up icon ends 6 px left of the text and the down icon
    // starts 5 px right of it.
    int allEmotesPrefixWidth = drawHelper.getStringWidth(allEmotesPrefix) / 2;
    drawHelper.drawTexturedRect(
        centerX - allEmotesPrefixWidth - 16, centerY - (wheelHeight / 2f) - 28, 10D, 15D);

    drawHelper.bindTexture(DOWN_RESOURCE_LOCATION);
    drawHelper.drawTexturedRect(
        centerX + allEmotesPrefixWidth + 5, centerY - (wheelHeight / 2f) - 28, 10D, 15D);
  }

  /**
   * Draws a bar 5 px below the wheel, inset 15 px on each side, with the settings hint centred in
   * it. With centerX 480 and wheelHeight 344, left is 308 and right is 652, so the bar starts at
   * 323 and is 314 px wide.
   */
  private void drawBottom() {
    if (emoteWheel == null) return;

    // wheelHeight is even, so the integer halving here is exact.
    final int bottom = (int) (centerY + ((wheelHeight / 2) + 5));
    final int left = (int) (centerX - (wheelHeight / 2));
    final int right = (int) (centerX + (wheelHeight / 2));
    final int width = right - left;

    drawHelper.bindTexture(BOTTOM_RESOURCE_LOCATION);
    drawHelper.drawTexturedRect(left + 15, bottom, width - 30, 18D);

    // Text scale comes from the first triangle's name scale, so the wheel must hold at least one
    // triangle.
    Fonts.ARIAL_ROUNDED
        .renderer()
        .drawCenteredScaledString(
            messageRepository.find("emote-wheel-press-to-settings", "H"),
            (left + right) / 2f,
            bottom + 12,
            -1,
            emoteWheel.getEmoteTriangles().get(0).getEmoteNameTextScale() * .75f);
  }

  /**
   * Sets up the layout, re-centres the cursor and locks the look angles, then builds the wheel:
   * synchronously from the stored pages when alreadyInitialized, otherwise after the cache lookup
   * completes.
   */
  protected final void initialize(boolean alreadyInitialized) {
    emoteWheel = null;
    // Diameter is 2.15 times a third of the scaled height; a height of 480 gives 160 × 2.15 = 344.
    wheelHeight = (int) (((getHeight() / 3F) * 2.15));

    // Clears the lowest bit so the diameter is even; 345 becomes 344.
    wheelHeight = wheelHeight & ~1;
    centerX = getWidth() / 2F;
    centerY = getHeight() / 2F;

    // Cursor position uses display pixels, while centerX and centerY use scaled pixels.
    mouse.setPosition(minecraft.getDisplayWidth() / 2, minecraft.getDisplayHeight() / 2);

    IEntityPlayer entityPlayer = minecraft.getEntityPlayer();
    lockedYaw = entityPlayer.getYaw();
    lockedPitch = entityPlayer.getPitch();

    UUID id = minecraft.getCurrentSession().getSessionProfile().getId();
    if (alreadyInitialized) {
      createEmoteWheel(emotePages.getEmotePages());
    } else {
      // thenAccept runs the callback on whichever thread completes the future, or right away if it
      // is already done; until then emoteWheel stays null and render draws nothing.
      final CompletableFuture<List<EmotePage>> emotePageFuture =
          localEmoteCache.listUserEmotes(id);
      emotePageFuture.thenAccept(
          emotePages -> {
            this.emotePages = new EmotePages(emotePages);
            createEmoteWheel(emotePages);

            emoteWheel.setPage(1);
            emoteWheel.initialize(getWidth(), getHeight());
          });
    }
  }

  /**
   * Builds a new wheel over a fresh EmotePages copy. It passes in a left-button check, selectEmote
   * as the apply callback and close as the close callback.
   */
  protected void createEmoteWheel(List<EmotePage> emotePages) {
    emoteWheel =
        EmoteWheel.builder()
            .emoteApplyPredictable(() -> mouse.isDown(0))
            .wheelHeight(wheelHeight)
            .emoteApply(this::selectEmote)
            .closeConsumer(this::close)
            .emotePages(new EmotePages(emotePages))
            .allowSelectWheelIfNotInRange(true)
            .build();

    // Every rebuild starts on page 1, laid out at the current scaled size.
    emoteWheel.setPage(1);
    emoteWheel.initialize(getWidth(), getHeight());
  }

  /**
   * Hides the current screen and resets the open state; lastOpened gets the current time for
   * onKey's 100 ms check.
   */
  public void close() {
    guiFactory.displayGui(null);
    initialized = false;
    emoteWheel = null;
    lastOpened = System.currentTimeMillis();
    enabledRender = false;
    releasedKey = false;
  }

  /**
   * Does nothing while the wheel reports a press. The action payload is the 2-byte emote id,
   * followed for a MultiMeshEmote by a 2-byte sub id picked by getDistributedRandomNumber.
   * ByteBuffer writes big-endian, so id 7 gives 00 07, and id 7 with sub id 2 gives 00 07 00 02.
   * Other emotes pass sub id -1 to the local renderer.
   */
  protected final void selectEmote(Emote selectedEmote) {
    if (emoteWheel.isPressed()) {
      return;
    }
    LanbeVel.getInstance().getLogger().info("Playing the emote: " + selectedEmote.getKey());

    boolean isMultiMesh = selectedEmote instanceof MultiMeshEmote;
    int currentSubId = -1;
    if (isMultiMesh) {
      currentSubId = ((MultiMeshEmote) selectedEmote).getDistributedRandomNumber();
    }
    ByteBuffer buffer;
    if (isMultiMesh)
      buffer = ByteBuffer.allocate(4);
    else
      buffer = ByteBuffer.allocate(2);
    buffer.putShort(selectedEmote.emoteId);
    if (isMultiMesh) {
      buffer.putShort((short) currentSubId);
    }

    actionService.playAction(new Action(ActionType.EMOTE, buffer.array()));

    // Saves the view before forcing view 1, so the caller can read it back through
    // getPreviousPointOfView.
    previousPointOfView = minecraft.getIGameSettings().getCurrentPointOfView();
    minecraft.getIGameSettings().setPlayerPointOfView(1);
    minecraft
        .getEntityPlayer()
        .getEmoteRenderer()
        .setEmote(selectedEmote, minecraft.getEntityPlayer(), currentSubId);

    // Closes the wheel only after the action is sent and the local animation has started.
    close();
  }

  public int getHeight() {
    return minecraft.getScaledResolution().getScaledHeight();
  }

  private int getWidth() {
    return minecraft.getScaledResolution().getScaledWidth();
  }

  /**
   * Only draws while enabledRender is set. The first call starts the asynchronous load, and later
   * calls rebuild the wheel whenever the event size differs from the size last drawn.
   */
  public void render(RenderOverlayEvent event) {
    if (!enabledRender) {
      return;
    }
    if (!initialized) {
      initialize(false);
      initialized = true;
    }

    if (lastWidth != 0
        && lastHeight != 0
        && (lastWidth != event.getWidth() || lastHeight != event.getHeight())) {
      emoteWheel = null;
      initialize(true);
    }

    if (emoteWheel == null) return;

    drawEmoteWheel(event);
  }

  /**
   * Keeps the player's yaw and pitch inside a circle of radius wheelHeight/2 degrees around the
   * locked angles. It does this by moving the angles back onto the edge of the circle.
   */
  public void configureMouseDistance(PreRenderWorldEvent event) {
    if (!enabledRender) {
      return;
    }

    if (emoteWheel == null) return;

    IEntityPlayer entityPlayer = minecraft.getEntityPlayer();
    double radius = emoteWheel.getWheelHeight() / 2d;

    // These locals shadow the fields and hold angles, not screen coordinates.
    float centerX = lockedYaw, centerY = lockedPitch;
    // Moves the circle centre so the circle stays inside pitch -14 to 14; a radius above 14 cannot
    // fit there, so the centre then stays at the locked pitch.
    if (radius <= 14 && (centerY + radius) > 14) {
      // With radius 10 and locked pitch 10, 10 + 10 exceeds 14, so the centre pitch becomes 4.
      centerY = (float) (14 - radius);
    }
    if (radius <= 14 && (centerY - radius) < -14) {
      centerY = (float) (-14 + radius);
    }
    float newX = entityPlayer.getYaw(), newY = entityPlayer.getPitch();

    double dX = centerX - newX;
    float dY = centerY - newY;
    double distance = Math.sqrt(dX * dX + dY * dY);

    // Scales the offset by radius/distance onto the circle edge. With centre (0, 4), radius 10 and
    // the player at yaw 20, pitch 4, the distance is 20, so the yaw is set to 10.
    if (distance > radius) {
      double originObjectX = newX - centerX;
      double originObjectY = newY - centerY;

      originObjectX *= radius / distance;
      originObjectY *= radius / distance;

      centerX += originObjectX;
      centerY += originObjectY;

      entityPlayer.setYaw(centerX);
      entityPlayer.setPrevYaw(centerX);
      // Both the current and the previous pitch are limited to -90..90.
      entityPlayer.setPitch(Math.max(-90.0f, Math.min(90.0f, centerY)));
      entityPlayer.setPrevPitch(Math.max(-90.0f, Math.min(90.0f, centerY)));
    }
  }

  /**
   * Keeps the raw cursor inside the wheel. The scaled centre and radius are multiplied by the
   * scale factor so they match raw mouse pixels.
   */
  public void configureMouseMovement(PreRenderWorldEvent event) {
    if (!enabledRender) {
      return;
    }

    if (emoteWheel == null) return;

    double scaleFactor = minecraft.getScaledResolution().getScaleFactor();
    double radius = wheelHeight / 2d * scaleFactor;

    double centerX = this.centerX * scaleFactor, centerY = this.centerY * scaleFactor;

    float newX = mouse.getRawX(), newY = mouse.getRawY();
    double dX = centerX - newX;
    double dY = centerY - newY;
    double distance = Math.sqrt(dX * dX + dY * dY);

    if (distance > radius) {
      double originObjectX = newX - centerX;
      double originObjectY = newY - centerY;

      originObjectX *= radius / distance;
      originObjectY *= radius / distance;
      double newMouseX = centerX + originObjectX;
      double newMouseY = centerY + originObjectY;

      // With scale 2, centre (960, 540) and radius 344, a cursor at (1400, 540) is 440 away, so it
      // moves to 960 + 440 × 344/440 = 1304.
      mouse.setPosition((int) Math.floor(newMouseX), (int) Math.floor(newMouseY));
    }
  }

  @EventHandler
  public void mouseScrolled(MouseScrolledEvent event) {
    if (!enabledRender) {
      return;
    }

    if (emoteWheel == null) return;

    // Passes the scroll delta along with the scaled cursor position to the wheel.
    emoteWheel.mouseScrolled(mouse.getX(), mouse.getY(), event.getMouseDeltaY());
  }

  /**
   * Handles the key in three stages. First, while the wheel is open and the key has been released,
   * the menu key closes it. Second, when no screen is open and the sticker picker is not showing,
   * a menu-key press is cancelled and either opens EmotesGui or closes the wheel. Third, while the
   * wheel is open every key is cancelled: Escape closes it, H swaps to the settings screen and any
   * other key goes to the wheel.
   */
  @EventHandler(priority = -100)
  public void onKey(KeyEvent event) {
    if (enabledRender
        && modConfig.getOpenEmoteMenuKey() != null
        && event.getKey() == modConfig.getOpenEmoteMenuKey().getValue()) {
      if (releasedKey) {
        close();
        return;
      }
    }

    if (!minecraft.isGuiOpened()
        && modConfig.getOpenEmoteMenuKey() != null
        && !LanbeVel.getInjector().getInstance(StickerSelectionGui.class).isEnabledRender()
        && event.getKey() == modConfig.getOpenEmoteMenuKey().getValue()) {
      event.setCancelled(true);
      // An open is ignored within 100 ms of the last close; closing here also needs the key to
      // have been released once.
      if (!enabledRender && (System.currentTimeMillis() - lastOpened) > 100) {
        guiFactory.displayGui(EmotesGui.class);
        return;
      } else if (enabledRender && releasedKey) {
        close();
        return;
      }
    }

    if (!enabledRender) {
      return;
    }

    event.setCancelled(true);

    if (event.getKey() == KeyCode.KEY_ESCAPE.getValue()) {
      close();
      return;
    } else if (event.getKey() == KeyCode.KEY_H.getValue()) {
      close();
      guiFactory.displayGui(EmoteSettingsGui.class);
      return;
    }

    if (emoteWheel == null) return;

    emoteWheel.onKeyEvent(event.getKey());
  }

  /**
   * releasedKey becomes true once the menu key is seen up, so the next press closes the wheel
   * instead of reopening it. close sets it back to false.
   */
  public void onTick() {
    if (!enabledRender) {
      return;
    }

    if (modConfig.getOpenEmoteMenuKey() != null
        && !keyboard.isKeyDown(modConfig.getOpenEmoteMenuKey())) {
      releasedKey = true;
    }

    // The wheel ticks only once it has been built.
    if (emoteWheel == null) return;

    emoteWheel.tick();
  }

  /**
   * Returns 0 until selectEmote has run once, since the field is never otherwise set.
   */
  public int getPreviousPointOfView() {
    return previousPointOfView;
  }
}
