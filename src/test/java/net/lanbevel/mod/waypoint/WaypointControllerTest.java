package net.lanbevel.mod.waypoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Guice;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.world.Dimension;
import net.lanbevel.mod.LanbeVel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WaypointControllerTest {

  private String worldName = "Farm";
  private boolean singleplayer = true;
  private Dimension dimension = Dimension.OVERWORLD;
  private WaypointController controller;

  @BeforeEach
  void setUp() throws Exception {
    IMinecraft minecraft = (IMinecraft) Proxy.newProxyInstance(
        IMinecraft.class.getClassLoader(), new Class<?>[] {IMinecraft.class},
        (proxy, method, args) -> switch (method.getName()) {
          case "isIngame" -> true;
          case "isSingleplayerMode" -> singleplayer;
          case "getWorldName" -> worldName;
          case "getCurrentDimension" -> dimension;
          default -> throw new UnsupportedOperationException(method.getName());
        });
    // The world key is looked up through the mod's injector.
    Field injector = LanbeVel.class.getDeclaredField("INJECTOR");
    injector.setAccessible(true);
    injector.set(null, Guice.createInjector(binder -> binder.bind(IMinecraft.class).toInstance(minecraft)));
    WaypointConfig config = new WaypointConfig();
    // the config loads its file on the common pool, as at the mod's start; waypoints are added
    // once that load is done
    ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);
    controller = new WaypointController(minecraft, config);
  }

  private static Waypoint named(String name) {
    return Waypoint.builder().name(name).x(1).y(64).z(-3).enabled(true).build();
  }

  @Test
  void waypointsAreKeptPerWorldAndDimension() {
    controller.getCurrentWaypoints().add(named("Home"));
    assertTrue(controller.exists("Home"));
    assertFalse(controller.exists("home"));

    dimension = Dimension.NETHER;
    assertFalse(controller.exists("Home"));

    dimension = Dimension.OVERWORLD;
    singleplayer = false;
    assertFalse(controller.exists("Home"), "a server world of the same name is another world");

    singleplayer = true;
    assertEquals(1, controller.getCurrentWaypoints().size());
  }

  @Test
  void listsSortByName() {
    List<Waypoint> sorted = Arrays.asList(named("mine"), named("Base"), named("Farm"))
        .stream().sorted().collect(Collectors.toList());
    assertEquals(Arrays.asList("Base", "Farm", "mine"),
        sorted.stream().map(Waypoint::getName).collect(Collectors.toList()));
  }
}
