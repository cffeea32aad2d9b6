package net.lanbevel.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an InitListener; LanbeVel runs the listeners sorted ascending by order, async ones on the
 * executor, the others as main-thread tasks.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Init {

  int order() default 0;

  boolean async() default false;

}
