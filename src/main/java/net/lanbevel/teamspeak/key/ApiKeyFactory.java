/*
 * Abstracts how the client query API key string is obtained.
 */
package net.lanbevel.teamspeak.key;

public interface ApiKeyFactory {

  String retrieveApiKey();
}
