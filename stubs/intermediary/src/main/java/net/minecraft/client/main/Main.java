// Stand-in for Minecraft's client Main: creates the client, runs the "client" entry points, then
// reads the console until "quit".
package net.minecraft.client.main;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import standin.Console;

public class Main {
    public static void main(String[] args) {
        class_310 minecraft = new class_310();
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        System.out.println("Title screen (type quit to leave)");
        Console.run(minecraft);
    }
}
