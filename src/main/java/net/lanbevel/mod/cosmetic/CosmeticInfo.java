/*
 * Marks a cosmetic class with its name, numeric id and rule set. Runtime retention lets Cosmetic
 * read it by reflection.
 */
package net.lanbevel.mod.cosmetic;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CosmeticInfo {

  String name();

  boolean nameLocalized() default false;

  int id();

  CosmeticRuleSet rule() default CosmeticRuleSet.ALL;

}
