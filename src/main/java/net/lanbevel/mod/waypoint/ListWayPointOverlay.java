/*
 * Lists the current waypoints in a 337 by 200 panel, sorted by Waypoint's natural order, and lets
 * the user pick one and add, edit or delete waypoints. initGui takes a sorted snapshot from
 * WaypointController and hands it to a WayPointElements list, which draws it, scrolls it and
 * reports clicks. It then creates the four buttons along the bottom. A click reported by the list
 * sets selectedWaypoint, which enables edit and delete on the next draw. Add and edit open a fresh
 * CreateWayPointOverlay from the injector with this screen as its last screen, and edit also
 * passes the selection as its delegate.
 */
package net.lanbevel.mod.waypoint;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.List;
import java.util.stream.Collectors;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.elements.IButton;

public class ListWayPointOverlay extends Gui {

  private final WaypointController waypointController;
  private final Injector injector;
  private final IGuiFactory guiFactory;

  private int top;
  private int bottom;
  private int left;
  private int right;

  /**
   * Set through the list's click callback. Null means nothing is selected, which disables edit and
   * delete.
   */
  private Waypoint selectedWaypoint;
  /**
   * A sorted copy of the controller's waypoints. After a delete it is rebuilt rather than edited
   * in place.
   */
  private List<Waypoint> waypoints;
  private WayPointElements wayPointElements;
  private IButton deleteButton;
  private IButton editButton;
  private IButton doneButton;
  private IButton createButton;

  private static final int DEFAULT_WIDGET_HEIGHT = 17;

  @Override
  protected void initGui() {
    // getWidth() / 2 is integer division, and the result of adding or subtracting 168.5 is
    // truncated. On a 400 wide screen that gives left 31 and right 368, 337 px apart.
    this.left = (int) (this.getWidth() / 2 - 168.5);
    this.right = (int) (this.getWidth() / 2 + 168.5);
    this.top = this.getHeight() / 2 - 100;
    this.bottom = this.getHeight() / 2 + 100;

    // sorted() uses Waypoint's natural ordering, so Waypoint has to be Comparable or the stream
    // throws ClassCastException.
    this.waypoints =
        waypointController.getCurrentWaypoints().stream().sorted().collect(Collectors.toList());

    // The list area runs from left + 14 to left + 321 and from top + 25 to bottom - 30. The lowest
    // 30 px are left for the button row.
    this.wayPointElements =
        WayPointElements.builder()
            .left(this.left + 14)
            .bottom(this.bottom - 30)
            .right(this.left + 32 + 194 + 95)
            .top(this.top + 25)
            .waypoints(this.waypoints)
            .wayPointOverlay(this)
            .build();

    this.wayPointElements.init();
    initializeWidgets();
  }

  /**
   * Four 75 px buttons, 7 px apart, start at left + 7, left + 89, left + 171 and left + 253. The
   * last ends at left + 328, inside the 337 px panel, and all four sit at bottom - 25 with a
   * height of 17.
   */
  private void initializeWidgets() {
    int width = 75;
    int top = this.bottom - 25;
    int between = 7;

    addWidget(
        this.createButton =
                widgetFactory
                    .createModButton(
                        this.left + between,
                        top,
                        width,
                        DEFAULT_WIDGET_HEIGHT,
                        messageRepository.find("add"),
                        button -> {
                          // A new overlay is made for each click, so no form state carries over
                          // between creations. setLastScreen lets its back button return here.
                          CreateWayPointOverlay instance =
                              injector.getInstance(CreateWayPointOverlay.class);
                          instance.setLastScreen(this);
                          this.guiFactory.displayGui(instance);
                        })
                    .withTextScale(0.95F));

    addWidget(
        this.doneButton =
                widgetFactory
                    .createModButton(
                        this.left + 2 * between + width,
                        top,
                        width,
                        DEFAULT_WIDGET_HEIGHT,
                        messageRepository.find("save"),
                        button -> this.guiFactory.displayGui(null))
                    .withTextScale(0.95F));

    addWidget(
        this.editButton =
                widgetFactory
                    .createModButton(
                        this.left + 3 * between + 2 * width,
                        top,
                        width,
                        DEFAULT_WIDGET_HEIGHT,
                        messageRepository.find("edit"),
                        button -> {
                          // The button is also disabled while nothing is selected. This check
                          // stops the handler from passing a null delegate.
                          if (this.selectedWaypoint == null) {
                            return;
                          }
                          CreateWayPointOverlay instance =
                              injector.getInstance(CreateWayPointOverlay.class);
                          instance.setLastScreen(this);
                          // CreateWayPointOverlay's initGui reads the delegate to prefill its
                          // fields, so it is set before the overlay goes to displayGui.
                          instance.setDelegate(this.selectedWaypoint);
                          this.guiFactory.displayGui(instance);
                        })
                    .withTextScale(0.95F));

    addWidget(
        this.deleteButton =
                widgetFactory
                    .createModButton(
                        this.left + 4 * between + 3 * width,
                        top,
                        width,
                        DEFAULT_WIDGET_HEIGHT,
                        messageRepository.find("delete"),
                        button -> {
                          if (this.selectedWaypoint == null) {
                            return;
                          }

                          // After removal the list is rebuilt from the controller and passed to
                          // the elements. The selection is then cleared so the removed waypoint
                          // cannot be edited or deleted again.
                          this.waypointController.removeWaypoint(this.selectedWaypoint);
                          this.waypoints =
                              this.waypointController.getCurrentWaypoints().stream()
                                  .sorted()
                                  .collect(Collectors.toList());
                          this.wayPointElements.setWaypoints(this.waypoints);
                          selectedWaypoint = null;
                        })
                    .withTextScale(0.95F));
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    this.drawBackground();
    // Runs on every frame, so the edit and delete buttons follow the selection at once.
    this.configureButtons();
    this.wayPointElements.draw(mouseX, mouseY);
  }

  private void drawBackground() {
    drawHelper.drawRect(left, top, right, bottom, 0xFF000000);
    drawHelper.drawRect(left, top + 21, right, bottom, 0xFF070707);
    drawHelper.drawCenteredString(
        messageRepository.find("waypoint-title"),
        (float) (right + left) / 2,
        (float) (top + 5),
        -1);
  }

  private void configureButtons() {
    // All four buttons are created together in initializeWidgets. This check covers a draw that
    // happens before that.
    if (this.deleteButton == null) {
      return;
    }

    this.editButton.setEnabled(this.selectedWaypoint != null);
    this.deleteButton.setEnabled(this.selectedWaypoint != null);
  }

  @Override
  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    this.wayPointElements.mouseScrolled(mouseX, mouseY, mouseDeltaY);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Clicks go only to the list, which reports a picked waypoint through selectWayPoint.
    this.wayPointElements.mouseClicked(mouseX, mouseY, mouseButton, this::selectWayPoint);
  }

  private void selectWayPoint(Waypoint waypoint) {
    this.selectedWaypoint = waypoint;
  }

  @Inject
  public ListWayPointOverlay(
      WaypointController waypointController, Injector injector, IGuiFactory guiFactory) {
    this.waypointController = waypointController;
    this.injector = injector;
    this.guiFactory = guiFactory;
  }

  /**
   * Returns the current selection, or null when there is none.
   */
  public Waypoint getSelectedWaypoint() {
    return selectedWaypoint;
  }
}
