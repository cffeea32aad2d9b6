/*
 * Panel that lists the transactions for one server type and user id, with a scrollbar. The first
 * render creates the scrollbar and starts an asynchronous load. The load's result builds the
 * TransactionsElement and sizes the scrollbar, and nothing is drawn until both a server type and
 * that element exist. overlaySwitched discards the scrollbar, which blocks stale load results and
 * causes a fresh load on the next render.
 */
package net.lanbevel.mod.profile.internal.transaction.renders;

import java.util.UUID;

import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.internal.transaction.TransactionService;
import net.lanbevel.mod.profile.internal.transaction.elements.TransactionsElement;
import net.lanbevel.protocol.user.profile.transaction.ServerType;

public final class TransactionsRender extends InfoBoxElement.ElementRenderer {

    private boolean initialized;
    private ServerType serverType;
    private TransactionsElement transactionsElement;
    private UUID id;

    private static final TransactionService TRANSACTION_SERVICE = LanbeVel.getInjector().getInstance(TransactionService.class);
    private Scrollbar scrollbar;

    @Override
    public void render(double mouseX, double mouseY) {
        super.render(mouseX, mouseY);

        if (!initialized) {
            // The scrollbar is 5 wide, 10 in from the right edge, and runs from 17 below the top
            // to 4 above the bottom.
            this.scrollbar = new Scrollbar(right - 10, top + 17, 5.0, bottom - top - 21);
            // initialized is set even when serverType is still null and nothing loads, so a type
            // set later needs loadTransactions or overlaySwitched before it takes effect.
            this.loadTransactions();
            this.initialized = true;
        }
        if (serverType != null && transactionsElement != null) {
            this.scrollbar.drawDefault((int) mouseX, (int) mouseY);
            this.transactionsElement.draw();
        }
    }

    @Override
    public void mouseScrolled(double mouseDeltaY) {
        // Scroll and click input are ignored until the first render has created the scrollbar.
        if (scrollbar == null) return;
        this.scrollbar.mouseScrolled(mouseDeltaY);
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        if (scrollbar == null) return;

        this.scrollbar.mouseClick(mouseX, mouseY, mouseButton);
    }

    public void loadTransactions() {
        if (this.serverType == null) return;

        // The callback runs when the future completes and ignores throwable. Element creation
        // null-checks transactions, and the result is dropped if overlaySwitched replaced the
        // scrollbar in the meantime.
        final Scrollbar scrollbar = this.scrollbar;
        TRANSACTION_SERVICE.listAsync(serverType, id).whenComplete((transactions, throwable) -> {
            if (scrollbar == null || scrollbar != this.scrollbar) return;
            this.transactionsElement = TransactionsElement.of(this, transactions, this.scrollbar);
            this.transactionsElement.init();

            this.scrollbar.initScrollbarByTotalHeight((int) this.transactionsElement.calculateScrollbarLength());
        });
    }

    @Override
    public void overlaySwitched() {
        this.scrollbar = null;
        this.initialized = false;
    }

    public void setServerType(ServerType serverType) {
        this.serverType = serverType;

    }

    public void setId(UUID id) {
        this.id = id;
    }
}
