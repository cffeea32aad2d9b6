/*
 * During mod init, creates the two built-in sortings through the Guice injector, reads each one's
 * index from its ItemSortingIndex annotation, and registers the pair as an ItemSortingKey in the
 * repository, where findById can later return the sorting by that index.
 */
package net.lanbevel.mod.gui.inventory.v2.inventory.cart.sort;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.Arrays;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.inventory.v2.inventory.cart.sort.internal.AlphabetItemSorting;
import net.lanbevel.mod.gui.inventory.v2.inventory.cart.sort.internal.ZToAAlphabetItemSorting;

@Init(async = true)
public class ItemSortingListener implements InitListener {

    private final ItemSortingRepository repository;
    private final Injector injector;

    @Override
    public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
        Arrays.asList(
            AlphabetItemSorting.class,
            ZToAAlphabetItemSorting.class)
        .forEach(aClass -> {
            // Each listed class must carry ItemSortingIndex directly, since getDeclaredAnnotation
            // returns null otherwise and value() would then throw a NullPointerException.
            ItemSorting itemSorting = injector.getInstance(aClass);
            ItemSortingIndex sortingIndex = itemSorting.getClass().getDeclaredAnnotation(ItemSortingIndex.class);
            ItemSortingKey key = ItemSortingKey.builder()
                .index(sortingIndex.value())
                .itemSorting(itemSorting)
                .build();
            // The repository accepts duplicates, and findById returns the first match, so if two
            // classes share an index only the one registered earlier can be found.
            repository.register(key);
        });
    }

    @Inject
    public ItemSortingListener(ItemSortingRepository repository, Injector injector) {
        this.repository = repository;
        this.injector = injector;
    }
}
