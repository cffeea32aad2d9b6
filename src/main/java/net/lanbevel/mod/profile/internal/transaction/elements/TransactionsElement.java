/*
 * Builds and draws a scrolling five-column transaction table inside an info box renderer's bounds.
 * The static factory null-checks its inputs, init builds the TransactionsTable from the renderer's
 * edges and localized column headers, and draw clips to the box and hands the table the header row
 * and a scroll-shifted start position. calculateScrollbarLength gives the content height that the
 * owner passes to the scrollbar.
 */
package net.lanbevel.mod.profile.internal.transaction.elements;

import com.google.common.base.Preconditions;

import java.util.LinkedHashMap;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.Getter;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.protocol.user.profile.transaction.Transaction;

@RequiredArgsConstructor
@Getter
public final class TransactionsElement {

    private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
    private static final IGLUtil IGL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);
    private static final int DEFAULT_TRANSACTION_HEIGHT = 40;

    private final InfoBoxElement.ElementRenderer renderer;
    private final List<Transaction> transactions;
    private final Scrollbar scrollbar;
    /**
     * Null until init runs, and draw checks for that before drawing anything.
     */
    private TransactionsTable transactionsTable;

    public void init() {
        this.transactionsTable = TransactionsTable.builder()
                .left(renderer.left())
                .right(renderer.right())
                .drawHelper(renderer.drawHelper())
                .renderer(renderer)
                .columns(new LinkedHashMap<String, Double>() {
                    {
                        // Insertion order sets each column's position, and TransactionsTable picks
                        // a cell's content by that position: sender, recipient, time, date,
                        // amount. Values are fractions of the table width. A header text equal to
                        // an earlier one would replace that entry and shift the later columns.
                        put(MESSAGE_REPOSITORY.find("profile-gui-transaction-table-sender"), 0.1);
                        put(MESSAGE_REPOSITORY.find("profile-gui-transaction-table-recipient"), 0.27);
                        put(MESSAGE_REPOSITORY.find("profile-gui-transaction-table-time"), 0.19);
                        put(MESSAGE_REPOSITORY.find("profile-gui-transaction-table-date"), 0.13);
                        put(MESSAGE_REPOSITORY.find("profile-gui-transaction-table-amount"), 0.18);
                    }
                })
                .build();
    }

    public void draw() {
        if(transactionsTable == null) return;
        // The clip height leaves 20 units free at the bottom of the box.
        IGL_UTIL.prepareScissor(renderer.left(),
                renderer.top(),
                renderer.right() - renderer.left(),
                (renderer.bottom() - renderer.top()) - 20,
                renderer.overlay().getScaleHelper().getScaleFactor()
        );

        int headerHeight = renderer.top() + 7;

        // Rows start 10 below the header line, moved by the scroll offset. With top 40 and offset
        // 0, headers sit at 47 and rows start at 57.
        int offset = (int) (headerHeight + scrollbar.getOffset()) + 10;
        transactionsTable.draw(headerHeight, transactions, offset);
        IGL_UTIL.endScissor();
    }

    public double calculateScrollbarLength() {
        // Counts 22 per row, the same row step the table uses, so 10 transactions give 220.
        return transactions.size() * (DEFAULT_TRANSACTION_HEIGHT - 18);
    }

    public static TransactionsElement of(
            InfoBoxElement.ElementRenderer elementRenderer,
            List<Transaction> transactions,
            Scrollbar scrollbar
    ) {
        Preconditions.checkNotNull(elementRenderer);
        Preconditions.checkNotNull(transactions);
        Preconditions.checkNotNull(scrollbar);
        return new TransactionsElement(elementRenderer, transactions, scrollbar);
    }
}
