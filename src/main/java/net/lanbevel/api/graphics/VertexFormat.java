package net.lanbevel.api.graphics;

/**
 * Vertex layouts a TessellatorBuffer can begin with; the implementation maps each to the game's.
 */
public enum VertexFormat {
  BLOCK,
  PARTICLE_POSITION_TEX_COLOR_LMAP,
  POSITION,
  POSITION_COLOR,
  POSITION_COLOR_TEX,
  POSITION_TEX,
  POSITION_TEX_COLOR,
  POSITION_TEX_LMAP_COLOR,
  POSITION_TEX_COLOR_NORMAL,
  ENTITY
}
