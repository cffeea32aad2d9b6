/*
 * Transaction tab of a target profile: a box listing the clicked user's transactions for one
 * server, next to a box of server buttons. The ProfileOverlay annotation declares the tab for
 * target-profile mode. init builds both boxes once per gui init or overlay switch. The transaction
 * renderer is bound to the clicked user's uuid and the selected server, and the TargetServerRender
 * is linked back to this overlay. Picking a server goes through selectTransaction, which retargets
 * the existing renderer. The selected server outlives rebuilds because only the initialized flag
 * is reset, and it defaults to GRIEFERGAMES.
 */
package net.lanbevel.mod.profile.internal.targetprofile.internal.transaction;

import com.google.inject.Inject;
import com.google.inject.Injector;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.internal.transaction.renders.TransactionsRender;
import net.lanbevel.mod.profile.overlay.AbstractOverlay;
import net.lanbevel.mod.profile.overlay.OverlayMode;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.mod.profile.overlay.ProfileOverlay;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.protocol.user.profile.transaction.ServerType;

@ProfileOverlay(
    message = "profile-gui-title-transaction",
    icon = "lanbevel:textures/profile/icons/transaction.png",
    clickedOverlayIcon = "lanbevel:textures/profile/icons/selected/transaction.png",
    hoveredOverlayIcon = "lanbevel:textures/profile/icons/hovered/transaction.png",
    overlayDisplayPermission = "profil-information-settings-see-transactions",
    mode = OverlayMode.TARGET_PROFILE,
    priority = 4)
public class TargetTransactionOverlay extends AbstractOverlay {

  private final Injector injector;
  private final OverlayRepository overlayRepository;

  /**
   * Looked up once at class initialization through the static LanbeVel injector rather than
   * through the constructor.
   */
  private static final MessageRepository MESSAGE_REPOSITORY =
          LanbeVel.getInjector().getInstance(MessageRepository.class);

  /**
   * Null until the first init, then kept across rebuilds so the last chosen server is restored.
   */
  private ServerType selectedTransactionServerType;
  private TransactionsRender transactionsRender;

  private boolean initialized;

  private static final int TRANSACTION_BACKGROUND = 0xFF080808;

  @Override
  public void initGui(Gui gui, ScaleHelper scaleHelper) {
    super.initGui(gui, scaleHelper);
    // Forces the next init to rebuild the boxes for the new gui.
    this.initialized = false;
  }

  @Override
  public void init() {
    if (!initialized) {
      // Fetched from the injector on every rebuild and then configured with the current server and
      // user.
      this.transactionsRender = this.injector.getInstance(TransactionsRender.class);
      if (this.selectedTransactionServerType == null)
        selectedTransactionServerType = ServerType.GRIEFERGAMES;

      this.transactionsRender.setServerType(this.selectedTransactionServerType);
      this.transactionsRender.setId(this.overlayRepository.getClickedUserData().getUuid());

      // The left box spans from x=105 to width-95+scale. With a width of 400 and scale 2 it ends
      // at 307, and the server box starts at 312, leaving a 5-unit gap. Both boxes run from y=40
      // to height/2+100.
      this.addBoxElement(
          InfoBoxElement.builder()
              .title(MESSAGE_REPOSITORY.find("profile-gui-transaction-server"))
              .titleSize(0.7F)
              .position(InfoBoxElement.TitlePosition.CENTER)
              .titleBackground(0xFF010101)
              .backgroundColor(0xFF050505)
              .left(105)
              .right((int) (this.getWidth() - 95 + this.getScaleFactor()))
              .top(40)
              .titleHeight(20)
              .bottom(getHeight() / 2 + 100)
              .renderer(this.transactionsRender)
              .build());

        // Linked back so its buttons can call selectTransaction and read
        // getSelectedTransactionServerType.
        TargetServerRender serverRender = this.injector.getInstance(TargetServerRender.class);
        serverRender.setTransactionOverlay(this);
      this.addBoxElement(
          InfoBoxElement.builder()
              .title(MESSAGE_REPOSITORY.find("profile-gui-transaction-server"))
              .titleSize(0.7F)
              .position(InfoBoxElement.TitlePosition.CENTER)
              .titleBackground(0xFF010101)
              .backgroundColor(0xFF050505)
              .left((int) (this.getWidth() - 90 + this.getScaleFactor()))
              .right(this.getWidth() - 10)
              .top(40)
              .titleHeight(20)
              .bottom(getHeight() / 2 + 100)
              .renderer(serverRender)
              .build());

      this.initialized = true;
    }
  }

  @Override
  public void drawOverlay(int mouseX, int mouseY) {
    // Background is drawn first so the boxes that super draws appear on top of it.
    this.drawBackground();

    super.drawOverlay(mouseX, mouseY);
  }

  private void drawBackground() {
    this.drawModBackgroundWithDarkCenter(95, 30, this.getWidth(), getHeight());

    // Inner dark panel inset from the mod background to 102,36 and to 5 units short of the right
    // and bottom edges.
    this.drawHelper.drawRect(102, 36, getWidth() - 5, getHeight() - 5, TRANSACTION_BACKGROUND);
  }

  /**
   * Needs init to have run, because transactionsRender is only assigned there. The renderer's
   * overlaySwitched is called after the server type changes so it reacts to the new server.
   */
  public void selectTransaction(ServerType transactionType) {
    this.selectedTransactionServerType = transactionType;
    this.transactionsRender.setServerType(this.selectedTransactionServerType);
    this.transactionsRender.overlaySwitched();
  }

  @Override
  public void overlaySwitched() {
    // The next init call rebuilds the boxes.
    this.initialized = false;
  }

  @Inject
  public TargetTransactionOverlay(Injector injector, OverlayRepository overlayRepository) {
    this.injector = injector;
    this.overlayRepository = overlayRepository;
  }

  /**
   * Returns null before the first init.
   */
  public ServerType getSelectedTransactionServerType() {
    return this.selectedTransactionServerType;
  }
}
