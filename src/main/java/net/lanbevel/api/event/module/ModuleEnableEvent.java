package net.lanbevel.api.event.module;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.module.Module;
import net.lanbevel.api.event.Event;

/**
 * Posted when a module is enabled.
 */
@RequiredArgsConstructor
public class ModuleEnableEvent extends Event {

  private final Module module;

}
