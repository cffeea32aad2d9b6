/*
 * Pairs a session string with an Application, serialized under the plain field names session and
 * application.
 */
package net.lanbevel.mod.partner.wordpress.application;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@Builder
@AllArgsConstructor
public class CreateApplicationRequest {
    private String session;
    private Application application;
}
