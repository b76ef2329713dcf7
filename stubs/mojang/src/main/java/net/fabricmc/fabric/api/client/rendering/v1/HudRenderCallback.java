// Stand-in for Fabric API's HudRenderCallback: called on each frame the HUD draws.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;

@FunctionalInterface
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>(listeners -> (context, tickCounter) ->
            listeners.forEach(l -> l.onHudRender(context, tickCounter)));

    void onHudRender(GuiGraphicsExtractor context, DeltaTracker tickCounter);
}
