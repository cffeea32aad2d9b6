// Stand-in for Minecraft's class_5348 (text that can be visited piece by piece, plain or styled), host program: only what the mod names.
package net.minecraft;

import java.util.Optional;

public interface class_5348 {
  public interface class_5245<T> {
    public Optional<T> accept(String asString);
  }

  public interface class_5246<T> {
    public Optional<T> accept(class_2583 style, String asString);
  }

  class_5348 field_25310 = new class_5348() {
    @Override
    public <T> Optional<T> method_27657(class_5348.class_5245<T> visitor) {
      return Optional.empty();
    }

    @Override
    public <T> Optional<T> method_27658(class_5348.class_5246<T> styledVisitor, class_2583 style) {
      return Optional.empty();
    }
  };

  public <T> Optional<T> method_27657(class_5348.class_5245<T> visitor);

  public <T> Optional<T> method_27658(class_5348.class_5246<T> styledVisitor, class_2583 style);

  default String getString() {
    StringBuilder builder = new StringBuilder();
    method_27657(part -> {
      builder.append(part);
      return Optional.empty();
    });
    return builder.toString();
  }

  public static class_5348 method_29430(String string) {
    return method_29431(string, class_2583.field_24360);
  }

  public static class_5348 method_29431(String string, class_2583 style) {
    return new class_5348() {
      @Override
      public <T> Optional<T> method_27657(class_5348.class_5245<T> visitor) {
        return visitor.accept(string);
      }

      @Override
      public <T> Optional<T> method_27658(class_5348.class_5246<T> styledVisitor,
          class_2583 parent) {
        return styledVisitor.accept(style.method_27702(parent), string);
      }
    };
  }
}
