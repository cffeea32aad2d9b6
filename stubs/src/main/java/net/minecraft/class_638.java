// Stand-in for Minecraft's class_638 (the client world), host program: only what the mod names.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
  private final List<class_742> field_18226 = new ArrayList<>();
  private final class_5321<class_1937> dimension;
  /** The world's registries: the biomes, of which the stand-in server's world has one, plains, all over. */
  private final class_1959 plains = new class_1959();
  private final class_2378<class_1959> biomes = new class_2378<>() {
    @Override
    public class_2960 method_10221(class_1959 biome) { return biome == plains ? new class_2960("plains") : null; }
  };
  private final class_5455 registries = new class_5455() {
    @Override
    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
      return class_7924.field_41236.equals(key) ? (class_2378<E>) biomes : null;
    }
  };
  /** The world in the dimension that the server names when the player joins. */
  public class_638(class_5321<class_1937> dimension) { this.dimension = dimension; }
  /** Adds an entity to the world; a player goes into its player list. */
  public void addEntity(class_1297 entity) {
    if (entity instanceof class_742 player) {
      field_18226.add(player);
    }
  }
  /** Each tick the world's entities (here its players) age by a tick and tick, as the game ticks them. */
  public void tickEntities() {
    for (class_742 player : field_18226) {
      player.field_6012++;
      player.tick();
    }
  }
  /** Leaving the world closes the connection to the server. */
  public void disconnect() {
    class_310.method_1551().method_1562().method_48296().disconnect(class_2561.method_43470("Quitting"));
  }
  public List<class_742> method_18456() { return field_18226; }
  public class_6880<class_1959> method_23753(class_2338 pos) {
    return new class_6880<>() {
      @Override
      public class_1959 comp_349() { return plains; }
    };
  }
  public class_5321<class_1937> method_27983() { return dimension; }
  public class_5455 method_30349() { return registries; }
  /** The world's scoreboard, empty on the stand-in server: no objective is shown. */
  private final class_269 scoreboard = new class_269();
  public class_269 method_8428() { return scoreboard; }
  public class_1297 method_8469(int id) { return null; }
  public long method_8510() { return 0; }
  public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {}
  public void method_2945(int entityId, class_1297.class_5529 removalReason) {}
}
