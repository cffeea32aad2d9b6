// Stand-in for Minecraft's class_315 (the game options), host program: only what the mod names.
package net.minecraft;

import java.io.File;
import java.util.Set;
import org.lwjgl.glfw.GLFW;

public class class_315 {
  private File field_1897;
  public boolean field_1815;
  public final class_304[] field_1852 = new class_304[9];
  private class_5498 field_26677 = class_5498.field_26664;
  public final class_304 field_1894 = new class_304("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement");
  public final class_304 field_1913 = new class_304("key.left", GLFW.GLFW_KEY_A, "key.categories.movement");
  public final class_304 field_1903 = new class_304("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");
  public final class_304 field_1881 = new class_304("key.back", GLFW.GLFW_KEY_S, "key.categories.movement");
  public final class_304 field_1849 = new class_304("key.right", GLFW.GLFW_KEY_D, "key.categories.movement");
  public String field_1883;
  public boolean field_1842;
  private Set<class_1664> field_1892;
  public boolean field_1827;
  public final class_304 field_1832 = new class_304("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement");
  public final class_304 field_1867 = new class_304("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL, "key.categories.movement");
  public class_310 field_1863;
  private final class_7172<class_1659> option_42539 = new class_7172<>(null);
  private final class_7172<Integer> option_42503 = new class_7172<>(0);
  private final class_7172<Boolean> option_42427 = new class_7172<>(false);
  private final class_7172<class_1306> option_42552 = new class_7172<>(null);
  private final class_7172<Boolean> option_42441 = new class_7172<>(false);
  private final class_7172<Double> option_41801 = new class_7172<>(0.4436619718309859);
  private final class_7172<Double> option_41803 = new class_7172<>(1.0);
  private final class_7172<Double> option_41806 = new class_7172<>(1.0);
  private final class_7172<Double> option_42542 = new class_7172<>(1.0);
  private final class_7172<Double> option_42550 = new class_7172<>(1.0);
  private final class_7172<Double> option_42554 = new class_7172<>(1.0);
  private final class_7172<Double> option_42556 = new class_7172<>(1.0);
  private final class_7172<Boolean> option_42442 = new class_7172<>(false);
  public class_315(class_310 client, File optionsFile) {
    this.field_1863 = client;
    for (int i = 0; i < 9; i++) {
      field_1852[i] = new class_304("key.hotbar." + (i + 1), GLFW.GLFW_KEY_1 + i, "key.categories.inventory");
    }
  }
  public class_5498 method_31044() { return field_26677; }
  public void method_1636() {}
  public class_7172<class_1659> method_42539() { return option_42539; }
  public class_7172<Integer> method_42503() { return option_42503; }
  public class_7172<Boolean> method_42427() { return option_42427; }
  public class_7172<class_1306> method_42552() { return option_42552; }
  public class_7172<Boolean> method_42441() { return option_42441; }
  public int method_19345(float opacity) { return 0; }
  public class_7172<Double> method_41801() { return option_41801; }
  public class_7172<Double> method_41803() { return option_41803; }
  public class_7172<Double> method_41806() { return option_41806; }
  public class_7172<Double> method_42542() { return option_42542; }
  public class_7172<Double> method_42550() { return option_42550; }
  public class_7172<Double> method_42554() { return option_42554; }
  public class_7172<Double> method_42556() { return option_42556; }
  public class_8791 method_53842() { return null; }
  public float method_19343(float fallback) { return 0.0F; }
  public class_7172<Boolean> method_42442() { return option_42442; }
  public void method_31043(class_5498 perspective) { setCameraType(perspective); }
  public void setCameraType(class_5498 perspective) { field_26677 = perspective; }
  public void broadcastOptions() { method_53842(); }
}
