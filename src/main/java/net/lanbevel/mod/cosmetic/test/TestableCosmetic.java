/*
 * Runtime-retained marker annotation for types, so reflection can detect it while running.
 */
package net.lanbevel.mod.cosmetic.test;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TestableCosmetic {
}
