package net.lanbevel.mod.message;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;

import org.apache.logging.log4j.Logger;

public abstract class LanguageRepository {

  /**
   * The default language which is the fallback if a target language can't be found.
   */
  private String DEFAULT_LANGUAGE = "de_DE";

  /**
   * The logger.
   */
  private final Logger logger = LanbeVel.getInjector().getInstance(Logger.class);

  /**
   * The minecraft object.
   */
  private final IMinecraft minecraft = LanbeVel.getInjector().getInstance(IMinecraft.class);

  private final LanguageConfigFactory languageConfigFactory =
      LanbeVel.getInjector().getInstance(LanguageConfigFactory.class);

  //--- fields ---//

  /**
   * The languages to load, in this order. Language-files are read from the given assets
   * directory as "<LANGUAGE>.properties" and have to be UTF8 encoded.
   */
  private List<String> loadableLanguages = Arrays.asList(DEFAULT_LANGUAGE, "en_EN");

  /**
   * The loaded messages by their language.
   */
  private final Map<String, Properties> messagesByLanguage = new HashMap<>();

  private LanguageConfig languageConfig;

  /**
   * Rebuilds the message tables from "<directory><language>.properties" for each configured
   * language; the directory must end with a slash.
   */
  protected void load(String languageAssetsDirectory) {

    this.languageConfig = languageConfigFactory.createLanguageConfig();

    this.loadableLanguages = languageConfig.getLanguagesToLoad();
    // Overrides the de_DE field default, so the config's default language decides the fallback
    // from here on.
    this.DEFAULT_LANGUAGE = languageConfig.getDefaultLanguage();

    // Clearing first makes a repeated load drop languages that are no longer configured.
    this.messagesByLanguage.clear();

    // Starting initialization.
    logger.info("Initializing MessageRepository...");

    // Iterating through languages.
    for (String language : loadableLanguages) {
      // Getting the URL of the file containing all messages.
      URL url = MessageRepository.class.getClassLoader()
          .getResource(languageAssetsDirectory + language + ".properties");

      // Checking if the URL is null; this means that something may be wrong with the file names.
      if (url == null) {
        logger.warn("Couldn't find language-file for language \"" + language + "\".");

        // A missing file skips only this language; the rest still load.
        continue;
      }

      // Loading languages file to the MessageRepository.
      try {
        // Read as UTF-8 because Properties.load on an InputStream would assume ISO-8859-1.
        InputStreamReader inputStreamReader =
            new InputStreamReader(url.openStream(), StandardCharsets.UTF_8);

        Properties properties = new Properties();

        properties.load(inputStreamReader);

        // Keys are stored lower-cased so lookups ignore the case of the game's language code.
        messagesByLanguage.put(language.toLowerCase(), properties);

        // Each association points to the same Properties object, so e.g. "en_us" reuses the en_EN
        // messages without loading a second file.
        for (String association : this.languageConfig.associations(language)) {
          messagesByLanguage.put(association.toLowerCase(), properties);
        }

      } catch (IOException e) {
        logger.error("Couldn't load language-file for language \"" + language + "\".", e);
      }
    }

    // Logs lower-cased keys, including associations.
    logger.info("Initialized languages: " + String.join(", ", messagesByLanguage.keySet()));
  }

  /**
   * Finds a translation with given key. The key pattern is defined in the according
   * language-files. You may alternatively use variables with additional arguments
   * parameter.
   *
   * @param key       The key of the translation.
   * @param arguments The additional arguments to replace {0}, {1}, ..
   * @return The translation.
   */
  public String find(String key, final Object... arguments) {
    // Falls back to the default language when the game reports none.
    String currentLanguage = minecraft.getCurrentLanguage() != null
                             ? minecraft.getCurrentLanguage()
                             : DEFAULT_LANGUAGE;
    // This default uses DEFAULT_LANGUAGE without lower-casing; the check below replaces it with
    // the lower-cased lookup whenever the current language is absent.
    Properties langProperties = messagesByLanguage.getOrDefault(currentLanguage.toLowerCase(),
        messagesByLanguage.get(DEFAULT_LANGUAGE));

    if (!messagesByLanguage.containsKey(currentLanguage.toLowerCase())) {
      langProperties = messagesByLanguage.get(DEFAULT_LANGUAGE.toLowerCase());
    }

    if (langProperties == null) {
      // Missing language or key yields a visible placeholder instead of an exception.
      return "N/A (" + key + ")";
    }

    if (!langProperties.containsKey(key)) {
      return "N/A (" + key + ")";
    }

    // MessageFormat treats single quotes as escapes, so a literal apostrophe in a message file
    // must be written as two.
    return MessageFormat.format(langProperties.getProperty(key), arguments);
  }

  /**
   * Same lookup as find, but returns the caller's text, unformatted, when the language or key is
   * missing.
   */
  public String findOrDefault(String messageKey, String defaultMessage,
      final Object... arguments) {
    String currentLanguage = minecraft.getCurrentLanguage() != null
                             ? minecraft.getCurrentLanguage()
                             : DEFAULT_LANGUAGE;
    Properties langProperties = messagesByLanguage.getOrDefault(currentLanguage.toLowerCase(),
        messagesByLanguage.get(DEFAULT_LANGUAGE));

    if (!messagesByLanguage.containsKey(currentLanguage.toLowerCase())) {
      langProperties = messagesByLanguage.get(DEFAULT_LANGUAGE.toLowerCase());
    }

    if (langProperties == null) {
      return defaultMessage;
    }

    if (!langProperties.containsKey(messageKey)) {
      return defaultMessage;
    }

    return MessageFormat.format(langProperties.getProperty(messageKey), arguments);
  }


}
