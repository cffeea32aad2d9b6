/*
 * Gives a ConfigurableEnum its title by looking up the enum's own message key in the
 * MessageRepository.
 */
package net.lanbevel.mod.config;

import net.lanbevel.mod.message.MessageRepository;

public interface DefaultConfigurableEnum extends ConfigurableEnum {

  String getMessageKey();

  default String getTitle(MessageRepository messageRepository) {
    return messageRepository.find(getMessageKey());
  }
}
