package net.lanbevel.mod.version_specific.chat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_2583;
import net.minecraft.class_5348;

import org.junit.jupiter.api.Test;

class CustomLineSplitterTest {

  private static final class_2583 PLAIN = class_2583.field_24360;
  private static final class_2583 ITALIC = PLAIN.method_10978(true);

  private static CustomLineSplitter.SubstyledText text(String... parts) {
    List<CustomLineSplitter.StyleOverridingTextComponent> components = new ArrayList<>();
    for (String part : parts) {
      components.add(new CustomLineSplitter.StyleOverridingTextComponent(part, PLAIN));
    }
    return new CustomLineSplitter.SubstyledText(components);
  }

  /** Each styled piece of the text as "style|text", italic pieces marked with "i". */
  private static List<String> pieces(class_5348 text) {
    List<String> pieces = new ArrayList<>();
    text.method_27658((style, part) -> {
      pieces.add((style.method_10966() ? "i|" : "|") + part);
      return Optional.empty();
    }, PLAIN);
    return pieces;
  }

  @Test
  void cutsTheLineAndSkipsTheSpaceAtTheBreak() {
    CustomLineSplitter.SubstyledText text = text("hello world");

    class_5348 line = text.func_238373_a_(5, 1, PLAIN);

    assertEquals("hello", line.getString());
    assertEquals("world", text.func_238371_a_().getString());
  }

  @Test
  void breakInsideALaterComponentTakesTheWholeFirstOne() {
    CustomLineSplitter.SubstyledText text = text("one ", "two three");

    class_5348 line = text.func_238373_a_(7, 1, PLAIN);

    assertEquals("one two", line.getString());
    assertEquals('t', text.func_238372_a_(0));
    assertEquals("three", text.func_238371_a_().getString());
  }

  @Test
  void leftoverTakesTheStyleAtTheWrapPoint() {
    CustomLineSplitter.SubstyledText text = text("ab", "cd");

    text.func_238373_a_(1, 0, ITALIC);

    assertEquals(List.of("i|b", "|cd"), pieces(text.func_238371_a_()));
  }

  @Test
  void lineEndingExactlyAtAComponentDropsTheEmptyRest() {
    CustomLineSplitter.SubstyledText text = text("abc", "def");

    assertEquals("abc", text.func_238373_a_(3, 0, PLAIN).getString());
    assertEquals(List.of("|def"), pieces(text.func_238371_a_()));
  }

  @Test
  void componentKeepsItsStyleOverTheParentOne() {
    CustomLineSplitter.StyleOverridingTextComponent component =
        new CustomLineSplitter.StyleOverridingTextComponent("x", ITALIC);

    assertEquals(List.of("i|x"), pieces(component));
  }

  @Test
  void newLineBreaksWithoutMeasuring() {
    CustomLineSplitter.MultilineProcessor processor = new CustomLineSplitter.MultilineProcessor(100);
    processor.offset(4);

    assertFalse(processor.accept(0, ITALIC, '\n'));
    assertEquals(4, processor.func_238386_a_());
    assertSame(ITALIC, processor.getEndingStyle());
  }
}
