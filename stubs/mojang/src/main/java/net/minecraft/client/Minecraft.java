// Stand-in for Minecraft's client: the window, the open screen, the world and player once joined,
// and the console's handling of each line a player types.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;

import standin.Canvas;
import standin.Console;

public class Minecraft implements Console.Game {
    private static Minecraft instance;

    public final Options options = new Options();
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final Font font = new Font();
    public final Gui gui = new Gui();
    private final Window window = new Window();
    private final DeltaTracker deltaTracker = new DeltaTracker();
    /** The world once joined; the stand-in keeps nothing in it. */
    public Object level;
    public LocalPlayer player;
    public Screen screen;
    private ClientPacketListener connection;
    private CommandDispatcher<FabricClientCommandSource> commands;
    private boolean controlDown;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /**
     * A null screen here just leaves none open, and the old screen is not told it was removed;
     * Minecraft's setScreen calls removed on the old screen and opens the title screen for null
     * when no world is loaded.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public Window getWindow() {
        return window;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    /**
     * Control counts as down only while key handles one press; Minecraft reads the key's live
     * state from the window.
     */
    public boolean hasControlDown() {
        return controlDown;
    }

    @Override
    public void join(List<String> names) {
        List<PlayerInfo> players = new ArrayList<>();
        for (String name : names) {
            UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            players.add(new PlayerInfo(new GameProfile(id, name)));
        }
        this.connection = new ClientPacketListener(players);
        this.level = new Object();
        this.player = new LocalPlayer();
        this.player.setPos(0, 64, 0);
        this.setScreen(null);
        this.commands = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(commands, null);
        System.out.println("Joined the server as " + names.get(0) + "; online: " + String.join(", ", names));
    }

    @Override
    public void leave() {
        this.level = null;
        this.player = null;
        this.connection = null;
        this.commands = null;
        this.setScreen(null);
        System.out.println("Left the server: title screen");
    }

    @Override
    public void teleport(double x, double y, double z) {
        if (player == null) {
            System.out.println("Not in a world");
        } else {
            player.setPos(x, y, z);
        }
    }

    @Override
    public void command(String command) {
        if (commands == null) {
            System.out.println("Not in a world: there is no chat on the title screen");
            return;
        }
        try {
            commands.execute(command, new FabricClientCommandSource(this));
        } catch (CommandSyntaxException e) {
            gui.getChat().addClientSystemMessage(net.minecraft.network.chat.Component.literal(e.getMessage() + ", see below for error"));
            gui.getChat().addClientSystemMessage(net.minecraft.network.chat.Component.literal(e.getContext()));
        }
    }

    @Override
    public void suggest(String command) {
        List<String> found = commands == null ? List.of() : commands.suggest(command, new FabricClientCommandSource(this));
        System.out.println(found.isEmpty() ? "No suggestions" : "Suggestions: " + String.join(", ", found));
    }

    @Override
    public void key(int key, boolean control) {
        controlDown = control;
        if (screen != null) {
            screen.keyPressed(new KeyEvent(key, 0, control ? 2 : 0));
        } else if (key == 290) {
            options.hideGui = !options.hideGui;
        } else {
            KeyMapping.click(key);
        }
        controlDown = false;
    }

    @Override
    public void type(int codepoint) {
        if (screen != null) {
            screen.charTyped(new CharacterEvent(codepoint, 0));
        }
    }

    @Override
    public void click(double x, double y) {
        mouseHandler.moveTo(x, y);
        mouseHandler.onButton(1L, new MouseButtonInfo(0), 1);
    }

    @Override
    public void scroll(double x, double y, double amount) {
        mouseHandler.moveTo(x, y);
        mouseHandler.onScroll(1L, 0, amount);
    }

    @Override
    public void printScreen() {
        if (screen == null) {
            System.out.println(level == null ? "Title screen" : "No screen open (in game)");
            return;
        }
        int mouseX = (int) (mouseHandler.xpos() / Canvas.GUI_SCALE);
        int mouseY = (int) (mouseHandler.ypos() / Canvas.GUI_SCALE);
        screen.describe(mouseX, mouseY).forEach(System.out::println);
    }

    @Override
    public void printHud() {
        if (level == null) {
            System.out.println("No HUD on the title screen");
            return;
        }
        List<String> drawn = new ArrayList<>();
        HudRenderCallback.EVENT.invoker().onHudRender(new GuiGraphicsExtractor(new Canvas(drawn, true)), deltaTracker);
        System.out.println(drawn.isEmpty() ? "HUD: nothing drawn" : "HUD:");
        drawn.forEach(d -> System.out.println("  " + d));
    }

    @Override
    public void frame() {
        if (level != null) {
            HudRenderCallback.EVENT.invoker().onHudRender(new GuiGraphicsExtractor(new Canvas(null, false)), deltaTracker);
        }
    }

    @Override
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
