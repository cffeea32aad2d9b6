/*
 * Draws one checkbox line in the subscription drop-down, made of a hover band, a checkbox, an
 * optional player head and the entry name, and reports checkbox flips to the consumer given at
 * construction.
 */
package net.lanbevel.mod.profile.internal.trust.overlay;

import java.util.UUID;
import java.util.function.BiConsumer;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.text.Text;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.profile.internal.trust.SubscriptionFilter;
import net.lanbevel.protocol.user.profile.follow.FollowEntry;

public class SubscribedListRow {
  private static final IDrawHelper drawHelper =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);

  private final FollowEntry entry;
  private float posX, posY, maxWidth;
  private boolean checked;
  private boolean deletable;
  private CheckBox checkBox;

  public SubscribedListRow(
      float posX,
      float posY,
      float maxWidth,
      boolean checked,
      boolean deletable,
      FollowEntry entry,
      BiConsumer<FollowEntry, Boolean> consumer) {
    this.posX = posX;
    this.posY = posY;
    this.maxWidth = maxWidth;
    this.checked = checked;
    this.deletable = deletable;
    this.entry = entry;
    // The checkbox callback flips checked itself and passes the new value with the entry to the
    // consumer, which is how updateFilter learns of user clicks.
    this.checkBox =
        new CheckBox(
            null,
            this.checked,
            CheckBox.TextPosition.NONE,
            false,
            charSequence -> {
              this.checked = !this.checked;
              consumer.accept(entry, this.checked);
            });
    this.checkBox.setBackgroundColor(0xFFA9A9A9);
    this.checkBox.setBorderColor(0xFFB9B9B9);
  }

  public void draw(int mouseX, int mouseY) {
    if (isHovered(mouseX, mouseY))
      drawHelper.drawRect(posX - 3, posY - 1, posX - 5 + maxWidth, posY + 5, 0x99C9C9C9);

    this.checkBox.draw(posX, posY, mouseX, mouseY, 4 , true);

    float textOffset = 6;
    // Entries with a UUID show that player's head; the two own-list entries without one show the
    // current session's player; any other entry gets no head and its text stays at offset 6
    // instead of 12.
    UUID id = null;
    if (entry.getUuid() != null)
      id = entry.getUuid();
    else if (entry.equals(SubscriptionFilter.OWN_TRUSTED) || entry.equals(SubscriptionFilter.OWN_SCAMMER))
      id = LanbeVel.getInstance().getMinecraft().getCurrentSession().getSessionProfile().getId();

    if (id != null) {
      drawHelper.drawPlayerHead(id, posX + textOffset, posY, 4, 4, false);
      textOffset += 6;
    }

    drawHelper.drawText(posX + textOffset, posY + 0.25f, 0.5f, Text.of(entry.getName(), 0xFFFFFFFF));
  }

  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Only the 4 by 4 checkbox square reacts; a click on the name does nothing here.
    if (drawHelper.isInBounds(posX, posY, posX + 4, posY + 4, mouseX, mouseY)) {
      checkBox.click(mouseX, mouseY);
      return true;
    }

    return false;
  }

  public boolean isHovered(int mouseX, int mouseY) {
    return drawHelper.isInBounds(posX - 3, posY - 1, posX - 5 + maxWidth, posY + 4, mouseX, mouseY);
  }

  /**
   * Used for updates from code, such as syncing the "all" rows; it sets the row flag and the
   * checkbox together and does not itself call the consumer.
   */
  public void setState(boolean state) {
    this.checked = state;
    this.checkBox.setState(state);
  }

  public FollowEntry getEntry() {
    return entry;
  }

  public boolean isChecked() {
    return checked;
  }
}
