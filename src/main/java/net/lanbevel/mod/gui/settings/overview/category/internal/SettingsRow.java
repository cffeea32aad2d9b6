/*
 * Runtime class annotation giving a category's settings row. A category without it is assigned row
 * 0 by the repository.
 */
package net.lanbevel.mod.gui.settings.overview.category.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SettingsRow {
  int INVALID = -1;

  int value();
}
