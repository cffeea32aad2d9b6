/*
 * Drives the sticker wheel overlay. A key press opens a StickerGui screen. The first rendered
 * frame loads the user's sticker pages asynchronously and builds a StickerWheel, and later frames
 * draw it with a title, page counter and settings hint. enabledRender gates every handler, and
 * stickerWheel stays null until the pages arrive and again after closing. configureMouseMovement
 * and configureMouseDistance pull the mouse, and the player's yaw and pitch, back onto a circle
 * the size of the wheel. Choosing a sticker plays it locally, sends a STICKER action and closes
 * the wheel.
 */
package net.lanbevel.mod.sticker.gui;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;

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
import net.lanbevel.mod.emote.gui.EmoteRender;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.sticker.StickerSettingsGui;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.sticker.Sticker;
import net.lanbevel.mod.sticker.StickerInitializer;
import net.lanbevel.mod.sticker.listener.StickerPlayListener;
import net.lanbevel.mod.sticker.page.StickerPage;
import net.lanbevel.mod.sticker.page.StickerPages;
import net.lanbevel.protocol.action.Action;
import net.lanbevel.protocol.action.ActionType;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

@Init
@Singleton
public class StickerSelectionGui implements InitListener {

  private static final ResourceLocation BOTTOM_RESOURCE_LOCATION = new ResourceLocation("lanbevel:textures/wheel/icons/bottom.png");
  private static final ResourceLocation DOWN_RESOURCE_LOCATION = new ResourceLocation("lanbevel:textures/wheel/icons/down.png");
  private static final ResourceLocation UP_RESOURCE_LOCATION = new ResourceLocation("lanbevel:textures/wheel/icons/up.png");
  /**
   * Resolved once, when the class is loaded, from the mod's injector, so the injector must already
   * exist by then.
   */
  private static final StickerInitializer STICKER_INITIALIZER =
      LanbeVel.getInjector().getInstance(StickerInitializer.class);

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
  private final EmoteRender emoteRender;
  /**
   * True while the wheel screen is open; every handler returns early when it is false.
   */
  private boolean enabledRender;
  /**
   * Time of the last close() in milliseconds; onKey refuses to reopen within 100 ms of it.
   */
  private long lastOpened;
  /**
   * Set by onTick once the open key is seen up, so the press that opened the wheel cannot close it
   * again at once.
   */
  private boolean releasedKey;

  private StickerPages stickerPages;
  /**
   * Whether loading was started for the current opening; cleared on every close.
   */
  private volatile boolean initialized;
  private StickerWheel stickerWheel;
  private float centerX;
  private float centerY;
  /**
   * Wheel diameter in scaled pixels, kept even by initialize.
   */
  private int wheelHeight;
  /**
   * Scaled size of the last drawn frame; it stays zero until the first draw, which lets render
   * tell a resize from the first frame.
   */
  private int lastWidth;
  private int lastHeight;
  /**
   * Player angles captured on opening, used as the circle centre in configureMouseDistance.
   */
  private float lockedYaw;
  private float lockedPitch;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  /**
   * Stores the frame size before drawing so the next render can detect a resize; stickerWheel must
   * be non-null, which render checks.
   */
  public final void drawStickerWheel(RenderOverlayEvent event) {
    lastHeight = event.getHeight();
    lastWidth = event.getWidth();

    int mouseX = mouse.getX();
    int mouseY = mouse.getY();

    stickerWheel.draw(mouseX, mouseY);
    drawTitle();
    drawBottom();
    renderCrosshair();
  }

  private void renderCrosshair() {

  }

  private void drawTitle() {
    if(nonNull(stickerWheel)){
      String allStickersPrefix = messageRepository.find("sticker-wheel-all-sticker");

      Fonts.ARIAL_ROUNDED.renderer()
              .drawCenteredString(
                      allStickersPrefix,
            centerX,
            centerY - (wheelHeight / 2f) - 23,
            -1
    );

      Fonts.ARIAL_ROUNDED.renderer()
              .drawCenteredString(
                      String.format(
                              "[ %s/%s ]",
                              stickerWheel.getCurrentPage(),
                              stickerWheel.getTotalPages()
              ),
              centerX,
              centerY - (wheelHeight / 2f) - 13,
              -1
      );

      drawHelper.bindTexture(UP_RESOURCE_LOCATION);

      // Half the title width: the 10-wide up arrow ends 6 pixels left of the title, and the down
      // arrow starts 5 pixels right of it.
      int allStickersPrefixWidth = (drawHelper.getStringWidth(allStickersPrefix)) / 2;
      drawHelper.drawTexturedRect(centerX - allStickersPrefixWidth - 16,
              centerY - (wheelHeight / 2f) - 28,
              10.0,
              15.0
      );

      drawHelper.bindTexture(DOWN_RESOURCE_LOCATION);
      drawHelper.drawTexturedRect(centerX + allStickersPrefixWidth + 5,
              centerY - (wheelHeight / 2f) - 28,
              10.0,
              15.0
      );
    }
  }

  private void drawBottom() {
    if(nonNull(stickerWheel)){
      // wheelHeight / 2 is integer division; with wheelHeight 172 and centerY 120, the bar top is
      // 120 + 86 + 5 = 211.
      int bottom = (int) (centerY + (wheelHeight / 2 + 5));
      int left = (int) (centerX - (wheelHeight / 2));
      int right = (int) (centerX + (wheelHeight / 2));

      int width = right - left;
      drawHelper.bindTexture(BOTTOM_RESOURCE_LOCATION);
      // The bar is inset 15 pixels on each side of the wheel width.
      drawHelper.drawTexturedRect(left + 15, bottom, width - 30, 18.0);

      Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(
              messageRepository.find("sticker-wheel-press-to-settings", "H"),
              (left + right) / 2f,
              bottom + 12,
              -1,
              (float) (stickerWheel.getStickerTriangles().get(0).getStickerNameTextScale() * .75)
      );
    }
  }

  protected final void initialize(boolean alreadyInitialized) {
    // Cleared first so render draws nothing until a new wheel exists.
    stickerWheel = null;
    // Example: scaled height 250 gives 250 / 3 * 2.15 = 179.17, cast to 179, and & -2 then clears
    // the low bit to give 178.
    wheelHeight = (int) (getHeight() / 3f * 2.15);
    wheelHeight = wheelHeight & -2;
    centerX = getWidth() / 2f;
    centerY = getHeight() / 2f;

    // Uses raw display size, not scaled size, so the cursor starts at the real screen centre,
    // where the wheel is.
    mouse.setPosition(minecraft.getDisplayWidth() / 2, minecraft.getDisplayHeight() / 2);
    IEntityPlayer entityPlayer = minecraft.getEntityPlayer();
    lockedYaw = entityPlayer.getYaw();
    lockedPitch = entityPlayer.getPitch();

    UUID id = minecraft.getCurrentSession().getSessionProfile().getId();

    // A resize reuses the cached pages; otherwise the user's stickers are requested from the
    // service.
    if(alreadyInitialized){
      createStickerWheel(stickerPages.getStickerPages());
    } else {
      userService
          .listUserStickers(id)
          .thenAccept(stickerPages -> {
            // Runs when the list arrives, and the pages are cached for rebuilding on resize. Until
            // it runs, stickerWheel stays null and render returns early.
            this.stickerPages = new StickerPages(stickerPages);
            createStickerWheel(stickerPages);

            stickerWheel.setPage(1);
            stickerWheel.initialize(getWidth(), getHeight());
          })
          .exceptionally(throwable -> {
            // A failed request is only printed and stickerWheel stays null, so nothing is drawn
            // for this opening.
            throwable.printStackTrace();
            return null;
          });
    }
  }

  /**
   * The wheel applies a sticker while mouse button 0 is down, passes it to selectSticker, and
   * calls close through closeConsumer.
   */
  protected void createStickerWheel(List<StickerPage> stickerPages){
    stickerWheel = StickerWheel
            .builder()
            .stickerApplyPredictable(() -> mouse.isDown(0))
            .wheelHeight(wheelHeight)
            .stickerApply(this::selectSticker)
            .closeConsumer(this::close)
            .stickerPages(new StickerPages(stickerPages))
            .allowSelectWheelIfNotInRange(true)
            .build();

    // Starts on page 1 and lays the wheel out for the current scaled size.
    stickerWheel.setPage(1);
    stickerWheel.initialize(getWidth(), getHeight());
  }

  /**
   * Also serves as the wheel's close callback; the timestamp starts the 100 ms reopen delay
   * checked in onKey.
   */
  public void close() {
    guiFactory.displayGui(null);

    initialized = false;
    stickerWheel = null;
    lastOpened = System.currentTimeMillis();
    enabledRender = false;
  }

  protected final void selectSticker(Sticker selectedSticker) {
    // Ignored while the wheel reports a press in progress.
    if(stickerWheel.isPressed()){
      return;
    }

    LanbeVel.getInstance().getLogger().info("Playing the sticker: " + selectedSticker.getName());

    LanbeVel.getInjector().getInstance(StickerPlayListener.class).playSticker(
            minecraft.getEntityPlayer(),
            STICKER_INITIALIZER.findStickerPackBySticker(selectedSticker),
            selectedSticker
    );
    minecraft.getIGameSettings().setPlayerPointOfView(2);

    // Eight bytes: the pack id, then the sticker id, each a big-endian int, which is ByteBuffer's
    // default order.
    ByteBuffer buffer = ByteBuffer.allocate(8);
    buffer.putInt(STICKER_INITIALIZER.findStickerPackBySticker(selectedSticker).getId());
    buffer.putInt(selectedSticker.getId());

    actionService.playAction(new Action(ActionType.STICKER, buffer.array()));
    close();
  }

  /**
   * Scaled GUI height, the unit used for all wheel positions.
   */
  public int getHeight() {
    return minecraft.getScaledResolution().getScaledHeight();
  }

  private int getWidth() {
    return minecraft.getScaledResolution().getScaledWidth();
  }


  /**
   * The order matters: the first frame starts loading, a size change rebuilds the wheel, and
   * drawing happens only once a wheel exists.
   */
  public void render(RenderOverlayEvent event) {
    if(!enabledRender){
      return;
    }

    // Marked initialized at once, although loading is asynchronous, so only one request is made
    // per opening.
    if(!initialized){
      initialize(false);
      initialized = true;
    }

    // Non-zero last sizes mean a frame was already drawn; a different size means the window was
    // resized.
    if (lastWidth != 0 && lastHeight != 0 && (lastWidth != event.getWidth() || lastHeight != event.getHeight())) {
      stickerWheel = null;
      initialize(true);
    }

    if(isNull(stickerWheel)){
      return;
    }

    drawStickerWheel(event);
  }

  public void configureMouseDistance(PreRenderWorldEvent event) {
    if(!enabledRender){
      return;
    }

    if(isNull(stickerWheel)){
      return;
    }

    IEntityPlayer entityPlayer = minecraft.getEntityPlayer();

    // Half the wheel height is used directly as a radius in yaw and pitch units.
    double radius = ((double) stickerWheel.getWheelHeight()) / 2;
    float centerX = lockedYaw;
    float centerY = lockedPitch;

    // Keeps the pitch centre within plus or minus 14 minus the radius; a radius over 14 cannot fit
    // there, so the centre then stays at the locked pitch.
    if (radius <= 14 && centerY + radius > 14) {
      // Example: radius 10 and locked pitch 8 give 18 > 14, so the centre moves to 4.
      centerY = (float) (14 - radius);
    }

    if (radius <= 14 && centerY - radius < -14) {
      centerY = (float) (-14 + radius);
    }

    float newX = entityPlayer.getYaw();
    float newY = entityPlayer.getPitch();

    double dX = centerX - newX;
    float dY = centerY - newY;
    double distance = Math.sqrt(dX * dX + dY * dY);

    // Outside the circle, the offset is scaled onto its edge. With centre (0, 0), radius 10 and
    // player at (12, 16), the distance is 20, the factor is 0.5, and the new angles are (6, 8).
    if (distance > radius) {
      double originObjectX = newX - centerX;
      double originObjectY = newY - centerY;

      originObjectX = originObjectX * (radius / distance);
      originObjectY = originObjectY * (radius / distance);

      centerX = centerX + (float) originObjectX;
      centerY = centerY + (float) originObjectY;


      entityPlayer.setYaw(centerX);
      // Previous angles are set to match, so previous and current values agree after the clamp.
      entityPlayer.setPrevYaw(centerX);
      entityPlayer.setPitch(centerY);
      entityPlayer.setPrevPitch(centerY);
    }
  }

  public void configureMouseMovement(PreRenderWorldEvent event) {
    if(!enabledRender){
      return;
    }

    if(isNull(stickerWheel)){
      return;
    }

    // Raw mouse positions are in display pixels, so the scaled centre and radius are multiplied by
    // the scale factor; scale 2 and wheelHeight 172 give radius 172.
    double scaleFactor= minecraft.getScaledResolution().getScaleFactor();

    // if not in circle do correction
    double radius = ((double) wheelHeight) / 2 * scaleFactor;
    double centerX = this.centerX * scaleFactor;
    double centerY = this.centerY * scaleFactor;

    float newX = mouse.getRawX();
    float newY = mouse.getRawY();

    double dX = centerX - newX;
    double dY = centerY - newY;
    double distance = Math.sqrt(dX * dX + dY * dY);

    // Same projection onto the circle edge as for the angles, with the result floored to whole
    // pixels.
    if (distance > radius) {
      double originObjectX = newX - centerX;
      double originObjectY = newY - centerY;

      originObjectX = originObjectX * (radius / distance);
      originObjectY = originObjectY * (radius / distance);

      double newMouseX = centerX + originObjectX;
      double newMouseY = centerY + originObjectY;

      mouse.setPosition((int) Math.floor(newMouseX), (int) Math.floor(newMouseY));
    }
  }

  @EventHandler
  public void mouseScrolled(MouseScrolledEvent event) {
    if(!enabledRender){
      return;
    }

    if(isNull(stickerWheel)){
      return;
    }

    stickerWheel.mouseScrolled(mouse.getX(), mouse.getY(), event.getMouseDeltaY());
  }

  @EventHandler(priority = -100)
  public void onKey(KeyEvent event) {
    // Pressing the open key again after releasing it hides the screen and clears the wheel so the
    // next open initializes again; lastOpened is left as it was, unlike close().
    if(enabledRender && modConfig.getOpenStickerMenuKey() != null
            && event.getKey() == modConfig.getOpenStickerMenuKey().getValue() && releasedKey) {
      guiFactory.displayGui(null);
      initialized = false;
      stickerWheel = null;
      enabledRender = false;
      return;
    }
    // Opening requires that no other screen is shown and the emote wheel is not showing.
    if(!minecraft.isGuiOpened() && !emoteRender.isEnabledRender() && modConfig.getOpenStickerMenuKey() != null &&
            event.getKey() == modConfig.getOpenStickerMenuKey().getValue()) {
      event.setCancelled(true);

      // Opens only if more than 100 ms have passed since the last close. releasedKey starts false
      // so the held key cannot close the wheel at once.
      if(!enabledRender && System.currentTimeMillis() - lastOpened > 100) {
        guiFactory.displayGui(new StickerGui(this));

        enabledRender = true;
        releasedKey = false;
        return;
      } else if(enabledRender && releasedKey) {
        close();
        return;
      }
    }

    // From here the wheel is open, and every key is cancelled so it reaches nothing else.
    if(!enabledRender) {
      return;
    }

    event.setCancelled(true);

    if (event.getKey() == KeyCode.KEY_ESCAPE.getValue()) {
      close();
      return;
    }
    // close() hides this screen and clears the wheel first, then the settings screen is shown.
    if (event.getKey() == KeyCode.KEY_H.getValue()) {
      close();
      guiFactory.displayGui(StickerSettingsGui.class);
      return;
    }
    // Keys can arrive before loading finishes, while the wheel is still null.
    if(isNull(stickerWheel)){
      return;
    }

    stickerWheel.onKeyEvent(event.getKey());
  }

  public void onTick() {
    if(!enabledRender){
      return;
    }

    // The release is read from keyboard state each tick; once the open key is up, pressing it
    // again closes the wheel.
    if (modConfig.getOpenStickerMenuKey() != null && !keyboard.isKeyDown(modConfig.getOpenStickerMenuKey())) {
      releasedKey = true;
    }

    if(isNull(stickerWheel)){
      return;
    }

    stickerWheel.tick();
  }

  @Inject
  public StickerSelectionGui(IMinecraft minecraft, Mouse mouse, ActionService actionService, UserService userService, IDrawHelper drawHelper, IGLUtil glUtil, ModConfig modConfig, MessageRepository messageRepository, Keyboard keyboard, IGuiFactory guiFactory, EmoteRender emoteRender) {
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
    this.emoteRender = emoteRender;
  }

  public void setEnabledRender(boolean enabledRender) {
    this.enabledRender = enabledRender;
  }

  public boolean isEnabledRender() {
    return this.enabledRender;
  }

  public long getLastOpened() {
    return this.lastOpened;
  }
}
