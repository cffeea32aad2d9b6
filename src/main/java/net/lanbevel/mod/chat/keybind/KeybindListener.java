/*
 * Runs chat keybinds and a few shortcut keys in game. onKeyPressed handles each key event:
 * configured keys open the module editor, waypoint list or calculator, and otherwise each matching
 * keybind either sends its text or arms openChat, which opens the chat prefilled on a later
 * overlay render. executeJoinKeyBind sends join-command texts on connecting to a server, and
 * openGui shows a queued screen on the next tick. Every handler except executeJoinKeyBind does
 * nothing while NewInventoryGui is open.
 */
package net.lanbevel.mod.chat.keybind;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.GameTickEvent;
import net.lanbevel.api.event.game.JoinGameServerEvent;
import net.lanbevel.api.event.key.KeyEvent;
import net.lanbevel.api.event.render.RenderOverlayEvent;
import net.lanbevel.api.graphics.emote.particle.renderer.IngameEmoteParticleRenderer;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.input.Keyboard;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.IChatGui;
import net.lanbevel.mod.clipboard.IClipboardHandler;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.emote.emotes.EmoteRegistry;
import net.lanbevel.mod.emote.gui.EmoteRender;
import net.lanbevel.mod.gui.calculator.CalculatorGui;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
import net.lanbevel.mod.gui.module.ModuleEditorGui;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.playerinfo.PlayerInfoIngameRenderer;
import net.lanbevel.mod.popup.ThreadSafePopUp;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.mod.skull.SkullService;
import net.lanbevel.mod.waypoint.ListWayPointOverlay;

@Init
public class KeybindListener implements InitListener {

  /**
   * Resolved from the global injector when the class first loads, so the injector must exist by
   * then.
   */
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
  private final IMinecraft minecraft;
  private final KeybindConfig keybindConfig;
  private final ModConfig modConfig;
  private final Keyboard keyboard;
  private final IGuiFactory guiFactory;
  private final OverlayRepository overlayRepository;
  private final UserService userService;
  private final Injector injector;
  private final ThreadSafePopUp threadSafePopUp;
  private final EmoteRender emoteRender;
  private final SkullService skullService;
  private final IClipboardHandler clipboardHandler;

  private final IChatGui chatGui;
  /**
   * Pending chat open: onKeyPressed stores the prefill text and sets openChat, and the render
   * handler later consumes both.
   */
  private String text;
  private boolean openChat;
  private int delay;

  /**
   * A queued screen; openGui displays it, passes it to guiToOpenCallback, then clears both.
   */
  private Object guiToOpen;

  private Consumer<Object> guiToOpenCallback;

  private final EmoteRegistry emoteRegistry;

  private final IngameEmoteParticleRenderer ingameEmoteParticleRenderer;

  private final PlayerInfoIngameRenderer playerInfoIngameRenderer;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    // Registers this object so its @EventHandler methods receive events.
    listenerChannel.registerListener(this);
  }

  @EventHandler
  public void openChat(RenderOverlayEvent event) {
    if(guiFactory.isGuiOpen(NewInventoryGui.class))return;

    if (openChat) {
      // onKeyPressed sets delay to 35, so the first render after the press opens the chat at once;
      // starting from 0 it would take 35 renders to reach 35.
      if (delay != 35) {
        delay++;
      }
      if (delay == 35) {
        delay = 0;
        openChat = false;
        chatGui.openChatGui(text);
      }
    }
  }

  @EventHandler
  public void openGui(GameTickEvent event) {
    if(guiFactory.isGuiOpen(NewInventoryGui.class))return;

    // The callback runs after displayGui, so it receives the screen that was just shown.
    if (guiToOpen != null) {
      guiFactory.displayGui(guiToOpen);

      if (guiToOpenCallback != null) {
        guiToOpenCallback.accept(guiToOpen);
      }

      guiToOpen = null;
      guiToOpenCallback = null;
    }
  }

  @EventHandler
  public void onKeyPressed(KeyEvent event) {
    if(guiFactory.isGuiOpen(NewInventoryGui.class))return;

    if (event.isCancelled())return;

    // Keybinds fire only in a world with no screen open, so typing in chat or menus never triggers
    // them.
    if(!minecraft.isIngame() || minecraft.isGuiOpened()){
      return;
    }

    // Each shortcut key is optional, and the handler returns after opening its screen, so no
    // keybind also fires on the same press.
    if(modConfig.getOpenModuleEditorKey() != null && minecraft.getCurrentMinecraftScreen() == null && event.getKey() == modConfig.getOpenModuleEditorKey().getValue()){
      guiFactory.displayGui(ModuleEditorGui.class);
      return;
    }

    if(modConfig.getOpenListWayPointsOverlay() != null && minecraft.getCurrentMinecraftScreen() == null && event.getKey() == modConfig.getOpenListWayPointsOverlay().getValue()){
      guiFactory.displayGui(ListWayPointOverlay.class);
      return;
    }

    if(modConfig.getOpenCalculatorKey() != null && minecraft.getCurrentMinecraftScreen() == null && event.getKey() == modConfig.getOpenCalculatorKey().getValue()){
      guiFactory.displayGui(CalculatorGui.class);
      return;
    }

    // Lowercased once here for the substring test against each bind's server IP.
    String currentServerIp = minecraft.getServerIp().toLowerCase();

    for (Keybind autoText : this.keybindConfig.getKeybinds()) {
      // An empty stored IP applies on every server; otherwise a stored part of the address, in any
      // case, is enough to match.
      if (autoText.isHasServer() && !autoText.getServerIP().isEmpty() && !currentServerIp.contains(autoText.getServerIP().toLowerCase())) {
        continue;
      }

      // Skip unless the bound key with its modifiers is pressed, or the bind has no key and only its modifiers are held
      if ((autoText.getKeyCode() == null || event.getKey() != autoText.getKeyCode().getValue() || !autoText.checkSecondary(this.keyboard))
          && (autoText.getKeyCode() != null || !autoText.checkSecondary(this.keyboard))) {
        continue;
      }

      // While the player info overlay shows, a matching bind is swallowed: the event is cancelled
      // and no later bind is checked.
      if (playerInfoIngameRenderer.isShowing()) {
        event.setCancelled(true);
        return;
      }

      // A bind without a key passes the check above on its modifiers alone. It reaches here and
      // is skipped without sending anything.
      if (autoText.getKeyCode() == null) {
        continue;
      }
      // Several binds can match one press, and each direct bind sends its text; on the chat-open
      // path only the last match's text stays in this.text.
      if (autoText.isSendDirectly()) {
        minecraft.sendChatMessage(autoText.getText());
      } else {
        event.setCancelled(true);
        this.text = autoText.getText();
        this.openChat = true;
        this.delay = 35;
      }
    }
  }

  @EventHandler
  public void executeJoinKeyBind(JoinGameServerEvent event) {
    // This check is not skipped while NewInventoryGui is open.
    String serverIp = event.getServerIp();

    for (Keybind keybind : keybindConfig.getKeybinds()) {
      // Unlike onKeyPressed, the whole stored IP must equal the joined one ignoring case, so an
      // empty stored IP matches only an empty joined IP.
      if (keybind.isHasServer() && !keybind.getServerIP().equalsIgnoreCase(serverIp)) {
        continue;
      }

      if (keybind.isJoinCommand()) {
        minecraft.sendChatMessage(keybind.getText());
      }
    }
  }

  /**
   * Maps every bind to its key and keeps those whose value equals key; returns true if at least
   * one remains.
   */
  private boolean isAutoTextKeyBind(int key) {
    List<KeyCode> keyBinds = this
        .keybindConfig
        .getKeybinds()
        .stream()
        .map(Keybind::getKeyCode)
        .filter(keyCode -> keyCode.getValue() == key)
        .collect(Collectors.toList());

    return !keyBinds.isEmpty();
  }

  /**
   * Guice supplies every collaborator, and no keybind state is armed until a key press sets
   * openChat.
   */
  @Inject
  public KeybindListener(IMinecraft minecraft,
                         KeybindConfig keybindConfig,
                         ModConfig modConfig,
                         Keyboard keyboard,
                         IGuiFactory guiFactory,
                         OverlayRepository overlayRepository,
                         UserService userService,
                         Injector injector,
                         ThreadSafePopUp threadSafePopUp,
                         EmoteRender emoteRender, SkullService skullService, IClipboardHandler clipboardHandler,
                         IChatGui chatGui, EmoteRegistry emoteRegistry,
                         IngameEmoteParticleRenderer ingameEmoteParticleRenderer, PlayerInfoIngameRenderer playerInfoIngameRenderer) {
    this.minecraft = minecraft;
    this.keybindConfig = keybindConfig;
    this.modConfig = modConfig;
    this.keyboard = keyboard;
    this.guiFactory = guiFactory;
    this.overlayRepository = overlayRepository;
    this.userService = userService;
    this.injector = injector;
    this.threadSafePopUp = threadSafePopUp;
    this.emoteRender = emoteRender;
    this.skullService = skullService;
    this.clipboardHandler = clipboardHandler;
    this.chatGui = chatGui;
    this.emoteRegistry = emoteRegistry;
    this.ingameEmoteParticleRenderer = ingameEmoteParticleRenderer;
    this.playerInfoIngameRenderer = playerInfoIngameRenderer;
  }
}
