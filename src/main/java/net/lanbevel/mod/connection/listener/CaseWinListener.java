/*
 * Handles case-win notifications by building a custom CASE_WIN pop-up that carries the whole
 * packet as JSON metadata and shows for 15 seconds. The work runs on a static pool of eight
 * threads, so the packet handler returns at once. When the packet's user equals the local session
 * name, ignoring case, the pop-up is handed after 1.5 seconds to the open CaseOpeningGui on the
 * main thread; for any other user the task only waits 15 seconds.
 */
package net.lanbevel.mod.connection.listener;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.mojang.authlib.GameProfile;

import de.datasecs.hydra.shared.handler.Session;
import de.datasecs.hydra.shared.protocol.packets.listener.HydraPacketListener;
import de.datasecs.hydra.shared.protocol.packets.listener.PacketHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import lombok.RequiredArgsConstructor;

import net.lanbevel.api.gui.IGui;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.ISession;
import net.lanbevel.caseopening.cases.NotifyCaseWinRequestPacket;
import net.lanbevel.mod.gui.cases.CaseOpeningGui;
import net.lanbevel.popup.api.PopUp;
import net.lanbevel.popup.api.render.PopUpRender;
import net.lanbevel.popup.api.render.PopUpRenderKind;
import net.lanbevel.popup.api.render.PopUpRenderTime;
import net.lanbevel.popup.api.sound.PopUpSound;
import net.lanbevel.popup.api.text.PopUpFont;
import net.lanbevel.popup.api.text.PopUpText;

@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class CaseWinListener implements HydraPacketListener {

  private final IGuiFactory guiFactory;
  private final IMinecraft minecraft;
  private final Gson gson;

  /**
   * Shared by all instances; with eight threads at most eight notifications are processed at once
   * and further ones queue.
   */
  private static final Executor EXECUTOR = Executors.newFixedThreadPool(8);

  @PacketHandler
  public void handleCaseWin(NotifyCaseWinRequestPacket notifyCaseWinRequestPacket, Session session) {
    EXECUTOR.execute(()->{
      ISession currentSession = minecraft.getCurrentSession();
      GameProfile sessionProfile = currentSession.getSessionProfile();

      String name = sessionProfile.getName();

      Map<String, String> metadatas = new HashMap<String, String>() {{
        // The packet is serialized with Gson as the json entry of the render metadata.
        put("json", gson.toJson(notifyCaseWinRequestPacket));
      }};

      PopUp popUp = PopUp.builder()
          .imageUrl("")
          .title(PopUpText.of("", PopUpFont.DEFAULT, -1))
          .sound(PopUpSound.enabledDefault())
          .render(PopUpRender.builder()
              .renderKind(PopUpRenderKind.CUSTOM)
              .customRenderName("CASE_WIN")
              .renderTime(PopUpRenderTime.seconds(15L))
              .renderMetadata(metadatas)
              .build())
          .description(PopUpText.of("", PopUpFont.DEFAULT, -1))
          .build();

      // Only the matching local player gets the pop-up.
      if(name.equalsIgnoreCase(notifyCaseWinRequestPacket.getUser())) {
        try {
          // The 1.5-second wait blocks a pool thread, not the game thread.
          Thread.sleep(1500);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        // GUI access moves to the main thread; if the current GUI is no longer a CaseOpeningGui by
        // then, the pop-up is dropped.
        minecraft.scheduleMainThreadTask(()->{
          IGui gui = guiFactory.getCurrentModGui();
          if(gui == null) return;

          if (gui instanceof CaseOpeningGui) {
            CaseOpeningGui caseOpeningGui = (CaseOpeningGui) gui;
            caseOpeningGui.setPopUp(popUp);
          }
        });
      } else {
        try {
          Thread.sleep(15_000L);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }

    });

  }

}
