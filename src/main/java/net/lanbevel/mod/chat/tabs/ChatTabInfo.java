/*
 * Runtime-kept marker read by reflection that gives a chat tab its icon name, a position and an
 * optional config toggle.
 */
package net.lanbevel.mod.chat.tabs;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ChatTabInfo {

  String resourceName();
  int position();
  String configToggle() default "";

}
