/*
 * Config option that gets its display title from a MessageRepository.
 */
package net.lanbevel.mod.config;

import net.lanbevel.mod.message.MessageRepository;

public interface ConfigurableEnum {

  String getTitle(MessageRepository messageRepository);
}
