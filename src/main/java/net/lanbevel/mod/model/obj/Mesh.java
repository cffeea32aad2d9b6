package net.lanbevel.mod.model.obj;

/**
 * Triangles ready for drawing: per vertex a position (x, y, z), texture coordinate (u, v) and
 * normal (x, y, z), in flat arrays.
 */
public class Mesh {

  /**
   * Vertices per face; faces with more corners are split into triangles by the parser.
   */
  public static final int VERTICES = 3;

  public float[] posData;
  public float[] texData;
  public float[] normData;
  public int triangles;

  public Mesh(int faces) {
    this.triangles = faces;
    this.posData = new float[faces * VERTICES * 3];
    this.texData = new float[faces * VERTICES * 2];
    this.normData = new float[faces * VERTICES * 3];
  }
}
