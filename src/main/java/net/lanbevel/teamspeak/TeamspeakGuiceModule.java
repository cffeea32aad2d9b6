/*
 * Guice module whose configure method registers no bindings.
 */
package net.lanbevel.teamspeak;

import com.google.inject.Binder;
import com.google.inject.Module;

public class TeamspeakGuiceModule implements Module {

    @Override
    public void configure(Binder binder) {
    }

}
