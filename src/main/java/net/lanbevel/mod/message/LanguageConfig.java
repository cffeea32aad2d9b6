/*
 * Holds the language settings that LanguageConfigFactory reads from JSON with Gson or builds from
 * its defaults, and gives out the extra keys each language is also stored under.
 */
package net.lanbevel.mod.message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class LanguageConfig {

  private String defaultLanguage;
  private List<String> languagesToLoad;
  private Map<String, List<String>> languageAssociations;

  /**
   * The map must be non-null and mutable, because a lookup of an unknown key stores an empty list
   * for it before returning that list.
   */
  public List<String> associations(String langKey) {
    return languageAssociations.computeIfAbsent(langKey, s -> new ArrayList<>());
  }
}
