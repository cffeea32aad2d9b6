/*
 * News state for one key: whether it must be opened and whether the user has already clicked it.
 */
package net.lanbevel.mod.cases.news;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class GetCaseNewsResponse {

    private boolean mustBeOpened;
    private boolean hasBeenClicked;

}
