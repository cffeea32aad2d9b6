/*
 * Holds an ordered list of click listeners and a displayed flag for buttons. onClick calls each
 * listener with this button, in list order. addClickListener drops null, but setClickListener
 * inserts at the given index and shifts later listeners right instead of replacing one.
 */
package net.lanbevel.api.gui.elements;

import java.util.ArrayList;
import java.util.List;

public abstract class ClickableButton implements IButton {

  private final List<ButtonClickListener> clickListeners = new ArrayList<>();
  private boolean displayed = true;

  @Override
  public void onClick() {
    for (ButtonClickListener clickListener : getClickListeners()) {
      clickListener.onClick(this);
    }
  }

  @Override
  public List<ButtonClickListener> getClickListeners() {
    return this.clickListeners;
  }

  @Override
  public void addClickListener(ButtonClickListener clickListener) {
    if (clickListener == null) return;
    this.clickListeners.add(clickListener);
  }

  @Override
  public void setClickListener(ButtonClickListener clickListener, int index) {
    // ArrayList.add throws when the index is negative or greater than the list size.
    clickListeners.add(index, clickListener);
  }

  @Override
  public void removeClickListener(ButtonClickListener clickListener) {
    clickListeners.remove(clickListener);
  }

  @Override
  public boolean isDisplayed() {
    return displayed;
  }

  @Override
  public void setDisplayed(boolean displayed) {
    this.displayed = displayed;
  }
}
