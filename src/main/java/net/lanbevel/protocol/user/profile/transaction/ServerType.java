/*
 * Names the server kinds, each with a serverIp string. ListTransactionRequest sends the ordinal,
 * so the order of the constants matters.
 */
package net.lanbevel.protocol.user.profile.transaction;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum ServerType {
    LOCAL(""),
    BAUSUCHT(""),
    BAUSUCHT_DEV(""),
    GRIEFERGAMES("");

    private final String serverIp;
}
