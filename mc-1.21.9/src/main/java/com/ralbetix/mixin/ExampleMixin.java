/*
 * Uses Mixin to run the handler below whenever the chosen MinecraftServer method starts.
 */
package com.ralbetix.mixin;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public class ExampleMixin {

    /**
     * HEAD runs the handler before the target's first instruction; "()V" marks a method with no
     * arguments returning void.
     */
    @Inject(at = @At("HEAD"), method = "method_3735()V")
    private void init(CallbackInfo info) {}
}
