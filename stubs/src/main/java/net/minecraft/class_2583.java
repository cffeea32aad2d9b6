// Stand-in for Minecraft's class_2583 (a text style: color, click event, font, flags), host program: only what the mod names.
package net.minecraft;

public class class_2583 {
  public static final class_2583 field_24360 = new class_2583(null, null, null, null);
  public static final class_2960 field_24359 = new class_2960("minecraft", "default");

  private final class_5251 color;
  private final class_2558 clickEvent;
  private Boolean field_11861;
  private final class_2960 font;

  private class_2583(class_5251 color, class_2558 clickEvent, Boolean italic, class_2960 font) {
    this.color = color;
    this.clickEvent = clickEvent;
    this.field_11861 = italic;
    this.font = font;
  }

  public class_5251 method_10973() {
    return color;
  }

  public class_2558 method_10970() {
    return clickEvent;
  }

  public class_2960 method_27708() {
    return font == null ? field_24359 : font;
  }

  public boolean method_10966() {
    return field_11861 == Boolean.TRUE;
  }

  public boolean method_10965() {
    return false;
  }

  public boolean method_10984() {
    return false;
  }

  public boolean method_10986() {
    return false;
  }

  public boolean method_10987() {
    return false;
  }

  public class_2583 method_27703(class_5251 color) {
    return new class_2583(color, clickEvent, field_11861, font);
  }

  public class_2583 method_10958(class_2558 clickEvent) {
    return new class_2583(color, clickEvent, field_11861, font);
  }

  public class_2583 method_10978(Boolean italic) {
    return new class_2583(color, clickEvent, italic, font);
  }

  public class_2583 method_27706(class_124 formatting) {
    return this;
  }

  public class_2583 method_27702(class_2583 parent) {
    return new class_2583(color != null ? color : parent.color,
        clickEvent != null ? clickEvent : parent.clickEvent,
        field_11861 != null ? field_11861 : parent.field_11861, font != null ? font : parent.font);
  }
}
