// Stand-in for Minecraft's class_5222 (collects text pieces into one), host program: only what the mod names.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_5222 {
  private final List<class_5348> parts = new ArrayList<>();

  public void method_27462(class_5348 text) {
    parts.add(text);
  }

  public class_5348 method_27463() {
    if (parts.isEmpty()) {
      return null;
    }
    if (parts.size() == 1) {
      return parts.get(0);
    }
    List<class_5348> copy = new ArrayList<>(parts);
    return new class_5348() {
      @Override
      public <T> Optional<T> method_27657(class_5348.class_5245<T> visitor) {
        for (class_5348 part : copy) {
          Optional<T> result = part.method_27657(visitor);
          if (result.isPresent()) {
            return result;
          }
        }
        return Optional.empty();
      }

      @Override
      public <T> Optional<T> method_27658(class_5348.class_5246<T> styledVisitor,
          class_2583 style) {
        for (class_5348 part : copy) {
          Optional<T> result = part.method_27658(styledVisitor, style);
          if (result.isPresent()) {
            return result;
          }
        }
        return Optional.empty();
      }
    };
  }

  public class_5348 method_27461() {
    class_5348 combined = method_27463();
    return combined != null ? combined : class_5348.field_25310;
  }
}
