package net.lanbevel.api.gui.elements.contextmenu;

import lombok.Value;

/**
 * Identifies a context menu option's button by the option's text.
 */
@Value(staticConstructor = "of")
public class ContextMenuKey {

  String text;

}
