package net.lanbevel.mod.serverwert.translation;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * The server-value item translations as read from translations.json: a text found in an item
 * line, mapped to the name it stands for.
 */
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class ItemTranslations {

  private Map<String, String> translations;
}
