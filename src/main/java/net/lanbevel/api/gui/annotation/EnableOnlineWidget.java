/*
 * Marks a GUI class for the online-status widget; runtime retention lets reflection see it.
 */
package net.lanbevel.api.gui.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EnableOnlineWidget {
}
