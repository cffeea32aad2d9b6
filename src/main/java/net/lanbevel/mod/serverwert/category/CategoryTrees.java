/*
 * Wraps the top-level category nodes and reports the widest label among them and their direct
 * children, for fitting a category list.
 */
package net.lanbevel.mod.serverwert.category;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Builder
@RequiredArgsConstructor
@Getter
public class CategoryTrees {


    private final List<CategoryTree> nodes;

    /**
     * Top-level labels are measured at indent 1 and children at indent 2; deeper levels are not
     * visited, each child list must be non-null, and an empty list yields 0.
     */
    public float maxWidth(float scale) {
        float maxWidth = 0;
        for (CategoryTree node : nodes) {
            float computedFirstDimensionScale = node.maxWidth(1, scale);
            if(maxWidth < computedFirstDimensionScale) {
                maxWidth = computedFirstDimensionScale;
            }

            List<CategoryTree> childNodes = node.getNodes();
            for (CategoryTree nodeNode : childNodes) {
                float computedSecondDimensionScale = nodeNode.maxWidth(2, scale);
                if(maxWidth < computedSecondDimensionScale) {
                    maxWidth = computedSecondDimensionScale;
                }
            }
        }

        return maxWidth;
    }


}
