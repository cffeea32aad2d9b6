/*
 * Supplies the fixed shard geometry for the shop's shatter effect. The shards are closed outlines
 * in unit-square coordinates, and ShatteredMeshPhysics scales them to a target rectangle and moves
 * them. Because the same numbers also serve as texture coordinates there, each shard shows the
 * matching piece of its texture.
 */
package net.lanbevel.api.gui.elements.button.shop;

import javax.vecmath.Vector2f;

import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.mod.LanbeVel;

/**
 * Holds 14 shards, and each outline repeats its first vertex as its last. Neighbouring shards
 * reuse the same points along their shared edges, so the pieces fit together before they move: the
 * points (0.18, 0), (0.27, 0.11) and (0.38, 0.245) bound both the first and the second shard.
 * Changing one shared point without changing its twin opens a gap or an overlap.
 */
public class ShatteredMesh {

  private static final IGLUtil GL_UTIL =
      LanbeVel.getInjector().getInstance(IGLUtil.class);

  // Shard outlines in normalized (0..1) coordinates of the shattered area
  public static final Vector2f[][] VERTICES = {
      {
          new Vector2f(0.00f, 0.00f), new Vector2f(0.00f, 0.21f),
          new Vector2f(0.16f, 0.20f), new Vector2f(0.38f, 0.245f),
          new Vector2f(0.27f, 0.11f), new Vector2f(0.18f, 0.00f), new Vector2f(0.00f, 0.00f)
      }, {
      new Vector2f(0.18f, 0.00f), new Vector2f(0.27f, 0.11f), new Vector2f(0.38f, 0.245f),
      new Vector2f(0.61f, 0.12f), new Vector2f(0.62f, 0.00f), new Vector2f(0.18f, 0.00f)
  }, {
      new Vector2f(0.62f, 0.00f), new Vector2f(0.61f, 0.12f), new Vector2f(0.80f, 0.12f),
      new Vector2f(1.00f, 0.15f), new Vector2f(1.00f, 0.00f), new Vector2f(0.62f, 0.00f)
  }, {
      new Vector2f(0.00f, 0.21f), new Vector2f(0.00f, 0.51f), new Vector2f(0.28f, 0.53f),
      new Vector2f(0.30f, 0.39f), new Vector2f(0.38f, 0.245f), new Vector2f(0.16f, 0.20f), new Vector2f(0.00f, 0.21f)
  }, {
      new Vector2f(0.38f, 0.245f), new Vector2f(0.30f, 0.39f), new Vector2f(0.53f, 0.48f),
      new Vector2f(0.72f, 0.42f), new Vector2f(0.67f, 0.30f), new Vector2f(0.61f, 0.12f), new Vector2f(0.38f, 0.245f)
  }, {
      new Vector2f(0.61f, 0.12f), new Vector2f(0.67f, 0.30f), new Vector2f(1.00f, 0.37f),
      new Vector2f(1.00f, 0.15f), new Vector2f(0.80f, 0.12f), new Vector2f(0.61f, 0.12f)
  }, {
  new Vector2f(0.67f, 0.30f), new Vector2f(0.72f, 0.42f), new Vector2f(1.00f, 0.58f),
      new Vector2f(1.00f, 0.37f), new Vector2f(0.67f, 0.30f)
  }, {
      new Vector2f(0.00f, 0.51f), new Vector2f(0.00f, 0.66f), new Vector2f(0.13f, 0.75f), new Vector2f(0.28f, 0.53f), new Vector2f(0.00f, 0.51f)
  }, {
      new Vector2f(0.30f, 0.39f), new Vector2f(0.28f, 0.53f), new Vector2f(0.13f, 0.75f),
      new Vector2f(0.33f, 0.75f), new Vector2f(0.55f, 0.69f), new Vector2f(0.53f, 0.48f), new Vector2f(0.30f, 0.39f)
  }, {
      new Vector2f(0.72f, 0.42f), new Vector2f(0.53f, 0.48f), new Vector2f(0.55f, 0.69f),
      new Vector2f(0.85f, 0.75f), new Vector2f(1.00f, 0.58f), new Vector2f(0.72f, 0.42f)
  }, {
      new Vector2f(1.00f, 0.58f), new Vector2f(0.85f, 0.75f), new Vector2f(1.00f, 0.85f), new Vector2f(1.00f, 0.58f)
  }, {
      new Vector2f(0.00f, 1.00f), new Vector2f(0.25f, 1.00f), new Vector2f(0.33f, 0.75f), new Vector2f(0.13f, 0.75f), new Vector2f(0.00f, 0.66f), new Vector2f(0.00f, 1.00f)
  }, {
      new Vector2f(0.25f, 1.00f), new Vector2f(0.72f, 1.00f), new Vector2f(0.85f, 0.75f),
      new Vector2f(0.55f, 0.69f), new Vector2f(0.33f, 0.75f), new Vector2f(0.25f, 1.00f)
  },
      {new Vector2f(0.85f, 0.75f), new Vector2f(0.72f, 1.00f), new Vector2f(1.00f, 1.00f), new Vector2f(1.00f, 0.85f), new Vector2f(0.85f, 0.75f)}
  };
}
