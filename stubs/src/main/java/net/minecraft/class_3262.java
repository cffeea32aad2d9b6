// Stand-in for Minecraft's class_3262 (a resource pack), host program: only what the mod names.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

public interface class_3262 {
  public interface class_7664 {
  }

  public String method_14409();
  public class_7367<InputStream> method_14410(String... segments);
  public class_7367<InputStream> method_14405(class_3264 type, class_2960 id);
  public void method_14408(class_3264 type, String namespace, String prefix, class_3262.class_7664 consumer);
  public Set<String> method_14406(class_3264 type);
  public <T> T method_14407(class_3270<T> metaReader) throws IOException;
  public void close();
}
