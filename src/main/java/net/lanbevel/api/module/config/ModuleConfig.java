/*
 * Stores one module's saved state: the enabled flag, a ModulePosition, x and y values, an optional
 * parent module name, and an attribute map. ModuleSettingsController reads and writes that map
 * under "module_"-prefixed keys. clone copies every declared field by reflection.
 */
package net.lanbevel.api.module.config;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.lanbevel.api.module.position.ModulePosition;

public class ModuleConfig {
  private boolean enabled;
  private ModulePosition modulePosition = ModulePosition.TOP_LEFT;
  private double x,y;
  private String parentModule;
  /**
   * New configs start with an empty HashMap; setAttributes replaces it with the caller's map
   * without copying it.
   */
  private Map<String, Object> attributes = new HashMap<>();

  public ModuleConfig clone() {
    ModuleConfig newConfig = new ModuleConfig();

    try {
      for(Field field : ModuleConfig.class.getDeclaredFields()) {
        field.setAccessible(true);

        // Containers are copied into the new instance's own collection or map, so adding or
        // removing keys on the clone leaves this config unchanged. The element objects themselves
        // are shared.
        if(Collection.class.isAssignableFrom(field.getType())) {
          ((Collection)field.get(newConfig)).addAll((Collection)field.get(this));
        } else if(Map.class.isAssignableFrom(field.getType())) {
          ((Map)field.get(newConfig)).putAll((Map)field.get(this));
        } else {
          field.set(newConfig, field.get(this));
        }
      }
    } catch (IllegalAccessException e) {
      // If access fails, the stack trace is printed and the partly copied config is still
      // returned.
      e.printStackTrace();
    }

    return newConfig;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public ModulePosition getModulePosition() {
    return modulePosition;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public String getParentModule() {
    return parentModule;
  }

  public Map<String, Object> getAttributes() {
    return attributes;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setModulePosition(ModulePosition modulePosition) {
    this.modulePosition = modulePosition;
  }

  public void setX(double x) {
    this.x = x;
  }

  public void setY(double y) {
    this.y = y;
  }

  public void setParentModule(String parentModule) {
    this.parentModule = parentModule;
  }

  public void setAttributes(Map<String, Object> attributes) {
    this.attributes = attributes;
  }
}
