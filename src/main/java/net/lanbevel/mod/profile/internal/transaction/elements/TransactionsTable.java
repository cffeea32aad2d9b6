/*
 * Lays out and draws the transaction table: header labels first, then one background strip per
 * transaction, then cell text column by column. Columns arrive as an ordered map of header text to
 * width fraction, and each column's position (0 to 4) decides which transaction field it shows, so
 * the map order and the index checks must match. Rows start at the caller's offset and advance 22
 * per transaction, and a second scissor clips them below the header line. Amounts are signed by
 * comparing the recipient with the viewed profile or the local player, and number strings are
 * regrouped with dots.
 */
package net.lanbevel.mod.profile.internal.transaction.elements;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import net.lanbevel.api.color.ModColors;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.overlay.OverlayMode;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.protocol.user.UserInfo;
import net.lanbevel.protocol.user.profile.transaction.Transaction;

@AllArgsConstructor
@NoArgsConstructor
@Builder
public final class TransactionsTable {

    private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
    private static final OverlayRepository OVERLAY_REPOSITORY = LanbeVel.getInjector().getInstance(OverlayRepository.class);
    private static final IGLUtil IGL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);
    /**
     * Shared formatter using the default time zone; its output is split on the single space into a
     * date part and a time part.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
    private static final IMinecraft MINECRAFT = LanbeVel.getInjector().getInstance(IMinecraft.class);

    private Map<String, Double> columns;
    private int right;
    private int left;
    private IDrawHelper drawHelper;
    private InfoBoxElement.ElementRenderer renderer;

    public void draw(int y, List<Transaction> transactions, double offset) {
        double columnX = left;
        int index = 0;
        double height = offset;

        for (Map.Entry<String, Double> entry : columns.entrySet()) {
            // x moves to the end of each column's span before drawing. With left 0, right 200 and
            // fractions 0.1, 0.27, 0.19, 0.13 and 0.18, the headers land at 20, 74, 112, 138 and
            // 174.
            columnX += columnWidth(entry.getValue());

            drawHelper.drawScaledString("§8" + entry.getKey(),
                    (float) columnX,
                    y,
                    ModColors.GRAY_TEXT,
                    0.6f,
                    false,
                    true);
        }

        // Starts 10 below the header row so that scrolled rows never cover the labels.
        IGL_UTIL.prepareScissor(renderer.left(),
                y + 10,
                renderer.right() - renderer.left(),
                (renderer.bottom() - renderer.top()) - 21,
                renderer.overlay().getScaleHelper().getScaleFactor()
        );

        // With no transactions, a centered notice replaces the rows, drawn 10 below the row start.
        if (transactions.isEmpty()) {
            int middle = (renderer.left() + renderer.right()) / 2;
            drawHelper.drawScaledString(MESSAGE_REPOSITORY.find("profile-gui-transaction-error-no-transactions-found"), middle, (float) height + 10,
                    -1, 0.65f, false, true);
        }

        // All backgrounds are drawn before any text so that no strip covers a neighbouring cell.
        for (Transaction transaction : transactions) {
            drawTransactionBackground(height);
            height += 22; // transactions space between one another
        }

        columnX = left;
        for (Map.Entry<String, Double> entry : columns.entrySet()) {
            // Each column restarts at the first row, and the 7.5 places the text inside the
            // 20-tall strip.
            height = offset + 7.5;
            columnX += columnWidth(entry.getValue());

            // Keeps the position in 0 to 4, so a sixth column would show senders again.
            if (index > 4) {
                index = 0;
            }

            for (Transaction transaction : transactions) {
                drawTransactionElement(index, transaction, columnX, height);
                height += 22;
            }
            index++;
        }
        IGL_UTIL.endScissor();
    }

    private void drawTransactionBackground(double height) {
        // The strip spans left+5 to right-10 and is 20 tall, which leaves a 2-unit gap before the
        // next row at +22.
        drawHelper.drawRect(left + 5, height,
                (right - 10),
                height + 20,
                -15987700
        );
    }

    private void drawTransactionElement(
            int index,
            Transaction transaction,
            double columnX,
            double height
    ) {
        if (index == 0) {
            double headX = columnX - 17;
            // The sender name sits 6 left of the column edge, and its 8x8 head sits 11 further
            // left.
            drawScaledString(transaction.username(), columnX - 6, height, false);

            // A missing sender is written back into the transaction as the system label, so later
            // frames see the label instead of null.
            if(transaction.username() == null) {
                transaction.username(MESSAGE_REPOSITORY.find("profile-gui-transaction-from-system"));
            }

            // No head is drawn for the system label, which is compared without case.
            if (!transaction.username().equalsIgnoreCase(MESSAGE_REPOSITORY.find("profile-gui-transaction-from-system"))) {
                drawHelper.drawPlayerHead(transaction.userId(), headX, height - 2, 8, 8, false);
            }
        }

        if (index == 1) {
            drawScaledString(transaction.recipientname(), columnX - 11, height, false);
            // A null recipient gets no head. The recipient head sits 10 left of the name.
            if (transaction.recipientname() != null) {
                if (!transaction.recipientname().equalsIgnoreCase(MESSAGE_REPOSITORY.find("profile-gui-transaction-from-system"))) {
                    double headX = columnX - 21;
                    drawHelper.drawPlayerHead(transaction.recipientId(), headX, height - 2, 8, 8, false);
                }
            }
        }

        Date date = new Date(transaction.timestamp());
        String format = DATE_FORMAT.format(date);
        // Index 2 shows the part after the space (the time), and index 3 the part before it (the
        // date).
        String[] arguments = format.split(" ");

        if (index == 2) {
            drawScaledString(arguments[1],
                    columnX,
                    height,
                    true
            );
        }

        if (index == 3) {
            drawScaledString(arguments[0],
                    columnX,
                    height,
                    true
            );
        }

        if (index == 4) {
            UserInfo clickedUserData = OVERLAY_REPOSITORY.getClickedUserData();
            boolean isPlus;

            // On another player's profile the amount counts as incoming when that player is the
            // recipient. Otherwise the local session's player is compared. Both checks compare
            // UUID strings without case.
            if (OVERLAY_REPOSITORY.getActiveMode() == OverlayMode.TARGET_PROFILE) {
                isPlus = transaction.recipientId().equalsIgnoreCase(clickedUserData.getUuid().toString());
            } else {
                isPlus = transaction.recipientId().equalsIgnoreCase(
                        MINECRAFT.getCurrentSession().getSessionProfile().getId().toString()
                );
            }

            // Incoming amounts get a green plus and all others a red minus, using section-sign
            // colour codes.
            if (isPlus) {
                drawScaledString("§a + " + formatCoins(transaction.amount()) + " $",
                        columnX,
                        height,
                        true
                );
            } else {
                drawScaledString("§4 - " + formatCoins(transaction.amount()) + " $",
                        columnX,
                        height,
                        true
                );
            }
        }
    }

    /**
     * Formats an amount string with '.' as both the grouping and the decimal separator. Scientific
     * input is expanded first: "1.5E6" splits into 1.5 and 6, gives 1500000.0, prints without
     * decimals as "1500000", and is then grouped. Any failure, including a null or unparsable
     * string, prints the stack trace and returns the input unchanged.
     */
    private String formatCoins(String amount) {
        try {
            DecimalFormat decimalFormat = new DecimalFormat();
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setGroupingSeparator('.');
            symbols.setDecimalSeparator('.');
            decimalFormat.setDecimalFormatSymbols(symbols);
            if (amount.contains("E")) {
                String[] split = amount.split("E");
                String power = split[1];
                String mantissa = split[0];
                double multiplier = Math.pow(10, Integer.parseInt(power));
                double product = Double.parseDouble(mantissa) * multiplier;
                String plainValue = String.format("%.0f", product);
                return decimalFormat.format(Double.parseDouble(plainValue));
            } else {
                return decimalFormat.format(Double.parseDouble(amount));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return amount;
        }
    }

    /**
     * Draws cell text at half scale in one fixed colour. The centered flag decides whether x is
     * the text's centre or its start.
     */
    private void drawScaledString(String value, double x, double height,
                                  boolean
                                          centered) {
        drawHelper.drawScaledString(value,
                (float) x,
                (float) height,
                -1,
                0.5f,
                false,
                centered
        );
    }

    /**
     * Turns a width fraction into units: 0.27 of a 200-wide table is 54.
     */
    private double columnWidth(double factor) {
        return (right - left) * factor;
    }
}
