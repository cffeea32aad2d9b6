/*
 * Runtime class annotation whose value the repository uses as sort priority. Higher values come
 * first, and unannotated categories are not registered.
 */
package net.lanbevel.mod.gui.settings.overview.category.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SettingsOrder {

  int value();
}
