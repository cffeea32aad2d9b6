// Replacement for hydra's PacketHandler (de.datasecs.hydra, outside code not served): marks a method (SomePacket, Session) that takes packets of its first parameter's type.
package de.datasecs.hydra.shared.protocol.packets.listener;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PacketHandler {
}
