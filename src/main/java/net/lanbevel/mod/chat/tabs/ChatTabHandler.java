/*
 * Keeps the fixed, ordered list of chat tab classes and their ChatTabInfo annotations, and opens
 * the tab chosen by index. Indices always count only enabled tabs, in list order, so switchTab,
 * getChatTabsSize and getCurrentTabIndex agree with the order the renderer draws in. The current
 * tab is created through the injector and shared with the renderer through its getter.
 */
package net.lanbevel.mod.chat.tabs;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.tabs.impl.AutoTextTab;
import net.lanbevel.mod.chat.tabs.impl.EmoticonsTab;
import net.lanbevel.mod.chat.tabs.impl.FilterTab;
import net.lanbevel.mod.chat.tabs.impl.FriendsTab;
import net.lanbevel.mod.chat.tabs.impl.ModuleEditorTab;
import net.lanbevel.mod.chat.tabs.impl.NameHistoryTab;
import net.lanbevel.mod.chat.tabs.impl.ShortcutsTab;
import net.lanbevel.mod.chat.tabs.impl.SymbolTab;

import org.apache.logging.log4j.Logger;

@Init
@Singleton
public final class ChatTabHandler implements InitListener {

  private final Logger logger;
  private final Injector injector;

  @Getter @Setter
  private ChatTab currentTab;
  @Getter
  private final Map<Class<? extends ChatTab>, ChatTabInfo> chatTabs = new LinkedHashMap<>();
  private final List<Class<? extends ChatTab>> tabClassList = Arrays.asList(
          ModuleEditorTab.class,
          NameHistoryTab.class,
          FilterTab.class,
          AutoTextTab.class,
          ShortcutsTab.class,
          SymbolTab.class,
          EmoticonsTab.class,
          FriendsTab.class
  );

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    for (Class<? extends ChatTab> aClass : tabClassList) {
      // Stores whatever getDeclaredAnnotation returns, including null for a class without the
      // annotation.
      this.chatTabs.put(aClass, aClass.getDeclaredAnnotation(ChatTabInfo.class));
    }
  }

  public void init() {
    for(Class<?> chatTabClass : this.tabClassList) {
      if(!chatTabClass.isAnnotationPresent(ChatTabInfo.class)) {
        this.logger.warn("Couldn't register chat tab " + chatTabClass.getName() + ", as it is not annotated with ChatTabInfo");
        // Logs and returns at the first class without the annotation, so classes after it are not
        // put by this call.
        return;
      }

      ChatTabInfo chatTabInfo = chatTabClass.getAnnotation(ChatTabInfo.class);
      this.chatTabs.put((Class<? extends ChatTab>) chatTabClass, chatTabInfo);
    }
  }

  public void switchTab(int index, int currentWidth, int currentHeight) {
    // The index refers to enabled tabs only and must lie between 0 and getChatTabsSize() - 1; e.g.
    // with the second list entry disabled, index 1 opens the third.
    currentTab = (ChatTab) injector.getInstance(this.chatTabs.keySet().stream().filter(ChatTab::isTabEnabled)
            .toArray(Class[]::new)[index]);
    // A tab whose openTab returns true has acted on opening and is not kept as the current tab.
    if(currentTab.openTab()) {
      currentTab = null;
      return;
    }
    currentTab.init(currentWidth, currentHeight);
  }

  public int getChatTabsSize() {
    return (int)chatTabs.keySet().stream().filter(ChatTab::isTabEnabled).count();
  }

  public int getCurrentTabIndex(Class<? extends ChatTab> chatTabClass) {
     // Classes outside the list get position 0; a listed but disabled class yields -1 from
     // indexOf.
     if(!tabClassList.contains(chatTabClass)) return 0;

     List<Class<? extends ChatTab>> enabledTabs = tabClassList.stream().filter(ChatTab::isTabEnabled).collect(Collectors.toList());
     return enabledTabs.indexOf(chatTabClass);
  }

  @Inject
  public ChatTabHandler(Logger logger, Injector injector) {
    this.logger = logger;
    this.injector = injector;
  }

}
