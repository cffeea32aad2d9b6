/*
 * Shows the multiplayer server list screen with two tabs: a starred tab, which lists saved servers
 * matched by StarServerDataConfig in the config's order, and a full tab, which lists every saved
 * server followed by a LAN-scan row and the discovered LAN servers. initGui sets up the scrollbar,
 * then queues three tasks on a TaskTable: loading the config and server list once, creating the
 * buttons, and adding the menu tabs and tab renderer. updateServers rebuilds currentEntries.
 * drawEntries lays those rows out 45 px apart, mouseClicked selects from them, and refreshServers
 * pings them on a pool of five daemon threads. tick re-pings already-pinged servers on the
 * configured interval, one round at a time through lastPingFuture.
 */
package net.lanbevel.mod.multiplayer;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.graphics.tab.TabRenderer;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.MenuTabs;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.minecraft.IMinecraftI18n;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.api.task.TaskTable;
import net.lanbevel.mod.Injections;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.gui.minecraft.OnlineStatusWidget;
import net.lanbevel.mod.multiplayer.entry.ServerListEntry;
import net.lanbevel.mod.multiplayer.entry.ServerListEntryLan;
import net.lanbevel.mod.multiplayer.entry.ServerListEntryLanScan;
import net.lanbevel.mod.multiplayer.entry.ServerListEntryNormal;
import net.lanbevel.mod.multiplayer.lanserver.LanServer;
import net.lanbevel.mod.multiplayer.starserver.ServerData;
import net.lanbevel.mod.multiplayer.starserver.StarServerDataConfig;

public class MultiplayerGui extends Gui {

  private IWidgetFactory widgetFactory = Injections.WIDGET_FACTORY;
  private IGuiFactory iGuiFactory = Injections.GUI_FACTORY;
  @Inject private IServerPinger serverPinger;
  private IMinecraftI18n minecraftI18n = Injections.MINECRAFT_I_18_N;
  @Inject private StarServerDataConfig starServerDataConfig;
  private ModConfig modConfig = Injections.MOD_CONFIG;
  @Inject private IServerList serverList;
  @Inject private IServerRenderer serverRenderer;
  /**
   * Submitted ping tasks run on at most five core threads named "Server Pinger #n"; being daemon
   * threads, they do not keep the JVM alive.
   */
  private final ThreadPoolExecutor threadPoolExecutor = new ScheduledThreadPoolExecutor(5,
      new ThreadFactoryBuilder().setNameFormat("Server Pinger #%d").setDaemon(true).build());
  private IButton selectButton;
  private IButton editButton;
  private IButton deleteButton;
  private Scrollbar scrollbar;
  /**
   * Active tab; replaced from config on the first init and on each tab click.
   */
  private MultiplayerSelectionType selectionType = MultiplayerSelectionType.MY_SERVER_LIST;
  /**
   * Replaced wholesale by the LAN list callback registered in initGui; only shown on the
   * MY_SERVER_LIST tab.
   */
  private List<LanServer> lanServers = new ArrayList<>();
  /**
   * Rows in display order, rebuilt by updateServers and read by the drawing, click and ping code;
   * its size drives the scrollbar's total height.
   */
  private final List<ServerListEntry> currentEntries = new ArrayList<>();
  /**
   * Reset to null at the start of each drawEntries, then set to the row under the cursor;
   * mouseClicked acts on the value left by the latest frame.
   */
  private ServerListEntry hoveredEntry;
  /**
   * Survives a rebuild only if its IServerData equals that of a saved server in the new list.
   */
  private ServerListEntry selectedEntry;
  /**
   * Time of the last live refresh, compared in tick against the configured interval.
   */
  private long lastLivePing;
  /**
   * Starts completed so the first live refresh in tick is not held back.
   */
  private CompletableFuture<Void> lastPingFuture = CompletableFuture.completedFuture(null);
  /**
   * If initGui runs again on this instance, this flag skips restoring the tab and reloading the
   * server list.
   */
  private boolean initialized;
  private boolean firstPingOccurred;
  private long openTime;
  private TabRenderer<MultiplayerSelectionType> tabRenderer;
  /**
   * Set by entries through setCurrentHoverText while rows are drawn, and drawn after all rows so
   * the tooltip sits on top; cleared each frame.
   */
  private String currentHoverText;

  @Override
  public Object getLastScreen() {
    return null;
  }

  @Override
  protected void initGui() {
    int top = this.getTop();
    // The scrollbar sits 164 px right of centre and spans from top to 55 px above the bottom, the
    // same band used for the scissor and row culling.
    this.scrollbar = new Scrollbar(this.getWidth() / 2D + 164, top, 7D, this.getHeight() - 55 - top);

    TaskTable taskTable = TaskTable.create();

    // On the first run only, restores the last tab from config, loads the saved servers and starts
    // the live-ping clock.
    taskTable.runAsyncTask(() -> {
      if (!this.initialized) {
        this.selectionType = this.modConfig.getLastOpenedMultiplayerTab();
        this.serverList.load();

        this.lastLivePing = System.currentTimeMillis();
        this.initialized = true;
      }

      // The callback swaps in each new LAN list and rebuilds the rows; the updateServers below
      // builds rows at once with whichever LAN list is held now.
      this.serverPinger.getLanServerList().init(lanServers -> {
        this.lanServers = lanServers;
        this.updateServers();
      });

      this.updateServers();
    });

    // Edit and delete act only on saved-server rows, using their index in IServerList; select
    // connects to a saved server by IP, or to a LAN server by ip:port with the LAN flag true.
    taskTable.runAsyncTask(() -> {

      this.addWidget(editButton = this.widgetFactory.createModButton(this.getWidth() / 2 - 154,
          this.getHeight() - 28, 70F, 20F,
          this.minecraftI18n.format("selectServer.edit"), button -> {
            if (!(this.selectedEntry instanceof ServerListEntryNormal)) {
              return;
            }

            this.serverList
                .openEditGui(((ServerListEntryNormal) this.selectedEntry).getServerListIndex());
          }));
      this.addWidget(deleteButton = this.widgetFactory.createModButton(this.getWidth() / 2 - 74,
          this.getHeight() - 28, 70F, 20F,
          this.minecraftI18n.format("selectServer.delete"), button -> {
            if (!(this.selectedEntry instanceof ServerListEntryNormal)) {
              return;
            }

            this.serverList.deleteServer(
                ((ServerListEntryNormal) this.selectedEntry).getServerListIndex());
          }));
      this.addWidget(selectButton = this.widgetFactory.createModButton(this.getWidth() / 2 - 154,
          this.getHeight() - 52, 100, 20F,
          this.minecraftI18n.format("selectServer.select"), button -> {
            if (this.selectedEntry instanceof ServerListEntryNormal) {
              this.serverList
                  .connect(((ServerListEntryNormal) this.selectedEntry).getServerData().getServerIp(),
                      false);
            } else if (this.selectedEntry instanceof ServerListEntryLan) {
              this.serverList.connect(
                  ((ServerListEntryLan) this.selectedEntry).getLanServer().getServerIpPort(),
                  true);
            }
          }));
      this.addWidget(this.widgetFactory.createModButton(this.getWidth() / 2 - 50, this.getHeight() - 52,
              100, 20F,
              this.minecraftI18n.format("selectServer.direct"), button -> this.serverList.openDirectConnectGui()));
      this.addWidget(this.widgetFactory.createModButton(this.getWidth() / 2 + 54, this.getHeight() - 52, 100,
          20F,
          this.minecraftI18n.format("selectServer.add"), button -> this.serverList.openCreateGui()));
      // Refresh passes resetMotd true, so each saved row's MOTD is cleared before the full
      // re-ping.
      this.addWidget(this.widgetFactory.createModButton(this.getWidth() / 2 + 4, this.getHeight() - 28, 70,
          20F,
          this.minecraftI18n.format("selectServer.refresh"), button -> this.refreshServers(true, false)));
      // Cancel displays whatever getLastScreen returns, which in this class is null.
      this.addWidget(this.widgetFactory.createModButton(this.getWidth() / 2 + 4 + 76, this.getHeight() - 28, 75,
          20F,
          this.minecraftI18n.format("gui.cancel"), (button) -> this.iGuiFactory.displayGui(this.getLastScreen())));
    });

    // In-game the menu tabs are bound to this GUI, otherwise to none; the tab renderer labels each
    // tab with its enum display name.
    taskTable.runAsyncTask(() -> {
      MenuTabs.builder()
          .inGui(minecraft.isIngame() ? this : null)
          .build().addWidgets(this.getWidth(),
          (int) Math.ceil(this.drawHelper.getOnlineFieldWidth(minecraft)), this::addWidget);
      this.addWidget(new OnlineStatusWidget(this.getWidth()));

      this.tabRenderer = new TabRenderer<>(MultiplayerSelectionType::getDisplayName);
      // Sizes the scrollbar for whatever rows exist at this point, without scrolling.
      this.updateTotalHeight(0);

    });

    // drawScreen and configureServerButtons dereference tabRenderer and the buttons, so these
    // tasks must have set them before the first frame.
    taskTable.runAndAwait();
  }

  /**
   * Keeps the selection on the new row whose IServerData equals the previously selected one; a LAN
   * selection is always dropped, since only saved-server rows are matched. Example: on STAR with
   * star entries A and B, each is paired with the first saved server that isValid accepts, giving
   * at most one row per star entry in the config's order, each with that entry's sort index.
   */
  public void updateServers() {
    IServerData prevSelectedServer = selectedEntry instanceof ServerListEntryNormal
        ? ((ServerListEntryNormal) selectedEntry).getServerData() : null;
    this.selectedEntry = null;
    this.currentEntries.clear();

    if (this.selectionType == MultiplayerSelectionType.STAR) {
      for (ServerData starServer : this.starServerDataConfig.getDatas()) {
        for (int i = 0; i < this.serverList.count(); i++) {
          IServerData serverData = this.serverList.getServerData(i);
          if (this.starServerDataConfig.isValid(starServer, serverData)) {
            ServerListEntryNormal serverListEntry = new ServerListEntryNormal(i,
                starServer.getSortIndex(), serverData);
            this.currentEntries.add(serverListEntry);

            if (prevSelectedServer != null && prevSelectedServer
                .equals(serverListEntry.getServerData())) {
              this.selectedEntry = serverListEntry;
            }

            // Stopping at the first match means duplicates in the saved list still yield one row
            // per star entry.
            break;
          }
        }
      }
    } else {
      for (int i = 0; i < this.serverList.count(); i++) {
        IServerData serverData = this.serverList.getServerData(i);

        // Rows on the full list all use sort index 0.
        ServerListEntryNormal serverListEntry = new ServerListEntryNormal(i, 0, serverData);
        this.currentEntries.add(serverListEntry);

        if (prevSelectedServer != null && prevSelectedServer
            .equals(serverListEntry.getServerData())) {
          this.selectedEntry = serverListEntry;
        }
      }
    }
    // Only the full list gets the LAN-scan row and the LAN servers, placed after the saved ones.
    if (this.selectionType == MultiplayerSelectionType.MY_SERVER_LIST) {
      this.currentEntries.add(new ServerListEntryLanScan());

      for (LanServer lanServer : this.lanServers) {
        this.currentEntries.add(new ServerListEntryLan(lanServer));
      }
    }

    this.updateTotalHeight(0);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    super.drawScreen(mouseX, mouseY, partialTicks);
    int top = this.getTop();

    // Runs the initial ping once 250 ms have passed since openTime; firstPingOccurred keeps it
    // from repeating.
    if (!this.firstPingOccurred && System.currentTimeMillis() - this.openTime >= 250) {
      this.refreshServers(false, false);
      this.firstPingOccurred = true;
    }

    // In-game, the header and footer bands are filled with a fixed colour; otherwise the mod
    // background is drawn with a dark centre between top and 55 px from the bottom.
    if (minecraft.isIngame()) {
      this.drawHelper.drawRect(0, 0, this.getWidth(), top, -872415232);
      this.drawHelper
          .drawRect(0, this.getHeight() - 55, this.getWidth(), this.getHeight(), -872415232);
    } else {
      this.drawModBackgroundWithDarkCenter(top, 55);
    }

    this.tabRenderer
        .drawTabs(Arrays.asList(MultiplayerSelectionType.values()), this.selectionType,
            this.getWidth() / 2F - 65F, top, mouseX, mouseY);
    {
      // The star icon is centred on the STAR tab's label: 8 px tall, scaled by 1.25 to 10 px when
      // that tab is active, and 1.04 times as wide. Example with STAR active and a 30 px label:
      // tabWidth 40, x = centre − 65 + 20 − 5, y = top − 8 − 5.
      float starHeight = 8 * (this.selectionType == MultiplayerSelectionType.STAR ? 1.25F : 1);
      float starWidth = 1.04F * starHeight;
      int tabWidth =
          10 + this.drawHelper.getStringWidth(MultiplayerSelectionType.STAR.getDisplayName());
      int tabHeight = this.selectionType == MultiplayerSelectionType.STAR ? 16 : 13;

      this.drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/symbols/green_star.png"));
      this.drawHelper.drawTexturedRect(
          this.getWidth() / 2F - 65F + tabWidth / 2F - starHeight / 2F,
          top - tabHeight / 2F - starHeight / 2F,
          starWidth, starHeight);
    }

    // The buttons' enabled state is recomputed every frame from the current selection.
    this.configureServerButtons();
    this.scrollbar.drawDefault(mouseX, mouseY);

    // Cleared before rows are drawn, so only an entry hovered in this frame can set the tooltip.
    this.currentHoverText = null;

    this.drawEntries(mouseX, mouseY, top);

    if (this.currentHoverText != null) {
      this.drawHelper.drawHoveringText(this.currentHoverText, this.getWidth(), this.getHeight(), mouseX, mouseY);
    }
  }

  /**
   * Rows are 40 px tall with a 5 px gap, starting 5 px below top plus the scrollbar offset, and
   * are clipped by a scissor to the list band. Rows lying wholly above top are skipped but still
   * advance y; the loop stops at the first row that starts below the band.
   */
  public void drawEntries(int mouseX, int mouseY, int top) {
    this.hoveredEntry = null;

    this.glUtil.prepareScissor(0, top, this.getWidth(), this.getHeight() - 55 - top);

    float currentY = (float) (this.scrollbar.getOffset() + top + 5D);

    for (ServerListEntry listEntry : this.currentEntries) {

      if (currentY + 40 < top) {
        currentY += 45F;
        continue;
      } else if (currentY > this.getHeight() - 55) {
        break;
      }

      float left = this.getWidth() / 2F - 150F;
      float right = this.getWidth() / 2F + 160F;
      float bottom = (currentY + 40F);

      // Hover counts only inside the list area, and the hit box extends 30 px left of the row; the
      // hover border is drawn only when the cursor is right of left.
      boolean hovered =
          !this.isNotClickedInArea(mouseX, mouseY) && this.drawHelper
              .isInBounds(left - 30F, currentY, right, bottom, mouseX, mouseY);
      boolean selected = listEntry.equals(this.selectedEntry);

      if (hovered) {
        this.hoveredEntry = listEntry;

        if (listEntry.canBeSelected() && !selected && mouseX >= left) {
          this.drawHelper.drawBorderRect(left, currentY, right, bottom, -872415232,
              -8585320);
        }
      }

      if (listEntry instanceof ServerListEntryNormal) {
        IServerData serverData = ((ServerListEntryNormal) listEntry).getServerData();

        // Saved servers whose IP contains either of two hard-coded names get a filled background,
        // drawn under the selection border.
        if (serverData.getServerIp().toLowerCase().contains("bausucht") || serverData.getServerIp()
            .toLowerCase().contains("griefergames")) {
          this.drawHelper.drawRect(left, currentY, right, bottom, -16773373);
        }
      }

      if (selected) {
        this.drawHelper
            .drawBorderRect(left, currentY, right, bottom, -16773373, -8585320);
      }

      // Each entry draws its own contents and may set the hover text through setCurrentHoverText.
      listEntry
          .draw(this, this.drawHelper, this.serverRenderer, left, currentY, right, bottom, mouseX, mouseY, hovered,
              selected);

      currentY += 45F;
    }

    this.glUtil.endScissor();
  }

  /**
   * Edit and delete need a saved row whose index is not -1; select needs either a saved row or a
   * LAN row.
   */
  private void configureServerButtons() {
    this.deleteButton.setEnabled(
        this.selectedEntry instanceof ServerListEntryNormal && ((ServerListEntryNormal) this.selectedEntry)
            .getServerListIndex() != -1);
    this.editButton.setEnabled(
        this.selectedEntry instanceof ServerListEntryNormal && ((ServerListEntryNormal) this.selectedEntry)
            .getServerListIndex() != -1);
    this.selectButton.setEnabled(this.selectedEntry instanceof ServerListEntryNormal || this.selectedEntry instanceof ServerListEntryLan);
  }

  /**
   * Total height is 5 px plus 45 px per row, so 4 rows give 185. Before initGui the scrollbar is
   * null and the call does nothing.
   */
  private void updateTotalHeight(double mouseDeltaY) {
    if (this.scrollbar == null) {
      return;
    }

    int scrollbarHeight = 5 + (this.currentEntries.size() * 45);
    this.scrollbar.updateByTotalHeight(scrollbarHeight, mouseDeltaY);
  }

  /**
   * Only left clicks reach rows, and only when the scrollbar and tabs do not consume them and the
   * click is inside the list band. A hovered row that does not handle the click itself becomes
   * selected if it allows selection.
   */
  @Override
  protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    if (this.scrollbar == null) {
      return;
    }

    if (mouseButton != 0 || this.scrollbar.mouseClick(mouseX, mouseY, mouseButton) ||
        this.handleTabClick(mouseX, mouseY) || this.isNotClickedInArea(mouseX, mouseY)) {
      return;
    }

    if (this.hoveredEntry != null) {
      if (!this.hoveredEntry.mouseClicked(this, mouseX, mouseY, mouseButton)) {
        if (this.hoveredEntry.canBeSelected()) {
          this.selectedEntry = this.hoveredEntry;
        }
      }
    }
  }

  /**
   * Each tick forwards pending pings and LAN discovery, then starts a live refresh once the
   * interval in seconds has passed and the previous round is done. Example: with an interval of 5,
   * a refresh starts after more than 5000 ms.
   */
  @Override
  protected void tick() {
    this.serverPinger.pingPendingNetworks();
    this.serverPinger.getLanServerList().tick();

    long interval = this.modConfig.getLiveServerListInterval();
    if (System.currentTimeMillis() - this.lastLivePing > TimeUnit.SECONDS.toMillis(interval)
        && this.lastPingFuture.isDone()) {
      this.lastPingFuture = this.refreshServers(false, true);
      this.lastLivePing = System.currentTimeMillis();
    }
  }

  @Override
  protected void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    this.updateTotalHeight(mouseDeltaY);
  }

  @Override
  protected void keyTyped(char typedChar, int keyCode) {
    if (keyCode == KeyCode.KEY_F5.getValue()) {
      this.refreshServers(true, false);
    }

    if (keyCode == KeyCode.KEY_RETURN.getValue() || keyCode == KeyCode.KEY_NUMPADENTER.getValue()) {
      if (this.selectedEntry == null) {
        return;
      }

      this.connectToSelectedEntry();
    }
  }

  @Override
  public void keyPressedNew(int key, int scanCode, int modifiers) {
    if (key == KeyCode.KEY_F5.getValue()) {
      this.refreshServers(true, false);
      return;
    }

    if (key == KeyCode.KEY_RETURN.getValue() || key == KeyCode.KEY_NUMPADENTER.getValue()) {
      if (this.selectedEntry == null) {
        return;
      }

      this.connectToSelectedEntry();
    }
  }

  // Connects to the selected entry, which may be a saved server or a LAN server
  private void connectToSelectedEntry() {
    if (this.selectedEntry instanceof ServerListEntryNormal) {
      String serverIp = ((ServerListEntryNormal) this.selectedEntry).getServerData().getServerIp();
      this.serverList.connect(serverIp, false);
    } else if (this.selectedEntry instanceof ServerListEntryLan) {
      this.serverList.connect(
          ((ServerListEntryLan) this.selectedEntry).getLanServer().getServerIpPort(), true);
    }
  }

  @Override
  protected void guiClosed() {
    this.setLastScreen(null);
    this.serverPinger.clearNetworks();
    this.serverPinger.getLanServerList().close();
    this.starServerDataConfig.saveConfigAsynchronously();
  }

  /**
   * On a tab hit, switches the tab, saves it as the last opened tab in the background, rebuilds
   * the rows and reports the click as consumed.
   */
  private boolean handleTabClick(int mouseX, int mouseY) {
    Optional<MultiplayerSelectionType> optional = this.tabRenderer.clickTabs(mouseX, mouseY);

    if (optional.isPresent()) {
      this.selectionType = optional.get();
      this.modConfig.setLastOpenedMultiplayerTab(optional.get());
      this.modConfig.saveConfigAsynchronously();
      this.updateServers();
      return true;
    }

    return false;
  }

  /**
   * Pings the saved rows on the current tab in parallel and returns a future that completes when
   * the last ping ends, or immediately if there is nothing to ping. A live ping skips never-pinged
   * servers and leaves the pinged flag alone; a full refresh marks each server unpinged while its
   * ping runs. Example: 3 servers start the counter at 3, and the task that brings it to 0
   * completes the future.
   */
  private CompletableFuture<Void> refreshServers(boolean resetMotd, boolean livePing) {
    CompletableFuture<Void> pingFuture = new CompletableFuture<>();

    List<IServerData> serversToPing = new ArrayList<>();

    for (ServerListEntry listEntry : this.currentEntries) {
      if (!(listEntry instanceof ServerListEntryNormal)) {
        continue;
      }

      IServerData serverData = ((ServerListEntryNormal) listEntry).getServerData();

      if (livePing && !serverData.isPinged()) {
        continue;
      }

      serversToPing.add(serverData);
    }

    if (serversToPing.isEmpty()) {
      pingFuture.complete(null);
    }

    AtomicInteger leftServers = new AtomicInteger(serversToPing.size());

    for (IServerData serverData : serversToPing) {
      if (resetMotd) {
        serverData.setMotd(null);
      }

      this.threadPoolExecutor.submit(() -> {
        if (!livePing) {
          serverData.setPinged(false);
        }

        this.serverPinger.ping(serverData);

        if (!livePing) {
          serverData.setPinged(true);
        }

        // For live rounds, the last task to finish also stamps lastLivePing, so the next interval
        // counts from completion.
        if (leftServers.decrementAndGet() == 0) {
          if (livePing) {
            this.lastLivePing = System.currentTimeMillis();
          }

          pingFuture.complete(null);
        }
      });
    }

    return pingFuture;
  }

  /**
   * True outside the band from y 50 down to 55 px above the bottom.
   */
  private boolean isNotClickedInArea(double mouseX, double mouseY) {
    return !this.drawHelper
        .isInBounds(0, 50, this.getWidth(), this.getHeight() - 55, mouseX, mouseY);
  }

  @Override
  public void setLastScreen(Object lastScreen) {
    super.setLastScreen(null);
  }

  /**
   * The list band starts at 50 px, or lower when the menu tabs are taller.
   */
  private int getTop() {
    return Math.max(50, MenuTabs.getHeight());
  }

  public int getNewStarServerMaxSortIdx() {
    return this.getStarServerDataConfig().getNewMaxSortIdx();
  }

  @Inject
  public MultiplayerGui() {
  }

  public StarServerDataConfig getStarServerDataConfig() {
    return this.starServerDataConfig;
  }

  public IServerList getServerList() {
    return this.serverList;
  }

  public MultiplayerSelectionType getSelectionType() {
    return this.selectionType;
  }

  /**
   * Returns the live list rather than a copy; it is cleared and refilled on each updateServers.
   */
  public List<ServerListEntry> getCurrentEntries() {
    return this.currentEntries;
  }

  public void setCurrentHoverText(String currentHoverText) {
    this.currentHoverText = currentHoverText;
  }
}
