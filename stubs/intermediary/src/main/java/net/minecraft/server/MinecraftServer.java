// Stand-in for Minecraft's MinecraftServer: only the method mc-1.21.9's ExampleMixin targets (method_3735,
// loadWorld); the client never loads this class.
package net.minecraft.server;

public class MinecraftServer {
    public void method_3735() {
    }
}
