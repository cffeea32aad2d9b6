// Stand-in for Minecraft's class_5250 (a chat text that can be changed: siblings, style), host program: only what the mod names.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
  private final String content;
  private List<class_2561> field_39006 = new ArrayList<>();
  private class_2583 field_39007 = class_2583.field_24360;

  class_5250(String content) {
    this.content = content;
  }

  @Override
  public Object method_10851() {
    return content;
  }

  @Override
  public List<class_2561> method_10855() {
    return field_39006;
  }

  @Override
  public class_2583 method_10866() {
    return field_39007;
  }

  @Override
  public class_5250 method_27661() {
    class_5250 copy = new class_5250(content);
    copy.field_39006.addAll(field_39006);
    copy.field_39007 = field_39007;
    return copy;
  }

  @Override
  public class_5481 method_30937() {
    class_5481 own = class_5481.method_30747(content, field_39007);
    for (class_2561 sibling : field_39006) {
      own = class_5481.method_30742(own, sibling.method_30937());
    }
    return own;
  }

  @Override
  public <T> Optional<T> method_27657(class_5348.class_5245<T> visitor) {
    Optional<T> result = visitor.accept(content);
    for (int i = 0; i < field_39006.size() && result.isEmpty(); i++) {
      result = field_39006.get(i).method_27657(visitor);
    }
    return result;
  }

  @Override
  public <T> Optional<T> method_27658(class_5348.class_5246<T> styledVisitor, class_2583 style) {
    class_2583 own = field_39007.method_27702(style);
    Optional<T> result = styledVisitor.accept(own, content);
    for (int i = 0; i < field_39006.size() && result.isEmpty(); i++) {
      result = field_39006.get(i).method_27658(styledVisitor, own);
    }
    return result;
  }

  public class_5250 method_10852(class_2561 text) {
    field_39006.add(text);
    return this;
  }

  public class_5250 method_27693(String text) {
    return method_10852(class_2561.method_43470(text));
  }

  public class_5250 method_10862(class_2583 style) {
    field_39007 = style;
    return this;
  }

  public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
    return method_10862(styleUpdater.apply(field_39007));
  }

  public class_5250 method_27692(class_124 formatting) {
    return method_10862(field_39007.method_27706(formatting));
  }

  @Override
  public String toString() {
    return getString();
  }
}
