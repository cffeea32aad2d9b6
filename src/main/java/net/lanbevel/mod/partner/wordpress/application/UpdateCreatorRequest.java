/*
 * Carries a session with an Application, like the create request, but @SerializedName sends the
 * Application under creator_data.
 */
package net.lanbevel.mod.partner.wordpress.application;

import com.google.gson.annotations.SerializedName;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class UpdateCreatorRequest {
    private String session;
    @SerializedName("creator_data")
    private Application application;

}
