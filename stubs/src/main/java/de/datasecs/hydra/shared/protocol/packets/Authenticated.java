// Replacement for hydra's Authenticated (de.datasecs.hydra, outside code not served): marks packets the server takes only from signed-in sessions.
package de.datasecs.hydra.shared.protocol.packets;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Authenticated {
}
