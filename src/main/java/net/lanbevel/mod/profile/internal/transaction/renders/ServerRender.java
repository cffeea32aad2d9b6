/*
 * Side panel with two server-choice buttons that switch the transaction overlay between server
 * types. The buttons are built lazily on the first render after construction or after
 * overlaySwitched, so they use the panel's current position. Each frame their enabled state is
 * recomputed from serverType. Clicks are also caught by two invisible ProfileButton areas that are
 * rebuilt over the same rows on every click. Choosing a server stores the type and calls
 * selectTransaction on the overlay given through setTransactionOverlay.
 */
package net.lanbevel.mod.profile.internal.transaction.renders;

import com.google.inject.Inject;

import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.elements.ProfileButton;
import net.lanbevel.mod.profile.internal.transaction.TransactionOverlay;
import net.lanbevel.protocol.user.profile.transaction.ServerType;

public class ServerRender extends InfoBoxElement.ElementRenderer {

    /**
     * Cleared by overlaySwitched so that the next render rebuilds the buttons.
     */
    private boolean initialized;

    private IButton grieferGamesButton, bauSuchtButton;
    private ServerType serverType;


    private TransactionOverlay transactionOverlay;

    @Override
    public void render(double mouseX, double mouseY) {
        super.render(mouseX, mouseY);
        if (!initialized) {
            this.initialButtons();
            initialized = true;
        }

        // The button of the selected type is disabled and the other is enabled, and a null type
        // leaves the first button disabled. This runs every frame, so enabled states set in click
        // callbacks last only until the next render.
        if (this.serverType == ServerType.BAUSUCHT_DEV) {
            grieferGamesButton.setEnabled(true);
            bauSuchtButton.setEnabled(false);
        } else {
            grieferGamesButton.setEnabled(false);
            bauSuchtButton.setEnabled(true);
        }

        grieferGamesButton.draw((int) mouseX, (int) mouseY, 1f);
        bauSuchtButton.draw((int) mouseX, (int) mouseY, 1f);

    }

    private void initialButtons() {
        int offset = this.top + 3;

        // y is the offset truncated around the scale factor: at scale 2 and offset 53 it stays 53,
        // and at scale 1.5 it becomes 51 + 1 = 52. At scale 2 the height is (int) 16 / 1.55,
        // truncated to 10.
        this.grieferGamesButton = this.widgetFactory.createModButton(this.left + 4, (int) (offset - getScaleFactor()) + ((int) getScaleFactor()), 69, (int) (((int) (18 - getScaleFactor())) / 1.55f), "GrieferGames",
                                                                     button -> {
                                                                         this.serverType = ServerType.GRIEFERGAMES;
                                                                         // The callbacks use transactionOverlay, so
                                                                         // setTransactionOverlay must be called before a
                                                                         // button can be clicked.
                                                                         this.transactionOverlay.selectTransaction(this.serverType);
                                                                         grieferGamesButton.setEnabled(true);
                                                                         bauSuchtButton.setEnabled(false);
                                                                     }
        ).withTextScale(0.7f);

        // offset is an int, so the compound assignment truncates: 53 becomes 65.
        offset += 12.903225806451612;

        this.bauSuchtButton = this.widgetFactory.createModButton(this.left + 4, (int) (offset - getScaleFactor()) + ((int) getScaleFactor()), 69, (int) (((int) (18 - getScaleFactor())) / 1.55f), "BauSucht",
                                                                 button -> {
                                                                     this.serverType = ServerType.BAUSUCHT_DEV;
                                                                     this.transactionOverlay.selectTransaction(this.serverType);
                                                                     grieferGamesButton.setEnabled(false);
                                                                     bauSuchtButton.setEnabled(true);
                                                                 }
        ).withTextScale(0.7f);

    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        super.mouseClicked(mouseX, mouseY, mouseButton);

        // Runs on every click. Its callbacks use bauSuchtButton, which exists only after the first
        // render.
        clickedServer(mouseX, mouseY);
    }

    private void clickedServer(int mouseX, int mouseY) {
        int offset = this.top + 3;

        // The hit areas cover the panel width from left+2 to right-7 and are 10 tall. The second
        // one sits 12 below the first, like the drawn buttons.
        ProfileButton grieferGamesButton = ProfileButton.builder().left(left + 2).right(right - 7).top(offset).bottom(offset + 10)
                                                        .scaleFactor(2.0).label("").clicked(profileButton -> {
                    this.serverType = ServerType.GRIEFERGAMES;
                    this.transactionOverlay.selectTransaction(this.serverType);
                    bauSuchtButton.setEnabled(false);

                }).build();

        offset += +12.903225806451612;

        ProfileButton bausuchtButton = ProfileButton.builder().left(left + 2).right(right - 7).top(offset).bottom(offset + 10)
                                                    .scaleFactor(2.0).label("").clicked(profileButton -> {
                    this.serverType = ServerType.BAUSUCHT_DEV;
                    this.transactionOverlay.selectTransaction(this.serverType);
                    bauSuchtButton.setEnabled(false);
                }).build();


        grieferGamesButton.mouseClicked(mouseX, mouseY);
        bausuchtButton.mouseClicked(mouseX, mouseY);

    }

    @Override
    public void overlaySwitched() {
        this.initialized = false;
    }

    /**
     * The no-argument constructor lets the injector create the panel, and the layout fields come
     * from the base class.
     */
    @Inject
    public ServerRender() {

    }

    public void setServerType(ServerType serverType) {
        this.serverType = serverType;
    }


    public void setTransactionOverlay(TransactionOverlay transactionOverlay) {
        this.transactionOverlay = transactionOverlay;
    }
}
