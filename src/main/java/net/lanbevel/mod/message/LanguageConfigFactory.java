package net.lanbevel.mod.message;

import com.google.gson.Gson;
import com.google.inject.Inject;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

public class LanguageConfigFactory {

  private final Gson gson;

  @Inject
  public LanguageConfigFactory(Gson gson) {
    this.gson = gson;
  }

  public LanguageConfig createLanguageConfig() {
    LanguageConfig languageConfig;

    try {
      URL url =
          MessageRepository.class.getClassLoader().getResource("assets/lanbevel/lang/lang_config.json");

      // The resource is read as a stream, so it works both on disk and inside a jar; when the
      // URL is null or reading fails, the hardcoded defaults are used.
      try (InputStreamReader fileReader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
        languageConfig = gson.fromJson(fileReader, LanguageConfig.class);
      } catch (Exception e) {
        // Fallback config: en_EN default, de_DE and en_EN loaded, no associations.
        languageConfig = LanguageConfig.builder()
            .defaultLanguage("en_EN")
            .languagesToLoad(Arrays.asList("de_DE", "en_EN"))
            .languageAssociations(new HashMap<>())
            .build();
      }
      return languageConfig;
    } catch (Exception ex) {
    }
    // Reached only if an exception escapes the inner block, yielding the same defaults.
    return LanguageConfig.builder()
        .defaultLanguage("en_EN")
        .languagesToLoad(Arrays.asList("de_DE", "en_EN"))
        .languageAssociations(new HashMap<>())
        .build();
  }
}
