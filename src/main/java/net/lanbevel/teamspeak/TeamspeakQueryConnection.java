/*
 * Manages one socket connection to the TeamSpeak client query on localhost. connect resolves an
 * API key, opens the socket and starts the injected read and keep-alive threads; onDisconnect
 * resets state and starts a retry thread that calls connect again. Commands go out through
 * sendCommand, which writes under a lock, records a pending future per command in
 * sentCommandEntries and fails it after five seconds without a reply. When a selected-tab message
 * marked as first arrives, onSelectedServerTab authenticates, registers for all events and then
 * loads every server tab, while handleEvent parses incoming event lines and passes them to the
 * handler registered for their EventType.
 */
package net.lanbevel.teamspeak;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.client.TeamspeakOwnClient;
import net.lanbevel.teamspeak.client.command.ClientNotifyRegisterCommand;
import net.lanbevel.teamspeak.command.Command;
import net.lanbevel.teamspeak.command.CommandException;
import net.lanbevel.teamspeak.command.CommandResponse;
import net.lanbevel.teamspeak.command.CommandResponseMessageContainer;
import net.lanbevel.teamspeak.connection.command.AuthCommand;
import net.lanbevel.teamspeak.connection.command.ServerConnectionHandlerListCommand;
import net.lanbevel.teamspeak.connection.command.UseTabCommand;
import net.lanbevel.teamspeak.event.EventHandler;
import net.lanbevel.teamspeak.event.EventHandlerInfo;
import net.lanbevel.teamspeak.event.EventType;
import net.lanbevel.teamspeak.interaction.DummyInteractionListener;
import net.lanbevel.teamspeak.interaction.InteractionListener;
import net.lanbevel.teamspeak.key.ApiKeyFactory;
import net.lanbevel.teamspeak.key.DefaultApiKeyFactory;
import net.lanbevel.teamspeak.message.IncomingMessage;
import net.lanbevel.teamspeak.message.SelectedServerTabMessage;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;
import net.lanbevel.teamspeak.thread.TeamspeakKeepAliveThread;
import net.lanbevel.teamspeak.thread.TeamspeakReadThread;
import net.lanbevel.teamspeak.util.PropertyMap;
import net.lanbevel.teamspeak.util.TeamspeakStringUtil;

import org.apache.logging.log4j.Logger;

/**
 * Marked as a Guice singleton, so the injector hands out one instance.
 */
@Singleton
public class TeamspeakQueryConnection {

    private final Injector injector;
    private final Executor executor;
    private final ScheduledExecutorService scheduledExecutorService;
    private final TeamspeakStringUtil teamspeakStringUtil;
    private final Logger logger;

    /**
     * Keyed by the EventType in each handler's EventHandlerInfo; filled by init and read by
     * handleEvent, with one handler per type.
     */
    private final Map<EventType, EventHandler> registeredEventHandlers = new HashMap<>();
    /**
     * Commands awaiting a reply, in the order they were written, each pairing the future returned
     * to the caller with a container built from the command's belongsToCommandResponse value;
     * entries are added only while writeLock is held.
     */
    private final List<Map.Entry<CompletableFuture<CommandResponse>, CommandResponseMessageContainer>> sentCommandEntries = Collections.synchronizedList(new LinkedList<>());
    /**
     * Held for each write so that appending to sentCommandEntries and writing to the socket happen
     * together and command lines are never interleaved.
     */
    private final Lock writeLock = new ReentrantLock();

    /**
     * While false, connect does nothing and onDisconnect records the status without starting a
     * retry.
     */
    private boolean enabled = true;
    /**
     * Upper-cased copy of the key accepted by the last connect call, later sent with AuthCommand.
     */
    private String apiKey;
    private ApiKeyFactory fallbackApiKeyFactory;
    private TeamspeakQueryStatus queryStatus = TeamspeakQueryStatus.CONNECTING;
    /**
     * Starts as a DummyInteractionListener and is replaced through setInteractionListener.
     */
    private InteractionListener interactionListener = new DummyInteractionListener();

    private Socket socket;
    private Thread reconnectThread;
    private OutputStreamWriter outputStreamWriter;
    private TeamspeakKeepAliveThread keepAliveThread;
    private TeamspeakReadThread teamspeakReadThread;

    private final Map<Integer, TeamspeakServerTab> serverTabs = new ConcurrentHashMap<>();
    /**
     * -1 means no tab is selected; reset by resetEverything and set from selected-tab messages.
     */
    private int selectedTabId = -1;

    /**
     * Instantiates each handler class through the injector and registers it under its annotated
     * EventType. Classes without EventHandlerInfo are logged and skipped, and a later class with
     * the same type replaces an earlier one.
     */
    public void init(Collection<Class<? extends EventHandler>> eventHandlers) {
        for (Class<? extends EventHandler> eventHandler : eventHandlers) {
            if (!eventHandler.isAnnotationPresent(EventHandlerInfo.class)) {
                logger.warn("[TeamSpeak] No annotation present for " + eventHandler.getName() + ".");
                continue;
            }

            EventHandlerInfo eventHandlerInfo = eventHandler.getAnnotation(EventHandlerInfo.class);

            registeredEventHandlers.put(
                    eventHandlerInfo.value(),
                    injector.getInstance(eventHandler)
            );
        }
    }

    public void connect() {
        connect(false);
    }

    /**
     * When reconnecting is false the call is a fresh attempt and cancels any pending retry thread;
     * the retry thread passes true so it does not interrupt itself.
     */
    public void connect(boolean reconnecting) {
        if (!enabled) return;

        // The default factory is asked first, and the fallback factory is consulted only when it
        // returns null. A missing or wrongly sized key schedules a retry in 30 seconds instead of
        // the usual 10.
        String apiKey = new DefaultApiKeyFactory(logger).retrieveApiKey();

        // prefer default user defined api key
        if (apiKey == null && (fallbackApiKeyFactory == null || (apiKey = fallbackApiKeyFactory.retrieveApiKey()) == null)) {
            logger.error("[TeamSpeak] No client query API key present! Set it in your settings!");
            onDisconnect(30, TeamspeakQueryStatus.NO_API_KEY_PROVIDED);
            return;
        }

        if (apiKey.length() != 29) {
            logger.error("[TeamSpeak] Client query API key is not 29 characters long. Set it in your settings!");
            onDisconnect(30, TeamspeakQueryStatus.INVALID_API_KEY);
            return;
        }

        // The keep-alive thread is created and started once and then survives later reconnects.
        if (keepAliveThread == null) {
            keepAliveThread = injector.getInstance(TeamspeakKeepAliveThread.class);
            keepAliveThread.start();
        }

        this.apiKey = apiKey.toUpperCase();

        if (!reconnecting && reconnectThread != null) {
            reconnectThread.interrupt();
        }

        try {
            // Clears pending commands, tabs and the selected tab before the new socket is opened,
            // so entries from the previous session do not remain in sentCommandEntries or
            // serverTabs.
            resetEverything();
            queryStatus = TeamspeakQueryStatus.CONNECTING;
            logger.info("[TeamSpeak] Connecting to client query...");
            socket = new Socket("localhost", 25639);
            outputStreamWriter = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            // A new read thread is taken from the injector for each socket and given that socket
            // to read from.
            teamspeakReadThread = injector.getInstance(TeamspeakReadThread.class);
            teamspeakReadThread.start(socket);
            queryStatus = TeamspeakQueryStatus.CONNECTED;
            logger.info("[TeamSpeak] Successfully connected to the client query.");
        } catch (IOException e) {
            logger.warn("[TeamSpeak] Couldn't connect to client query. " + e.toString());
            // A failed socket open retries after the default 10 seconds.
            onDisconnect(TeamspeakQueryStatus.FAILED_CONNECTING);
        }
    }

    public void onDisconnect(TeamspeakQueryStatus queryStatus) {
        onDisconnect(10, queryStatus);
    }

    /**
     * Resets state and records why the connection went down. If still enabled, it starts a thread
     * that sleeps for reconnectSeconds and calls connect(true); interrupting that thread during
     * the sleep cancels the retry.
     */
    public void onDisconnect(int reconnectSeconds, TeamspeakQueryStatus queryStatus) {
        resetEverything();
        this.queryStatus = queryStatus;

        if (!enabled) return;

        logger.info("[TeamSpeak] Reconnecting to client query in " + reconnectSeconds + " seconds...");

        reconnectThread = new Thread(() -> {
            try {
                Thread.sleep(reconnectSeconds * 1000L);
            } catch (InterruptedException ignored) {
                return;
            }

            connect(true);
        });

        reconnectThread.start();
    }

    private void resetEverything() {
        // Status goes back to CONNECTING; callers that know a more specific status overwrite it
        // afterwards, as onDisconnect does.
        queryStatus = TeamspeakQueryStatus.CONNECTING;
        sentCommandEntries.clear();
        serverTabs.clear();
        selectedTabId = -1;
    }

    /**
     * Acts only on a change. Switching off closes the socket if it is connected, and switching on
     * runs connect on the executor so the caller does not block on the socket.
     */
    public void setEnabled(boolean enabled) {
        boolean prevEnabled = this.enabled;
        this.enabled = enabled;

        if (prevEnabled && !enabled) {
            if (socket != null && socket.isConnected()) {
                try {
                    socket.close();
                } catch (IOException ignored) {}
            }
        } else if (!prevEnabled && enabled) {
            executor.execute(this::connect);
        }
    }

    public void handleEvent(EventType eventType, String line) {
        EventHandler eventHandler = registeredEventHandlers.get(eventType);

        if (eventHandler == null) {
            // we don't need this event
            return;
        }

        // The line is split on '|' into one PropertyMap per part, and after the join every later
        // part also holds each key of the first part that it lacks. For example, if the first part
        // yields a and b and the second only a, the second gains b from the first while keeping
        // its own a.
        List<PropertyMap> events = Arrays.stream(line.split("\\|"))
                .map(teamspeakStringUtil::parseMessage)
                .collect(Collectors.toList());

        if (events.size() > 1) {
            // create a join between all propertyMaps
            PropertyMap firstPropertyMap = events.get(0);

            for (int i = 1; i < events.size(); i++) {
                Map<String, String> currentMessage = events.get(i).getMessage();

                for (Map.Entry<String, String> firstPropertyMapEntry : firstPropertyMap.getMessage().entrySet()) {
                    if (currentMessage.containsKey(firstPropertyMapEntry.getKey())) {
                        continue;
                    }

                    currentMessage.put(firstPropertyMapEntry.getKey(), firstPropertyMapEntry.getValue());
                }
            }
        }

        // The handler receives the whole list, including the first entry, in the order the parts
        // appeared.
        eventHandler.handle(this, events);
    }

    /**
     * Blocks the calling thread while waiting for replies, so it is run only from the executor
     * task started after authentication.
     */
    private void onAuthenticatedBlocking() {
        // request all server tabs
        try {
            CommandResponse commandResponse = sendCommand(new ServerConnectionHandlerListCommand()).get();

            if (commandResponse.getResponseMessages().isEmpty()) {
                logger.error("Very weird (and unexpected) error: Can't find any server connection handler. Restart teamspeak.");
                return;
            }

            // Only the first reply message is read. It is split on '|' and each schandlerid=N part
            // becomes a tab id, so schandlerid=1|schandlerid=2 yields tabs 1 and 2.
            List<Integer> tabIds = Arrays.stream(commandResponse.getResponseMessages().get(0).getMessage().split("\\|"))
                    .filter(part -> part.startsWith("schandlerid="))
                    .map(part -> part.split("=")[1])
                    .map(Integer::parseInt)
                    .collect(Collectors.toList());

            // Tabs are stored and filled one after another in the order the reply lists them.
            for (Integer tabId : tabIds) {
                TeamspeakServerTab teamspeakServerTab = new TeamspeakServerTab(this, tabId);
                serverTabs.put(tabId, teamspeakServerTab);
                // detect channels, clients, etc. in this tab
                teamspeakServerTab.retrieveInfoBlocking(this);
            }
        } catch (InterruptedException | ExecutionException e) {
            // Failures are only printed, and tabs already stored stay in serverTabs.
            e.printStackTrace();
        }

    }

    /**
     * A connection id of -1 is ignored and leaves selectedTabId unchanged.
     */
    public void onSelectedServerTab(SelectedServerTabMessage selectedServerTabMessage) {
        if (selectedServerTabMessage.getServerConnectionId() == -1) return;
        selectedTabId = selectedServerTabMessage.getServerConnectionId();

        // authenticate if that's not done yet
        if (selectedServerTabMessage.isFirst()) {
            // The auth command is queued immediately, while waiting for its reply and the later
            // steps run on the executor, so this method returns without blocking.
            CompletableFuture<CommandResponse> authResponse = sendCommand(new AuthCommand(apiKey));

            executor.execute(() -> {
                try {
                    authResponse.get();
                    queryStatus = TeamspeakQueryStatus.AUTHENTICATED;
                    // register all events
                    sendCommand(new ClientNotifyRegisterCommand(EventType.ANY)).get();
                } catch (InterruptedException | ExecutionException e) {
                    // Any failure of the auth or register step sets INVALID_API_KEY, marks the
                    // read thread's socket as closed and closes the socket;
                    // onAuthenticatedBlocking is then skipped.
                    queryStatus = TeamspeakQueryStatus.INVALID_API_KEY;

                    // If invalid API key is provided:
                    // Exception has cause --> in its cause is a CommandException or if it has a cause just a CommandException
                    // and the error id of the CommandException is 1538
                    if (e instanceof ExecutionException && e.getCause() != null && e.getCause() instanceof CommandException && ((CommandException) e.getCause()).getErrorCode() == 1538) {
                        logger.error("[TeamSpeak] Invalid API key provided.");
                    } else {
                        logger.error("[TeamSpeak] Failed authenticating/subscribing to events:", e);
                    }

                    if (teamspeakReadThread != null) {
                        teamspeakReadThread.setClosedSocket(true);
                    }

                    try {
                        socket.close();
                    } catch (IOException ignored) {}

                    return;
                }

                // Reached only when both authentication and event registration completed normally.
                onAuthenticatedBlocking();
            });
        }

    }

    /**
     * Returns at once when the requested tab is already selected. Otherwise the future completes
     * when UseTabCommand gets its reply, and the response is discarded.
     */
    public CompletableFuture<Void> selectTab(int tabId) {
        if (selectedTabId == tabId) {
            // already done
            return CompletableFuture.completedFuture(null);
        }

        return sendCommand(new UseTabCommand(tabId))
                .thenApply(response -> null);
    }

    public TeamspeakServerTab getTab(int tabId) {
        return serverTabs.get(tabId);
    }

    /**
     * Returns the stored tab, or creates, stores and returns a new one for an unknown id.
     */
    public TeamspeakServerTab getOrCreateTab(int tabId) {
        TeamspeakServerTab tab = getTab(tabId);

        if (tab == null) {
            tab = new TeamspeakServerTab(this, tabId);
            serverTabs.put(tabId, tab);
        }

        return tab;
    }

    /**
     * An unknown id is ignored. Removing the last tab puts a fresh tab with the same id back, so
     * serverTabs is not left empty here; removing the selected tab selects another one.
     */
    public void removeTab(int tabId) {
        if (serverTabs.remove(tabId) == null) {
            return;
        }

        serverTabs.remove(tabId);

        // The comparator compares b to a, so min returns the tab with the highest id; with tabs 1
        // and 3 left after removing selected tab 2, tab 3 is selected.
        if (serverTabs.size() == 0) {
            // ensure there's at least one tab
            serverTabs.put(tabId, new TeamspeakServerTab(this, tabId));
        } else if (selectedTabId == tabId) {
            // select the next best tab in order to continue
            selectTab(serverTabs.values().stream()
                    .min((a, b) -> Integer.compare(b.getTabId(), a.getTabId())).get()
                    .getTabId());
        }
    }

    /**
     * Reads clid, client_database_id and client_unique_identifier from the data. When clid matches
     * the tab's own client id a TeamspeakOwnClient is built, otherwise a plain TeamspeakClient.
     */
    public TeamspeakClient createClient(TeamspeakServerTab serverTab, PropertyMap clientData) {
        int clientId = clientData.getInt("clid");
        int clientDatabaseId = clientData.getInt("client_database_id");
        String uniqueId = clientData.getString("client_unique_identifier");

        TeamspeakClient client = serverTab.getClientId() == clientId
                ? new TeamspeakOwnClient(serverTab, clientId, clientDatabaseId, uniqueId)
                : new TeamspeakClient(serverTab, clientId, clientDatabaseId, uniqueId);

        // Annotated fields are filled first, and then update receives the same data.
        client.populateAttributes(clientData);
        client.update(this, clientData);
        return client;
    }

    /**
     * The future is returned before anything is written, because the write runs on the executor.
     * It completes exceptionally if the write throws, or with a CommandException when nothing has
     * completed it after 5 seconds, which also closes the socket.
     */
    public CompletableFuture<CommandResponse> sendCommand(Command command) {
        CompletableFuture<CommandResponse> responseFuture = new CompletableFuture<>();

        executor.execute(() -> {
            writeLock.lock();
            // needs to be before sending to avoid race condition, but needs to be an extra var so the delayed entry can be removed
            Map.Entry<CompletableFuture<CommandResponse>, CommandResponseMessageContainer> entry =
                    new AbstractMap.SimpleEntry<>(responseFuture, new CommandResponseMessageContainer(command.belongsToCommandResponse()));

            try {
                sentCommandEntries.add(entry);
                outputStreamWriter.write(command.toString() + "\n");
                outputStreamWriter.flush();

                // The timeout check is scheduled for every successful write and does nothing if
                // the future is already done by then.
                scheduledExecutorService.schedule(() -> {
                    if (!responseFuture.isDone()) {
                        responseFuture.completeExceptionally(new CommandException("Command didn't respond after 5 seconds"));

                        // Before closing, the read thread is told the socket is being closed from
                        // this side.
                        if (socket.isConnected()) {
                            if (teamspeakReadThread != null) {
                                teamspeakReadThread.setClosedSocket(true);
                            }

                            try {
                                socket.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }, 5, TimeUnit.SECONDS);
            } catch (IOException e) {
                logger.warn("[TeamSpeak] Failed sending command " + command.getClass().getName() + " to client query.", e);
                // The entry is removed again so a failed write leaves no pending command behind.
                sentCommandEntries.remove(entry);
                responseFuture.completeExceptionally(e);
            } finally {
                writeLock.unlock();
            }
        });

        return responseFuture;
    }

    /**
     * Completes with the first response message, or null when the reply has none.
     */
    public CompletableFuture<IncomingMessage> sendCommandExpectingMessage(Command command) {
        return sendCommand(command)
                .thenApply(commandResponse -> commandResponse.getResponseMessages().size() > 0
                        ? commandResponse.getResponseMessages().get(0)
                        : null);
    }

    /**
     * Guice supplies every dependency; the fields set here are final and shared by all connection
     * attempts.
     */
    @Inject
    public TeamspeakQueryConnection(Injector injector, Executor executor, ScheduledExecutorService scheduledExecutorService, TeamspeakStringUtil teamspeakStringUtil, Logger logger) {
        this.injector = injector;
        this.executor = executor;
        this.scheduledExecutorService = scheduledExecutorService;
        this.teamspeakStringUtil = teamspeakStringUtil;
        this.logger = logger;
    }

    public Injector getInjector() {
        return injector;
    }

    public Executor getExecutor() {
        return executor;
    }

    public ScheduledExecutorService getScheduledExecutorService() {
        return scheduledExecutorService;
    }

    public TeamspeakStringUtil getTeamspeakStringUtil() {
        return teamspeakStringUtil;
    }

    public Logger getLogger() {
        return logger;
    }

    public Map<EventType, EventHandler> getRegisteredEventHandlers() {
        return registeredEventHandlers;
    }

    /**
     * Returns the live synchronized list, not a copy.
     */
    public List<Map.Entry<CompletableFuture<CommandResponse>, CommandResponseMessageContainer>> getSentCommandEntries() {
        return sentCommandEntries;
    }

    /**
     * The same lock that sendCommand holds while writing.
     */
    public Lock getWriteLock() {
        return writeLock;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getApiKey() {
        return apiKey;
    }

    public ApiKeyFactory getFallbackApiKeyFactory() {
        return fallbackApiKeyFactory;
    }

    public TeamspeakQueryStatus getQueryStatus() {
        return queryStatus;
    }

    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    public Socket getSocket() {
        return socket;
    }

    public Thread getReconnectThread() {
        return reconnectThread;
    }

    public OutputStreamWriter getOutputStreamWriter() {
        return outputStreamWriter;
    }

    public TeamspeakKeepAliveThread getKeepAliveThread() {
        return keepAliveThread;
    }

    public TeamspeakReadThread getTeamspeakReadThread() {
        return teamspeakReadThread;
    }

    /**
     * The live concurrent map, so callers see and cause changes directly.
     */
    public Map<Integer, TeamspeakServerTab> getServerTabs() {
        return serverTabs;
    }

    public int getSelectedTabId() {
        return selectedTabId;
    }

    /**
     * Read only by connect, so a new factory takes effect on the next connect attempt.
     */
    public void setFallbackApiKeyFactory(ApiKeyFactory fallbackApiKeyFactory) {
        this.fallbackApiKeyFactory = fallbackApiKeyFactory;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
