// Stand-in for Minecraft's client (intermediary class_310): the window, the open screen, the world and
// player once joined, and the console's handling of each line a player types (with Mod Menu's
// "modmenu").
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;

import standin.Canvas;
import standin.Console;

public class class_310 implements Console.Game {
    private static class_310 instance;

    /** options */
    public final class_315 field_1690 = new class_315();
    /** mouseHandler */
    public final class_312 field_1729 = new class_312(this);
    /** font */
    public final class_327 field_1772 = new class_327();
    /** gui */
    public final class_329 field_1705 = new class_329();
    private final class_1041 window = new class_1041();
    private final class_9779 deltaTracker = new class_9779();
    /** level: the world once joined; the stand-in keeps nothing in it. */
    public Object field_1687;
    /** player */
    public class_746 field_1724;
    public class_437 screen;
    private class_634 connection;
    private CommandDispatcher<FabricClientCommandSource> commands;
    private boolean controlDown;

    public class_310() {
        instance = this;
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** setScreen */
    public void method_1507(class_437 screen) {
        // A null screen leaves no screen open in this stub, even with no world loaded, where
        // Minecraft opens the title screen instead; the screen being replaced is not told it was
        // removed.
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.method_4486(), window.method_4502());
        }
    }

    /** getWindow */
    public class_1041 method_22683() {
        return window;
    }

    /** getConnection */
    public class_634 method_1562() {
        return connection;
    }

    /** hasControlDown */
    public boolean method_74188() {
        // True here only while key() hands one press with control held to the open screen, not
        // whenever the key is physically held as Minecraft reads it from the window.
        return controlDown;
    }

    @Override
    public void join(List<String> names) {
        List<class_640> players = new ArrayList<>();
        for (String name : names) {
            UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            players.add(new class_640(new GameProfile(id, name)));
        }
        this.connection = new class_634(players);
        this.field_1687 = new Object();
        this.field_1724 = new class_746();
        this.field_1724.setPos(0, 64, 0);
        this.method_1507(null);
        this.commands = new CommandDispatcher<>();
        // The registration gets null where Fabric API passes a command build context, so a command
        // that needs registry lookups from it cannot get them here.
        ClientCommandRegistrationCallback.EVENT.invoker().register(commands, null);
        System.out.println("Joined the server as " + names.get(0) + "; online: " + String.join(", ", names));
    }

    @Override
    public void leave() {
        this.field_1687 = null;
        this.field_1724 = null;
        this.connection = null;
        this.commands = null;
        this.method_1507(null);
        System.out.println("Left the server: title screen");
    }

    @Override
    public void teleport(double x, double y, double z) {
        if (field_1724 == null) {
            System.out.println("Not in a world");
        } else {
            field_1724.setPos(x, y, z);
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
            field_1705.method_1743().method_1812(class_2561.method_43470(e.getMessage() + ", see below for error"));
            field_1705.method_1743().method_1812(class_2561.method_43470(e.getContext()));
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
            screen.method_25404(new class_11908(key, 0, control ? 2 : 0));
        } else if (key == 290) {
            field_1690.field_1842 = !field_1690.field_1842;
        } else {
            class_304.click(key);
        }
        controlDown = false;
    }

    @Override
    public void type(int codepoint) {
        if (screen != null) {
            screen.method_25400(new class_11905(codepoint));
        }
    }

    @Override
    public void click(double x, double y) {
        field_1729.moveTo(x, y);
        field_1729.method_1601(1L, new class_11910(0), 1);
    }

    @Override
    public void scroll(double x, double y, double amount) {
        field_1729.moveTo(x, y);
        field_1729.onScroll(1L, 0, amount);
    }

    @Override
    public void printScreen() {
        if (screen == null) {
            System.out.println(field_1687 == null ? "Title screen" : "No screen open (in game)");
            return;
        }
        int mouseX = (int) (field_1729.method_1603() / Canvas.GUI_SCALE);
        int mouseY = (int) (field_1729.method_1604() / Canvas.GUI_SCALE);
        screen.describe(mouseX, mouseY).forEach(System.out::println);
    }

    @Override
    public void printHud() {
        if (field_1687 == null) {
            System.out.println("No HUD on the title screen");
            return;
        }
        List<String> drawn = new ArrayList<>();
        HudRenderCallback.EVENT.invoker().onHudRender(new class_332(new Canvas(drawn, true)), deltaTracker);
        System.out.println(drawn.isEmpty() ? "HUD: nothing drawn" : "HUD:");
        drawn.forEach(d -> System.out.println("  " + d));
    }

    @Override
    public void frame() {
        if (field_1687 != null) {
            HudRenderCallback.EVENT.invoker().onHudRender(new class_332(new Canvas(null, false)), deltaTracker);
        }
    }

    @Override
    public void tick() {
        // Only the Fabric end-of-tick listeners run; no game logic ticks in this stub.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** "modmenu" opens each mod's config screen as Mod Menu does, over the current screen. */
    @Override
    public boolean other(String word) {
        if (!word.equals("modmenu")) {
            return false;
        }
        boolean opened = false;
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            class_437 config = api.getModConfigScreenFactory().create(screen);
            if (config != null) {
                this.method_1507(config);
                opened = true;
            }
        }
        if (!opened) {
            System.out.println("Mod Menu: no mod has a config screen");
        }
        return true;
    }
}
