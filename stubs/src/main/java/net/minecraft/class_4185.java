// Stand-in for Minecraft's class_4185 (a button widget), host program: only what the mod names.
package net.minecraft;

public class class_4185 extends class_4264 {
  public static class class_7840 {
    private final class_2561 message;
    private final class_4185.class_4241 onPress;
    private int x;
    private int y;
    private int width = 150;
    private int height = 20;

    class_7840(class_2561 message, class_4185.class_4241 onPress) {
      this.message = message;
      this.onPress = onPress;
    }

    public class_4185.class_7840 method_46433(int x, int y) {
      this.x = x;
      this.y = y;
      return this;
    }

    public class_4185.class_7840 method_46437(int width, int height) {
      this.width = width;
      this.height = height;
      return this;
    }

    public class_4185 method_46431() {
      return new class_4185(x, y, width, height, message, onPress, null);
    }
  }
  public interface class_4241 {
    void onPress(class_4185 button);
  }
  public interface class_7841 {
  }
  private final class_4185.class_4241 onPress;

  public class_4185(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress, class_4185.class_7841 narrationSupplier) {
    super(x, y, width, height, message);
    this.onPress = onPress;
  }

  public static class_4185.class_7840 method_46430(class_2561 message, class_4185.class_4241 onPress) { return new class_4185.class_7840(message, onPress); }
  /** A click on the button presses it. */
  public boolean method_25402(double mouseX, double mouseY, int button) {
    boolean clicked = super.method_25402(mouseX, mouseY, button);
    if (clicked) {
      method_25306();
    }
    return clicked;
  }
  public void method_25306() {
    onPress.onPress(this);
  }
}
