package net.lanbevel.mod.gui.inventory.v2.inventory.cart.sort;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

@Singleton
public final class ItemSortingRepository {

    /**
     * Kept in registration order; ids are not checked for uniqueness.
     */
    private final List<ItemSortingKey> itemSortingKeys = new ArrayList<>();


    /**
     * Registers a item sort.
     *
     * @param itemSortingKey the item sort to register
     */
    public void register(ItemSortingKey itemSortingKey) {
        itemSortingKeys.add(itemSortingKey);
    }

    /**
     * Finds the sorting with the passed sort identifier.
     *
     * @param sortId the sort identification
     */
    public Optional<ItemSorting> findById(int sortId) {
        // Scans in registration order, so with a duplicate id the earliest registration wins; an
        // unknown id gives an empty Optional.
        return itemSortingKeys.stream()
                .filter(itemSortingKey -> itemSortingKey.getIndex() == sortId)
                .map(ItemSortingKey::getItemSorting)
                .findFirst();
    }
}
