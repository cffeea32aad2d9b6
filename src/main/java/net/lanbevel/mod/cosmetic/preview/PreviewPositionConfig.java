/*
 * Gson-backed configuration holding preview positions keyed by cosmetic name and then by preview
 * type. The constructor binds it to a file under the LanbeVel folder in the working directory and
 * calls initialize, which this class inherits.
 */
package net.lanbevel.mod.cosmetic.preview;

import com.google.gson.annotations.Expose;
import com.google.inject.Singleton;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import net.lanbevel.mod.config.GsonConfig;

@Getter
@Singleton
public class PreviewPositionConfig extends GsonConfig {

  private Map<String, Map<PreviewType, CosmeticPreviewPosition>> previewPositions = new HashMap<>();

  @Expose(serialize = false, deserialize = false)
  private long lastEditorSave;
  @Expose(serialize = false, deserialize = false)
  private String lastSaveString = "";

  public PreviewPositionConfig() {
    super(new File("LanbeVel/preview_positions.json"));
    initialize();
  }
}
