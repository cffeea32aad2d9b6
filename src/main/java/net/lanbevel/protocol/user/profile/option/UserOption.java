/*
 * Holds an untyped option value under a string id.
 */
package net.lanbevel.protocol.user.profile.option;

import javax.persistence.Id;

public class UserOption {

    @Id
    private String id;

    private String option;

    private Object value;
}
