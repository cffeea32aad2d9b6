// Stand-in for Minecraft's class_2960 (a resource identifier, namespace:path), host program: only what the mod names.
package net.minecraft;

public class class_2960 {
  protected String field_13353;
  protected String field_13355;

  public class_2960(String namespace, String path) {
    this.field_13353 = namespace;
    this.field_13355 = path;
  }

  public class_2960(String id) {
    int colon = id.indexOf(':');
    this.field_13353 = colon >= 0 ? id.substring(0, colon) : "minecraft";
    this.field_13355 = colon >= 0 ? id.substring(colon + 1) : id;
  }

  public String method_12832() {
    return field_13355;
  }

  public String method_12836() {
    return field_13353;
  }

  public static boolean method_29184(char c) {
    return c == '_' || c == '-' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '/'
        || c == '.';
  }

  public static boolean isValidPath(String path) {
    for (int i = 0; i < path.length(); i++) {
      if (!method_29184(path.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof class_2960 other && field_13353.equals(other.field_13353)
        && field_13355.equals(other.field_13355);
  }

  @Override
  public int hashCode() {
    return 31 * field_13353.hashCode() + field_13355.hashCode();
  }

  @Override
  public String toString() {
    return field_13353 + ":" + field_13355;
  }
}
