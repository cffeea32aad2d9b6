/*
 * Contract for anything that can report its state as a list of entries for the debug overlay.
 */
package net.lanbevel.mod.debug;

import java.util.List;

public interface IDebugElement {
  List<Debug.Entry> generate();
}
