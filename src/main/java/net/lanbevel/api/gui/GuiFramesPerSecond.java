/*
 * Runtime-retained annotation that marks a type with an integer value.
 */
package net.lanbevel.api.gui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface GuiFramesPerSecond {
  int value();
}
