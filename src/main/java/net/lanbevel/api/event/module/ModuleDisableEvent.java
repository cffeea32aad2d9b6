package net.lanbevel.api.event.module;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.module.Module;
import net.lanbevel.api.event.Event;

/**
 * Posted when a module is disabled.
 */
@RequiredArgsConstructor
public class ModuleDisableEvent extends Event {

  private final Module module;

}
