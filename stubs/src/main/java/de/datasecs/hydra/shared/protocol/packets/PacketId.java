// Replacement for hydra's PacketId (de.datasecs.hydra, outside code not served): the id a packet class goes by on the wire.
package de.datasecs.hydra.shared.protocol.packets;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PacketId {

  int value();
}
