/*
 * A marker kept at runtime on handler classes that names the EventType each handles, so it can be
 * read by reflection.
 */
package net.lanbevel.teamspeak.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandlerInfo {

  EventType value();
}
