package net.lanbevel.api.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class ResourceLocationTest {

  /**
   * Shaped like the game's resource location: a (namespace, path) constructor and the accessors
   * its mixin adds.
   */
  public static class GameLocation implements IResourceLocation {
    private String namespace;
    private String path;

    public GameLocation(String namespace, String path) {
      this.namespace = namespace;
      this.path = path;
    }

    @Override public void setNamespace(String value) { namespace = value; }

    @Override public void setPath(String value) { path = value; }

    @Override public String getNamespace() { return namespace; }

    @Override public String getPath() { return path; }
  }

  @Test
  void parsesNamespaceAndPathAtTheFirstColon() {
    ResourceLocation location = new ResourceLocation("lanbevel:textures/a:b.png");

    assertEquals("lanbevel", location.getResourceDomain());
    assertEquals("textures/a:b.png", location.getResourcePath());
    assertEquals("lanbevel:textures/a:b.png", location.toString());
  }

  @Test
  void withoutNamespaceTheGamesDefaultApplies() {
    assertEquals("minecraft:textures/gui/x.png",
        new ResourceLocation("textures/gui/x.png").toString());
    assertEquals("minecraft:sky", new ResourceLocation(":sky").toString());
    assertEquals("minecraft:sky", new ResourceLocation("", "sky").toString());
  }

  @Test
  void defaultNamespaceIsTheMods() {
    assertEquals(new ResourceLocation("lanbevel:textures/logo.png"),
        ResourceLocation.ofDefaultNamespace("textures/logo.png"));
  }

  @Test
  void equalityIsByNamespaceAndPath() {
    ResourceLocation location = new ResourceLocation("a:b");

    assertEquals(location.hashCode(), new ResourceLocation("a", "b").hashCode());
    assertNotEquals(location, new ResourceLocation("c:b"));
  }

  @Test
  void convertsToAndFromTheGamesLocation() {
    GameLocation gameLocation =
        new ResourceLocation("lanbevel:cape.png").toMcResourceLocation(GameLocation.class);

    assertEquals("lanbevel", gameLocation.getNamespace());
    assertEquals("cape.png", gameLocation.getPath());
    assertEquals(new ResourceLocation("lanbevel:cape.png"),
        ResourceLocation.fromMcResourceLocation(gameLocation));
  }

  @Test
  void randomLocationsDifferAndKeepThePrefix() {
    ResourceLocation first = ResourceLocation.createRandom("custom");

    assertNotEquals(first, ResourceLocation.createRandom("custom"));
    assertEquals(true, first.getResourcePath().startsWith("custom/"));
  }
}
