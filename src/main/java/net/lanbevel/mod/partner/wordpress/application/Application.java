/*
 * Holds one application's fields as a mutable object for Gson: fluent accessors read with name()
 * and set with name(value), returning the object so setters chain, and @SerializedName gives the
 * snake_case JSON keys.
 */
package net.lanbevel.mod.partner.wordpress.application;

import com.google.gson.annotations.SerializedName;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(fluent = true, chain = true)
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class Application {
    private String name = "";
    private String email = "";
    private String address = "";
    private String city = "";
    private String zipcode = "";
    private String country = "";
    private String iban = "";
    private String company;
    @SerializedName("company_name")
    private String companyName;
    @SerializedName("company_uid")
    private String companyUid;
    @SerializedName("social_media_link_1")
    private String socialMediaLink1;
    @SerializedName("social_media_link_2")
    private String socialMediaLink2 = "";
    @SerializedName("social_media_link_3")
    private String socialMediaLink3 = "";
    @SerializedName("social_media_link_4")
    private String socialMediaLink4 = "";
    @SerializedName("creator_code_request")
    private String creatorCodeRequest = "";
    @SerializedName("application_text")
    private String applicationText = "";
}
