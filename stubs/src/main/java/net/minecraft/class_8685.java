// Stand-in for Minecraft's class_8685 (a player's skin textures: skin, cape, model, URL), host program: only what the mod names.
package net.minecraft;

public record class_8685(class_2960 comp_1626, String comp_1911, class_2960 comp_1627,
    class_8685.class_7920 comp_1629) {
  public enum class_7920 {
    field_41122("slim"), field_41123("default");

    private final String name;

    class_7920(String name) {
      this.name = name;
    }

    public String method_52856() {
      return name;
    }
  }
}
