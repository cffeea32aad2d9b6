/*
 * Singleton holding the profile screen's shared state: the active mode, the clicked user's id and
 * data, the settings elements, the editor flag, the selected overlay and all registered overlays.
 * Readers see only overlays whose annotation mode matches the active mode, in the order they were
 * added.
 */
package net.lanbevel.mod.profile.overlay;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.protocol.user.UserInfo;
import net.lanbevel.protocol.user.profile.settings.SettingsElement;

@Singleton
@Getter
public final class OverlayRepository {
    @Setter
    private OverlayMode activeMode = OverlayMode.SELF_PROFILE;

    @Setter
    private UUID clickedUserProfile;

    @Setter
    private UserInfo clickedUserData;

    @Setter
    private List<SettingsElement> settingsElements;

    private Overlay selectedOverlay;

    private final List<Overlay> overlays = Collections.synchronizedList(new ArrayList<>());

    @Setter
    private boolean editorMode;

    public void selectOverlay(Overlay overlay) {
        this.selectedOverlay = overlay;
    }

    /**
     * Matches the exact runtime class among the active mode's overlays; if none matches, the
     * selection is unchanged.
     */
    public void selectOverlay(Class<?> overlayClass) {
        this.getOverlays()
            .stream()
            .filter(overlay -> overlayClass.equals(overlay.abstractOverlay().getClass()))
            .findFirst()
            .ifPresent(overlay -> this.selectedOverlay = overlay);
    }

    public void add(Overlay overlay) {
        this.overlays.add(overlay);
    }

    public void switchMode(OverlayMode mode) {
        setActiveMode(mode);

        // The mode is set first, so getOverlays already reflects it. The selection moves to that
        // mode's first overlay only when it is null or belongs to the other mode, and it stays as
        // it is if that mode has none.
        if ((selectedOverlay == null || selectedOverlay.overlay().mode() != mode) && !this.getOverlays().isEmpty()) {
            selectedOverlay = this.getOverlays().get(0);
        }
    }

    /**
     * Builds a new list on every call, so changes to it never reach the repository.
     */
    public List<Overlay> getOverlays() {
        return this.overlays
            .stream()
            .filter(overlay -> overlay.overlay().mode().equals(this.activeMode))
            .collect(Collectors.toList());
    }

    public boolean allowSetting(String option) {
        if(this.settingsElements == null) return false;

        // Null settings deny every option. Otherwise the first case-insensitive match decides, and
        // an unmatched option is allowed because the fallback state is true.
        return this.settingsElements.stream().filter(element -> element.option().equalsIgnoreCase(option)).findFirst().orElse(SettingsElement.builder().state(true).build()).state();
    }
}
