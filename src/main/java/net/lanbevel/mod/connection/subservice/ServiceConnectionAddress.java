/*
 * Picks between a development and a production socket address for a service, deciding once on
 * first use.
 */
package net.lanbevel.mod.connection.subservice;

import java.net.InetSocketAddress;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.host.SelectedHostFactory;

@Builder
@RequiredArgsConstructor
@AllArgsConstructor
public final class ServiceConnectionAddress {

    private static final SelectedHostFactory SELECTED_HOST_FACTORY = LanbeVel.getInjector()
        .getInstance(
            SelectedHostFactory.class);

    private final InetSocketAddress devAddress, productionAddress;
    private boolean initialized = false;
    @Getter
    private boolean production = false;

    public InetSocketAddress getCurrentAddress() {
        // The choice is made on the first call and then kept: if the host factory disallows the
        // dev backend, production becomes true, and otherwise the dev address stays.
        if (!this.initialized) {
            if (!SELECTED_HOST_FACTORY.isAllowedToUseDevBackend())
                this.production = true;

            this.initialized = true;
        }

        return production ? this.productionAddress : this.devAddress;
    }
}
