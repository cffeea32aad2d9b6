/*
 * Groups of settings, each paired with a text key kept in name. UpdateSettingsRequest sends a
 * constant's ordinal, so the order of these constants is part of the wire format.
 */
package net.lanbevel.protocol.user.profile.settings;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum SettingsCategory {
    PROFIL_INFORMATION("profile-settings-profil-information"),
    CONVERSATIONS_AND_PINBOARD("profile-settings-profil-conversations-and-pinboard"),
    SCAMMER_AND_TRUSTLISTS("profile-settings-profil-scammer-and-trustlist"), ;

    private final String name;
}
