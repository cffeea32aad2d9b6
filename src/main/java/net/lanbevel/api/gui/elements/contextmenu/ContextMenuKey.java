package net.lanbevel.api.gui.elements.contextmenu;

import lombok.EqualsAndHashCode;
import lombok.RequiredArgsConstructor;

/**
 * Identifies a context menu option's button by the option's text.
 */
@EqualsAndHashCode
@RequiredArgsConstructor(staticName = "of")
public final class ContextMenuKey {

  private final String text;

}
