/*
 * Draws a vertically scrolling list of waypoint rows inside the rectangle set by top, bottom, left
 * and right, and routes scroll and click input to it. init must run first, because draw,
 * mouseScrolled and mouseClicked all return early while the scrollbar is null. Drawing and click
 * handling both place row i at top + 1 + scrollbar offset + 24·i, so what is clicked matches what
 * is drawn.
 */
package net.lanbevel.mod.waypoint;

import java.util.List;
import java.util.function.Consumer;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.mod.LanbeVel;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class WayPointElements {

  private static final IGLUtil IGL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);
  private static final IDrawHelper DRAW_HELPER =
          LanbeVel.getInjector().getInstance(IDrawHelper.class);

  private int top;
  private int bottom;
  private int left;
  private int right;
  private List<Waypoint> waypoints;
  private ListWayPointOverlay wayPointOverlay;
  private Scrollbar scrollbar;

  /**
   * Vertical step per row: each row is drawn 22 pixels tall, leaving a 2-pixel gap, and the same
   * step sets the scrollbar's content height.
   */
  private static final int WAYPOINT_ELEMENT_HEIGHT = 24;

  public void init() {
    scrollbar = new Scrollbar(right - 2, top, 7D, bottom - top);
    // Content height is 24 per waypoint (5 waypoints give 120), so waypoints must be set before
    // init.
    scrollbar.initScrollbarByTotalHeight(calculateWaypointsScrollbarHeight());
  }

  public void draw(int mouseX, int mouseY) {
    if(scrollbar == null) return;

    scrollbar.drawDefault(mouseX, mouseY);

    int offset = (int) (top + 1 + this.scrollbar.getOffset());

    // Clips drawing to the box so rows scrolled past either edge are cut off; endScissor below
    // must pair with this call.
    IGL_UTIL.prepareScissor(left, top, right - left, bottom - top);

    for (Waypoint waypoint : waypoints) {
      drawWayPoint(waypoint, offset, mouseX, mouseY);
      offset += WAYPOINT_ELEMENT_HEIGHT;
    }

    IGL_UTIL.endScissor();
  }

  private void drawWayPoint(Waypoint waypoint, int offset, int mouseX, int mouseY) {
    // These locals shadow the fields, so the row rectangle ends up 20 pixels inside left and 18
    // inside right: left 0 and right 200 give x from 20 to 182.
    int bottom = offset + 22;
    int left = this.left + 10;
    int right = this.right - 9;

    int heightMiddle = (offset + bottom) / 2;
    int middle = (left + right) / 2;

    DRAW_HELPER.drawRect(left + 10, offset, right - 9, bottom, -16514044);

    // Identity comparison; a selected row gets its own border, otherwise a hover border appears
    // when the mouse is over the visible row.
    if (waypoint == wayPointOverlay.getSelectedWaypoint()) {
      DRAW_HELPER.drawBorderRect(left + 10, offset, right - 9, bottom, -16773373, -8585320);
    } else if (clickedWayPoint(offset, mouseX, mouseY)) {
      DRAW_HELPER.drawBorderRect(left + 10, offset, right - 9, bottom, -16514044, -8585320);
    }

    //left color
    DRAW_HELPER.drawRect(
            left + 10, offset, left + 12, bottom, waypoint.isEnabled() ? -15927471 : -2088414);

    // color box
    int height = bottom - 6 - (offset + 6);
    // The colour swatch is square, with side (offset + 16) - (offset + 6) = 10 pixels.
    DRAW_HELPER.drawBorderRectWithCustomWidth(
            right - 30,
            offset + 6,
            right - 30 + height,
            bottom - 6,
            waypoint.getColor().original().getRGB(),
            -16711423,
            2.0F);

    DRAW_HELPER.drawScaledString(waypoint.getName(), middle, heightMiddle - 3, -1, 0.92F, false, true);
  }

  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    if(scrollbar == null) return;
    if(!isMouseInBox(mouseX, mouseY)) return;

    scrollbar.updateByTotalHeight(calculateWaypointsScrollbarHeight(), mouseDeltaY);
  }

  public void mouseClicked(int mouseX, int mouseY, int mouseButton, Consumer<Waypoint> waypointConsumer) {
    if(scrollbar == null) return;
    if(!isMouseInBox(mouseX, mouseY)) return;

    // The scrollbar sees the click first, and if it takes it, no row is chosen.
    if(scrollbar.mouseClick(mouseX, mouseY, mouseButton)) return;

    int offset = (int) (top + 1 + this.scrollbar.getOffset());

    for (Waypoint waypoint : waypoints) {
      if(clickedWayPoint(offset, mouseX, mouseY)) {
        waypointConsumer.accept(waypoint);
        break;
      }
      offset += WAYPOINT_ELEMENT_HEIGHT;
    }
  }

  private boolean clickedWayPoint(int offset, int mouseX, int mouseY) {
    int bottom = offset + 22;
    // Requiring the point inside the box as well keeps rows that the scissor hides from reacting
    // to hover or clicks.
    return DRAW_HELPER.isInBounds(left, offset, right, bottom, mouseX, mouseY) && isInBox(mouseX, mouseY);
  }

  private boolean isInBox(int mouseX, int mouseY) {
    return DRAW_HELPER.isInBounds(left, top, right, bottom, mouseX, mouseY);
  }

  private int calculateWaypointsScrollbarHeight() {
    return WAYPOINT_ELEMENT_HEIGHT * waypoints.size();
  }

  private boolean isMouseInBox(int mouseX, int mouseY) {
    return DRAW_HELPER.isInBounds(left, top, right, bottom, mouseX, mouseY);
  }
}
