/*
 * Transaction tab of the player's own profile: a box listing transactions for one server, next to
 * a box with the server picker. init builds both boxes once per gui init or overlay switch. The
 * transaction renderer is bound to the uuid of the current session profile and the selected
 * server, which defaults to GRIEFERGAMES and is kept across rebuilds. The ServerRender gets the
 * starting server and a link back to this overlay. Through selectTransaction it sets the
 * renderer's server and calls loadTransactions.
 */
package net.lanbevel.mod.profile.internal.transaction;

import com.google.inject.Inject;
import com.google.inject.Injector;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.internal.transaction.renders.ServerRender;
import net.lanbevel.mod.profile.internal.transaction.renders.TransactionsRender;
import net.lanbevel.mod.profile.overlay.AbstractOverlay;
import net.lanbevel.mod.profile.overlay.ProfileOverlay;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.protocol.user.profile.transaction.ServerType;

@ProfileOverlay(
    message = "profile-gui-title-transaction",
    icon = "lanbevel:textures/profile/icons/transaction.png",
    clickedOverlayIcon = "lanbevel:textures/profile/icons/selected/transaction.png",
    hoveredOverlayIcon = "lanbevel:textures/profile/icons/hovered/transaction.png",
    priority = 4)
public class TransactionOverlay extends AbstractOverlay {

  private final Injector injector;
  private final MessageRepository messageRepository;

  private ServerType selectedTransactionServerType;
  private TransactionsRender transactionsRender;

  private boolean initialized;
  /**
   * Looked up once at class initialization through the static LanbeVel injector; it supplies the
   * session whose profile id is listed.
   */
  private static final IMinecraft MINECRAFT =
      LanbeVel.getInjector().getInstance(IMinecraft.class);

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
      this.transactionsRender = this.injector.getInstance(TransactionsRender.class);
      // Only the first init defaults the server; later rebuilds reuse the last choice.
      if (this.selectedTransactionServerType == null)
        selectedTransactionServerType = ServerType.GRIEFERGAMES;

      this.transactionsRender.setServerType(this.selectedTransactionServerType);
      // Lists the logged-in player's own transactions, taken from the current session profile.
      this.transactionsRender.setId(
          MINECRAFT.getCurrentSession().getSessionProfile().getId());

      // Same layout as the target-profile tab but with a 14-unit title. With a width of 400 and
      // scale 2, this box ends at 307 and the server box starts at 312.
      this.addBoxElement(
          InfoBoxElement.builder()
              .title(this.messageRepository.find("profile-gui-transaction-title"))
              .titleSize(0.7F)
              .position(InfoBoxElement.TitlePosition.CENTER)
              .titleBackground(0xFF010101)
              .backgroundColor(0xFF050505)
              .left(105)
              .right((int) (this.getWidth() - 95 + this.getScaleFactor()))
              .top(40)
              .titleHeight(14)
              .bottom(getHeight() / 2 + 100)
              .renderer(transactionsRender)
              .build());

      ServerRender serverRender = this.injector.getInstance(ServerRender.class);
      // The starting server is passed directly so the picker can show the current choice.
      serverRender.setServerType(this.selectedTransactionServerType);
      serverRender.setTransactionOverlay(this);
      this.addBoxElement(
          InfoBoxElement.builder()
              .title(this.messageRepository.find("profile-gui-transaction-server-title"))
              .titleSize(0.7F)
              .position(InfoBoxElement.TitlePosition.CENTER)
              .titleBackground(0xFF010101)
              .backgroundColor(0xFF050505)
              .left((int) (this.getWidth() - 90 + this.getScaleFactor()))
              .right(this.getWidth() - 10)
              .top(40)
              .titleHeight(14)
              .bottom(getHeight() / 2 + 100)
              .renderer(serverRender)
              .build());

      this.initialized = true;
    }
  }

  @Override
  public void drawOverlay(int mouseX, int mouseY) {
    this.drawBackground();

    super.drawOverlay(mouseX, mouseY);
  }

  private void drawBackground() {
    // Background starts at x=96, and the inner panel drawn next runs from 102,36 to 5 units short
    // of the right and bottom edges.
    this.drawModBackgroundWithDarkCenter(96, 30, this.getWidth(), getHeight());

    this.drawHelper.drawRect(102, 36, getWidth() - 5, getHeight() - 5, TRANSACTION_BACKGROUND);
  }

  /**
   * Needs init to have run, because transactionsRender is only assigned there. It updates the
   * server before calling loadTransactions so the reload uses the new server.
   */
  public void selectTransaction(ServerType transactionType) {
    this.selectedTransactionServerType = transactionType;
    this.transactionsRender.setServerType(this.selectedTransactionServerType);
    this.transactionsRender.loadTransactions();
  }

  @Override
  public void overlaySwitched() {
    // The next init call rebuilds the boxes.
    this.initialized = false;
  }

  @Inject
  public TransactionOverlay(Injector injector, MessageRepository messageRepository) {
    this.injector = injector;
    this.messageRepository = messageRepository;
  }

  /**
   * Returns null before the first init.
   */
  public ServerType getSelectedTransactionServerType() {
    return this.selectedTransactionServerType;
  }
}
