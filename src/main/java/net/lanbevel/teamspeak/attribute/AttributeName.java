package net.lanbevel.teamspeak.attribute;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Applied to the field, parameter or method whose value is read from a server-query response;
 * retained at runtime so it can be read reflectively.
 */
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface AttributeName {

  /**
   * The name of the attribute in the server-query response
   *
   * @return The attribute name
   */
  String value();

  /**
   * The name of the method, which is used to convert the id of an enum.
   *
   * @return the method name
   */
  String enumGetByIdMethod() default "";
}
