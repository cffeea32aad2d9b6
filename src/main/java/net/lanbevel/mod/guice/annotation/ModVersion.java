/*
 * Qualifier annotation, kept at runtime, that lets injection tell a value marked with it apart
 * from other bindings of the same type on fields, parameters or methods.
 */
package net.lanbevel.mod.guice.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ModVersion {

}
