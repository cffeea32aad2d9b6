/*
 * Plain data holder for one perk definition. PerkInitializer fills it with Gson from the bundled
 * perks.json array, and the perk GUI and packet handling read it.
 */
package net.lanbevel.mod.perk;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class Perk {
  private int id;
  /**
   * Cosmetic id that PerkSelection passes as the COSMETIC preview id when it shows this perk as a
   * card.
   */
  private int remappedCosmeticId;
  private String name;
  private String description;
  /**
   * Fully qualified class name that PerkInitializer loads with Class.forName and obtains from the
   * injector to run the perk.
   */
  private String listenerClassName;
  private Map<String, String> previewContext;

  public int getId() {
    return id;
  }

  public int getRemappedCosmeticId() {
    return remappedCosmeticId;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getListenerClassName() {
    return listenerClassName;
  }

  public Map<String, String> getPreviewContext() {
    return previewContext;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setRemappedCosmeticId(int remappedCosmeticId) {
    this.remappedCosmeticId = remappedCosmeticId;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setListenerClassName(String listenerClassName) {
    this.listenerClassName = listenerClassName;
  }

  public void setPreviewContext(Map<String, String> previewContext) {
    this.previewContext = previewContext;
  }
}
