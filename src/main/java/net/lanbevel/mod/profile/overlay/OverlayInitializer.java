/*
 * At mod start, builds every profile overlay and keeps the four transaction and trust-list
 * overlays only when the city build addon is active. It then sorts the overlays by ascending
 * annotation priority and adds them to the shared repository in that order. The repository keeps
 * insertion order, so this order decides which overlay switchMode picks first.
 */
package net.lanbevel.mod.profile.overlay;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.addon.AddonRepository;
import net.lanbevel.mod.profile.internal.targetprofile.internal.transaction.TargetTransactionOverlay;
import net.lanbevel.mod.profile.internal.targetprofile.internal.trust.TargetTrustListOverlay;
import net.lanbevel.mod.profile.internal.transaction.TransactionOverlay;
import net.lanbevel.mod.profile.internal.trust.TrustListOverlay;

import org.apache.logging.log4j.Logger;

@Init(order = Integer.MAX_VALUE)
@RequiredArgsConstructor(onConstructor = @__({@Inject}))
public class OverlayInitializer implements InitListener {
    private final OverlayRepository repository;
    private final OverlayFactory factory;
    private final Logger logger;
    private final AddonRepository addonService;

    @Override
    public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
        List<Overlay> overlays = factory.createOverlays();

        List<Overlay> filtered = new ArrayList<>();

        for (Overlay overlay : overlays) {
            // Matched with instanceof, so subclasses of these four types are filtered too. Without
            // the addon they are skipped rather than added.
            if (overlay.abstractOverlay() instanceof TransactionOverlay
                    || overlay.abstractOverlay() instanceof TrustListOverlay
                    || overlay.abstractOverlay() instanceof TargetTrustListOverlay
                    || overlay.abstractOverlay() instanceof TargetTransactionOverlay) {
                if (addonService.isCityBuildAddon())
                    filtered.add(overlay);

                continue;
            }

            filtered.add(overlay);
        }

        overlays = filtered;

        // DelegatedOverlayComparison puts the lowest priority first. The stream sort is stable, so
        // equal priorities keep the factory's order.
        List<Overlay> sortedOverlays = overlays
                .stream()
                .map(DelegatedOverlayComparison::new)
                .sorted((o1, o2) -> o1.compareTo(o2.getDelegate()))
                .map(DelegatedOverlayComparison::getDelegate)
                .collect(Collectors.toList());

        sortedOverlays.forEach(repository::add);

        // Logs the filtered count.
        logLoadedOverlays(overlays);
    }

    private void logLoadedOverlays(List<Overlay> overlays) {
        String messageFormat = "Loaded %s profile overlays";
        logger.info(String.format(messageFormat, overlays.size()));
    }

}
