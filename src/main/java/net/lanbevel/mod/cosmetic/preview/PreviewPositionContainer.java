/*
 * Holder for preview positions keyed by cosmetic name and then by preview type, starting empty.
 */
package net.lanbevel.mod.cosmetic.preview;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

@Getter
public class PreviewPositionContainer {
  private Map<String, Map<PreviewType, CosmeticPreviewPosition>> previewPositions = new HashMap<>();
}
