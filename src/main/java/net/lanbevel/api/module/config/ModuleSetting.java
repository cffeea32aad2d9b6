/*
 * Marks a module field as a user-editable setting. ModuleSettingsController reads it at runtime to
 * choose the input component, the label and the bounds used when loading values.
 */
package net.lanbevel.api.module.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ModuleSetting {
  // Used as a MessageRepository key when localized is true; otherwise it is shown as written.
  String displayName();
  boolean localized() default true;

  // Enum formatting
  String enumFormatMethod() default "";

  // Text settings
  int textMaxLength() default Integer.MAX_VALUE;
  String textPlaceHolder() default "";

  // Number settings
  NumberSettingType numberSettingType() default NumberSettingType.NUMBER_FIELD;
  int numberMin() default Integer.MIN_VALUE;
  int numberMax() default Integer.MAX_VALUE;
  int sliderStep() default 1;

  int position() default -1;

  enum NumberSettingType {
    SLIDER,
    NUMBER_FIELD
  }
}
