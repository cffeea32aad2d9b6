/*
 * Describes how a pop-up is rendered: a kind, a display time, an optional custom render name, and
 * free string metadata read and written through add and find.
 */
package net.lanbevel.popup.api.render;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@Builder
@NoArgsConstructor
@Getter
@Setter
public class PopUpRender {
  private PopUpRenderKind renderKind;
  private PopUpRenderTime renderTime;
  private String customRenderName;
  @Builder.Default private Map<String, String> renderMetadata = new HashMap<>();

  /**
   * Overwrites any earlier value under the same key.
   */
  public void add(String key, String value) {
    renderMetadata.put(key, value);
  }

  /**
   * Empty both when the key is absent and when it maps to null.
   */
  public Optional<String> find(String key) {
    return Optional.ofNullable(renderMetadata.get(key));
  }
}
