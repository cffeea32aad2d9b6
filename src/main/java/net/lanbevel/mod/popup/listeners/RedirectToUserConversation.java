/*
 * Turns a pop-up event whose channel reads "open-conversation-gui#<name>" into opening the profile
 * screen on a conversation overlay. The handler splits the channel at '#' and checks the first
 * part ignoring case. It then opens a fresh ProfileGui from the injector, points the overlay
 * repository at the current session's own profile, selects the second-to-last overlay and calls
 * initGui0. Afterwards it clears the thread-safe pop-up selection. The redirect flag makes events
 * that arrive while this is running return at once.
 */
package net.lanbevel.mod.popup.listeners;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.popup.InvokePopUpEvent;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.Listener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.popup.ThreadSafePopUp;
import net.lanbevel.mod.profile.ProfileGui;
import net.lanbevel.mod.profile.overlay.Overlay;
import net.lanbevel.mod.profile.overlay.OverlayMode;
import net.lanbevel.mod.profile.overlay.OverlayRepository;

@Init
@Singleton
public class RedirectToUserConversation implements Listener, InitListener {

  private final IGuiFactory guiFactory;
  private final OverlayRepository overlayRepository;
  private final ThreadSafePopUp threadSafePopUp;
  private final Injector injector;
  private final UserService userService;
  private final IMinecraft minecraft;
  private ScheduledExecutorService scheduledExecutorService =
      Executors.newSingleThreadScheduledExecutor();
  /**
   * Set for the duration of one redirect; while it is true, redirectToUser ignores every event.
   */
  private boolean redirect;

  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel channel) {
    channel.registerListener(this);
  }

  @EventHandler
  public void redirectToUser(InvokePopUpEvent event) {
    String channel = event.getChannel();
    if (this.redirect) return;

    if (channel == null) return;
    if (!channel.contains("#")) return;

    // For "open-conversation-gui#Steve" this gives ["open-conversation-gui", "Steve"]; index 1
    // must exist, so the channel needs text after the first '#', and any further '#' segments are
    // ignored.
    String[] arguments = channel.split("#");
    String channelArgument = arguments[0];
    String user = arguments[1];

    if (!channelArgument.equalsIgnoreCase("open-conversation-gui")) return;

    this.redirect = true;
    // The screen is shown first, and initGui0 is called only after the mode, user data and overlay
    // have all been set on the repository.
    ProfileGui gui = this.injector.getInstance(ProfileGui.class);
    this.guiFactory.displayGui(gui);
    this.overlayRepository.setActiveMode(OverlayMode.SELF_PROFILE);
    UUID uuid =
        this.minecraft.getCurrentSession().getSessionProfile().getId();
    this.overlayRepository.setClickedUserData(
        this.userService.createUserInfo(uuid));

    this.overlayRepository.setClickedUserProfile(uuid);
    List<Overlay> overlays = this.overlayRepository.getOverlays();
    // Picks the second-to-last overlay, for example index 3 of five; the list needs at least two
    // entries.
    Overlay overlay = overlays.get(overlays.size() - 2);
    this.overlayRepository.selectOverlay(overlay);
    gui.initGui0();

    // Deselecting the pop-up ends its showing once the redirect has been carried out.
    this.threadSafePopUp.select(null);
    this.redirect = false;
  }

  @Inject
  public RedirectToUserConversation(
      IGuiFactory guiFactory,
      OverlayRepository overlayRepository,
      ThreadSafePopUp threadSafePopUp,
      Injector injector,
      UserService userService,
      IMinecraft minecraft) {
    this.guiFactory = guiFactory;
    this.overlayRepository = overlayRepository;
    this.threadSafePopUp = threadSafePopUp;
    this.injector = injector;
    this.userService = userService;
    this.minecraft = minecraft;
  }
}
