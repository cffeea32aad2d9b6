/*
 * Loads both price lists over HTTP in the background at mod start and feeds tooltip events through
 * the shared lore editor. Init queues one fetch per server on a two-thread pool, so the two lists
 * load in parallel. Until a list is set, the editor produces no lines. Each lore event copies the
 * item's id, damage and tags into the editor, then appends the returned lines to the event's
 * tooltip.
 */
package net.lanbevel.mod.lore;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import lombok.Getter;
import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.lore.LoreEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.addon.AddonRepository;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Init(async = true)
@Singleton
@Getter
public class LoreListener implements InitListener {

    private final Gson gson = LanbeVel.getInjector().getInstance(Gson.class);
    private ItemLoreEditor itemLoreEditor = LanbeVel.getInjector().getInstance(ItemLoreEditor.class);
    private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient();
    private final AddonRepository addonRepository;
    private static final Executor EXECUTOR = Executors.newFixedThreadPool(2);

    @Override
    public void onModInit(LanbeVel lanbeVel, ListenerChannel listenerChannel) {
        // Registration does not wait for the fetches; the editor's null-list check covers the gap.
        EXECUTOR.execute(() -> initItems(true));
        EXECUTOR.execute(() -> initItems(false));
        listenerChannel.registerListener(this);
    }

    private void initItems(Boolean isBausucht) {
        try (final Response response = OK_HTTP_CLIENT.newCall(new Request.Builder()
                .get()
                .url(isBausucht ? "https://lore.pricelist.example/api/v1/itemwert/bausucht" : "https://lore.pricelist.example/api/v1/itemwert/griefergames")
                .build()).execute()) {
            // A non-200 status or an IOException leaves that list unset, so its server shows no
            // prices; the shown code makes no retry.
            if (response.code() != 200) return;
            final String json = new String(response.body().byteString().toByteArray(), StandardCharsets.UTF_8);

            if (isBausucht) {
                // The body must be a JSON array of output objects, and Arrays.asList wraps the
                // parsed array in a fixed-size list.
                itemLoreEditor.setBauSuchtItems(Arrays.asList(gson.fromJson(json, ItemOutput[].class)));
            } else {
                itemLoreEditor.setGrieferGamesItems(Arrays.asList(gson.fromJson(json, ItemOutput[].class)));
            }
        } catch (IOException ignored) {}
    }


    @EventHandler
    public void loreEvent(LoreEvent event) {
        // The three setters must run before getPriceInformation, which reads this state from the
        // shared singleton.
        itemLoreEditor.setItemId(event.getItemId());
        itemLoreEditor.setItemDamage(event.getItemDamage());
        itemLoreEditor.setNbtTags(event.getNbtTags());
        event.getLines().addAll(itemLoreEditor.getPriceInformation());
    }


    @Inject
    public LoreListener(AddonRepository addonRepository) {
        this.addonRepository = addonRepository;
    }
}
