/*
 * Shows a radial player menu over the game when the middle mouse button is pressed while aiming at
 * another player, and runs the chosen menu action on that player. On each overlay render event,
 * onRender reads mouse and keyboard state and moves between three states: closed, open while the
 * button is held, and locked open (tracked by showing and showingLocked). It then draws the menu
 * through PlayerInfoRenderer between the ScaleHelper draw calls. The menu closes without acting on
 * Escape, on right click, or when any GUI, sticker or emote overlay is active. getKeyboardAction
 * lets number keys pick an action directly.
 */
package net.lanbevel.mod.playerinfo;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.render.RenderOverlayEvent;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.input.Keyboard;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.input.PlayerLookHelper;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.api.minecraft.entity.IEntity;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.emote.gui.EmoteRender;
import net.lanbevel.mod.gui.settings.ModSettingsGui;
import net.lanbevel.mod.gui.settings.playermenu.PlayerMenuScreen;
import net.lanbevel.mod.playerinfo.button.PlayerInfoButton;
import net.lanbevel.mod.sticker.gui.StickerSelectionGui;
import net.lanbevel.mod.util.ScaleHelper;

/**
 * The PlayerInfoIngameRenderer is responsible for handle the rendering of the player menu, when the player opens the
 * user info while in a game.
 *
 * @see PlayerInfoRenderer
 * @see PlayerInfoAction
 */

@Init
@Singleton
public class PlayerInfoIngameRenderer implements InitListener {

  /**
   * Time in milliseconds after the last middle click after which releasing the button closes the menu and executes
   * the active button.
   */
  private static final long MOUSE_BUTTON_BUFFER = 500;
  private final IGLUtil glUtil;
  private final Mouse mouse;
  private final Keyboard keyboard;
  private final PlayerInfoRenderer playerInfoRenderer;
  private final IMinecraft minecraft;
  private final ScaleHelper scaleHelper;
  private final PlayerLookHelper playerLookHelper;
  private final IGuiFactory guiFactory;
  private final StickerSelectionGui stickerSelectionGui;
  private final EmoteRender emoteRender;
  /**
   * Set only when the menu opens on an accepted player and kept after closing; every executed
   * action receives it.
   */
  private IEntityPlayer targetedPlayer = null;
  private boolean showing = false;
  /**
   * True once the middle button was released within MOUSE_BUTTON_BUFFER, so the menu stays open
   * until a click or key chooses or cancels.
   */
  private boolean showingLocked = false;

  private int mouseX, mouseY;
  /**
   * Time of the last accepted click; used both for the 200 ms debounce and for the hold-versus-tap
   * decision.
   */
  private long lastMouseButtonPress = 0L;
  private boolean locking;

  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
    // The lambda reads the field on every evaluation, so the look helper always sees the current
    // open state.
    playerLookHelper.getBlockPlayerLookingList().add(() -> showing);
  }

  @EventHandler
  public void onRender(RenderOverlayEvent event) {
    if (!guiFactory.isAnyGuiOpen() && !stickerSelectionGui.isEnabledRender() && !emoteRender.isEnabledRender()) {

      // Checked before any other input, so a cancel in this frame leaves showing false for the
      // branches below.
      if ((keyboard.isKeyDown(KeyCode.KEY_ESCAPE) || mouse.isDown(1)) && this.showing) {
        this.showing = false;
        this.showingLocked = false;
        playerInfoRenderer.reset();
      }

      // Left click only selects in the locked state; the 200 ms gap stops one physical click,
      // which spans several frames, from firing twice.
      if (mouse.isDown(0) && this.showing && this.showingLocked && System.currentTimeMillis() - lastMouseButtonPress > 200) {
        lastMouseButtonPress = System.currentTimeMillis();
        this.showingLocked = false;
        this.showing = false;
        playerInfoRenderer.reset();

        PlayerInfoButton playerInfoButton = playerInfoRenderer.getActiveButton();
        if (playerInfoButton != null) {
          playerInfoButton.getPlayerInfoAction().getExecutableAction().onExecution(this.targetedPlayer);
        }

        return;
      } else if (mouse.isDown(2) && minecraft.isIngame() && minecraft.shouldDrawHud() && !minecraft.isGuiOpened()) {
        this.scaleHelper.setSettingsScaleFactor(2);
        this.scaleHelper.initGui();
        if (!this.showing) {
          // Opening records the press time; the hold-versus-tap check below measures from here.
          if (System.currentTimeMillis() - lastMouseButtonPress > 200) {
            lastMouseButtonPress = System.currentTimeMillis();

            Optional<IEntity> optionalEntity = minecraft.getEntityMouseOver();
            if (!optionalEntity.isPresent()) {
              return;
            }

            IEntity entity = optionalEntity.get();
            if (!(entity instanceof IEntityPlayer)) {
              return;
            }

            IEntityPlayer targetedPlayer = (IEntityPlayer) entity;

            // A profile whose UUID has either 64-bit half equal to zero is rejected and no menu
            // opens; a missing profile is accepted.
            if (null != targetedPlayer.getPlayerGameProfile()) {
              GameProfile playerGameProfile = targetedPlayer.getPlayerGameProfile();
              UUID id = playerGameProfile.getId();
              if (id.getLeastSignificantBits() == 0 || id.getMostSignificantBits() == 0) {
                return;
              }
            }

            // Assigned only after every check passes, so rejected entities leave the previous
            // target in place.
            this.targetedPlayer = targetedPlayer;

            this.showing = true;
            this.showingLocked = false;

            // Centring the cursor makes the initial pointer direction neutral, and the button ring
            // scales with screen height, e.g. a scaled height of 280 gives a radius of 200.
            mouse.setPosition(minecraft.getDisplayWidth() / 2, minecraft.getDisplayHeight() / 2);
            mouseX = (int) scaleHelper.calculateMouseX(mouse.getX());
            mouseY = (int) scaleHelper.calculateMouseY(mouse.getY());
            playerInfoRenderer.setButtonRadius(scaleHelper.getScaledHeight() / 1.4);
          }
        } else if (this.showingLocked && System.currentTimeMillis() - lastMouseButtonPress > 200) {
          // A second middle click while locked selects the hovered button, like a left click.
          lastMouseButtonPress = System.currentTimeMillis();
          this.showingLocked = false;
          this.showing = false;
          playerInfoRenderer.reset();

          PlayerInfoButton playerInfoButton = playerInfoRenderer.getActiveButton();
          if (playerInfoButton != null) {
            playerInfoButton.getPlayerInfoAction().getExecutableAction().onExecution(this.targetedPlayer);
          }

          return;
        }
      } else if (System.currentTimeMillis() - lastMouseButtonPress > MOUSE_BUTTON_BUFFER && !this.showingLocked) {
        // Reached once the middle button is up and more than 500 ms have passed since opening, so
        // releasing after a long hold selects immediately.
        if (this.showing) {
          this.showing = false;

          playerInfoRenderer.reset();

          PlayerInfoButton playerInfoButton = playerInfoRenderer.getActiveButton();
          if (playerInfoButton != null) {
            playerInfoButton.getPlayerInfoAction().getExecutableAction().onExecution(this.targetedPlayer);
          }
        }
      } else {
        // Reached when the button was released within the buffer, or while locked; a number key
        // acts at once, otherwise the menu locks open.
        PlayerInfoAction keyboardAction = this.getKeyboardAction();
        if (keyboardAction != null) {
          keyboardAction.getExecutableAction().onExecution(this.targetedPlayer);
          this.showingLocked = false;
          this.showing = false;
          this.playerInfoRenderer.reset();
        } else {
          this.showingLocked = true;
        }
      }


      // Drawing runs every frame in this branch except when an earlier return skipped it;
      // renderGui itself draws nothing when not showing.
      scaleHelper.drawScreen();
      this.renderGui(event);
      scaleHelper.postDrawScreen();

    } else {
      // Another screen or overlay took over, so the menu closes without running an action.
      if (this.showing) {
        this.showing = false;
        this.showingLocked = false;
        playerInfoRenderer.reset();
      }
    }
  }

  /**
   * Returns null when closed, when H is pressed, or when no mapped key is down.
   */
  public PlayerInfoAction getKeyboardAction() {
    if (!this.isShowing()) {
      return null;
    }

    // H opens the mod settings on the player menu screen and clears the last-screen links of the
    // settings GUI, its main screen and the current screen; no action is returned.
    if ( keyboard.isKeyDown(KeyCode.KEY_H.getValue()) ){
      LanbeVel.getInjector().getInstance(IGuiFactory.class).displayGui(ModSettingsGui.class);
      ModSettingsGui settingsScreen = (ModSettingsGui) LanbeVel.getInjector().getInstance(IGuiFactory.class).getCurrentModGui();
      settingsScreen.switchScreen(LanbeVel.getInjector().getInstance(PlayerMenuScreen.class));
      settingsScreen.setLastScreen(null);
      settingsScreen.getMainScreen().setLastScreen(null);
      settingsScreen.getCurrentScreen().setLastScreen(null);
      return null;
    }

    List<PlayerInfoAction> playerInfoActions = PlayerInfoActionProvider.getInstance().collectAllActive();

    // Keys 1 to 9 and then 0 map to the first ten active actions in list order; the first held key
    // in that order wins.
    int[] keyCodes = {KeyCode.KEY_1.getValue(), KeyCode.KEY_2.getValue(), KeyCode.KEY_3.getValue(), KeyCode.KEY_4.getValue(), KeyCode.KEY_5.getValue(), KeyCode.KEY_6.getValue(), KeyCode.KEY_7.getValue(), KeyCode.KEY_8.getValue(), KeyCode.KEY_9.getValue(), KeyCode.KEY_0.getValue()};
    for (int i = 0; i < keyCodes.length; i++) {
      // Keys past the list length are ignored, e.g. with three actions only keys 1, 2 and 3 are
      // checked.
      if (i >= playerInfoActions.size()) break;
      int keyCode = keyCodes[i];
      if (keyboard.isKeyDown(keyCode)) {
        return playerInfoActions.get(i);
      }
    }

    return null;
  }

  private void renderGui(RenderOverlayEvent event) {

    if (this.showing) {
      // The pointer is read fresh every frame, and the menu is centred on the scaled screen.
      int mouseX = (int) scaleHelper.calculateMouseX(mouse.getX());
      int mouseY = (int) scaleHelper.calculateMouseY(mouse.getY());

      glUtil.enableAlpha();
      playerInfoRenderer.drawPlayerInfo(
              targetedPlayer,
              scaleHelper.getScaledWidth() / 2D,
              scaleHelper.getScaledHeight() / 2D,
              mouseX,
              mouseY
      );
    }
  }

  /**
   * Created by Guice as a singleton; the constructor only stores its collaborators.
   */
  @Inject
  public PlayerInfoIngameRenderer(IGLUtil glUtil, Mouse mouse, Keyboard keyboard, PlayerInfoRenderer playerInfoRenderer, IMinecraft minecraft, ScaleHelper scaleHelper, PlayerLookHelper playerLookHelper, IGuiFactory guiFactory, StickerSelectionGui stickerSelectionGui, EmoteRender emoteRender) {
    this.glUtil = glUtil;
    this.mouse = mouse;
    this.keyboard = keyboard;
    this.playerInfoRenderer = playerInfoRenderer;
    this.minecraft = minecraft;
    this.scaleHelper = scaleHelper;
    this.playerLookHelper = playerLookHelper;
    this.guiFactory = guiFactory;
    this.stickerSelectionGui = stickerSelectionGui;
    this.emoteRender = emoteRender;
  }

  /**
   * Public read of the open state, also used by getKeyboardAction to ignore keys while closed.
   */
  public boolean isShowing() {
    return showing;
  }
}
