package net.lanbevel.mod.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * The host applies only the mixins that fabric.mod.json's mixin config lists.
 */
class MixinConfigTest {

  private static final String PACKAGE = "net.lanbevel.mod.mixin";

  private static JsonObject read(String resource) throws IOException {
    try (InputStream in = MixinConfigTest.class.getClassLoader().getResourceAsStream(resource)) {
      return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
          .getAsJsonObject();
    }
  }

  private static boolean isMixin(Path classFile) {
    boolean[] found = new boolean[1];
    try (InputStream in = Files.newInputStream(classFile)) {
      new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
        @Override
        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
          found[0] |= descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;");
          return null;
        }
      }, ClassReader.SKIP_CODE);
    } catch (IOException exception) {
      throw new IllegalStateException(exception);
    }
    return found[0];
  }

  @Test
  void modNamesTheConfigWhichListsEveryMixinOnce() throws Exception {
    JsonObject mod = read("fabric.mod.json");
    assertEquals("client", mod.get("environment").getAsString());
    String configName = mod.getAsJsonArray("mixins").get(0).getAsString();
    JsonObject config = read(configName);
    assertEquals(PACKAGE, config.get("package").getAsString());
    assertEquals("JAVA_17", config.get("compatibilityLevel").getAsString());

    Set<String> listed = new TreeSet<>();
    for (JsonElement name : config.getAsJsonArray("client")) {
      listed.add(name.getAsString());
    }

    // The mixin classes lie beside the config, not beside this test.
    Path root = Paths.get(MixinConfigTest.class.getClassLoader().getResource(configName).toURI())
        .resolveSibling(PACKAGE.replace('.', '/'));
    Set<String> mixins = new TreeSet<>();
    try (Stream<Path> files = Files.walk(root)) {
      files.filter(file -> file.toString().endsWith(".class"))
          .filter(file -> !file.getFileName().toString().contains("$"))
          .filter(MixinConfigTest::isMixin)
          .map(file -> root.relativize(file).toString().replace('/', '.').replace(".class", ""))
          .forEach(mixins::add);
    }
    // MixinTranslatableComponent repeats MixinStringTextComponent on the same target.
    mixins.remove("chat.MixinTranslatableComponent");

    assertEquals(mixins, listed);
  }
}
