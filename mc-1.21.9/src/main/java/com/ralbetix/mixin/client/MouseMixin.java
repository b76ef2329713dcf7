/*
 * Mixin on class_312 that sees left-button presses before the game handles them and, when a note
 * is pinned, checks whether the click landed on the pinned-note overlay's minimize or restore
 * button. The click is scaled from window to GUI coordinates, then handleMinimizeClick rebuilds
 * the button rectangle from fixed sizes and the screen size. On a hit it flips PlayerNoteStorage's
 * minimized flag and the injection cancels the original handler.
 */
package com.ralbetix.mixin.client;

import com.ralbetix.PinnedNoteManager;
import com.ralbetix.PlayerNoteStorage;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11910;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_5481;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public class MouseMixin
{
    /**
     * Injected at HEAD with cancellable set, so ci.cancel() skips the entire original method for
     * that press.
     */
    @Inject(method = "method_1601(JLnet/minecraft/class_11910;I)V", at = @At("HEAD"), cancellable = true)
    private void onMouseButton(long window, class_11910 input, int action, CallbackInfo ci)
    {
        // Only a press of the left button is considered.
        if(input.comp_4801() == GLFW.GLFW_MOUSE_BUTTON_LEFT && action == GLFW.GLFW_PRESS)
        {
            class_312 mouse = (class_312)(Object) this;
            // Convert window pixel coordinates to scaled GUI coordinates
            double mouseX = mouse.method_1603() * class_310.method_1551().method_22683().method_4486() / class_310.method_1551().method_22683().method_4480();
            double mouseY = mouse.method_1604() * class_310.method_1551().method_22683().method_4502() / class_310.method_1551().method_22683().method_4507();

            if(handleMinimizeClick(mouseX, mouseY))
            {
                ci.cancel();
            }
        }
    }

    @Unique
    private boolean handleMinimizeClick(double mouseX, double mouseY)
    {
        class_310 mc = class_310.method_1551();

        // With no client, no player or no pin, the method returns false and the original handler
        // runs as usual.
        if(mc == null || mc.field_1724 == null)
        {
            return false;
        }

        if(!PinnedNoteManager.isPinned())
        {
            return false;
        }

        if(PlayerNoteStorage.isOverlayMinimized())
        {
            // Minimized box: 12 by 12, 6 in from the right and 125 above the bottom; at a scaled
            // 480x270 it spans x 462 to 474 and y 133 to 145, both ends inclusive.
            int size = 12;
            int padding = 6;
            int x = mc.method_22683().method_4486() - size - padding;
            int y = mc.method_22683().method_4502() - size - 125;

            if(mouseX >= x && mouseX <= x + size && mouseY >= y && mouseY <= y + size)
            {
                PlayerNoteStorage.toggleOverlayMinimized();
                return true;
            }
        }
        else
        {
            String pinnedPlayer = PinnedNoteManager.getPinnedPlayer();
            String note = PlayerNoteStorage.getNote(pinnedPlayer);

            // With no note text, false is returned after a line is printed to standard output, and
            // no button is tested.
            if(note == null || note.isEmpty())
            {
                System.out.println("No note");
                return false;
            }

            {
                int maxWidth = 200;
                int padding = 6;
                int lineHeight = 10;
                int buttonSize = 10;
                int buttonPadding = 2;

                int x = mc.method_22683().method_4486() - maxWidth - padding;

                // The note is wrapped to 200 pixels with the client's text renderer; only the
                // number of lines is used, to size the box.
                List<class_5481> wrappedLines = mc.field_1772.method_1728(class_2561.method_43470(note), maxWidth);

                int headerHeight = lineHeight + 2;
                int noteHeight = wrappedLines.size() * lineHeight;
                int totalHeight = headerHeight + noteHeight + padding * 2;

                // Example: 3 wrapped lines give 12 + 30 + 12 = 54 total height, so y is the screen
                // height minus 179.
                int y = mc.method_22683().method_4502() - totalHeight - 125;

                // Since x is the width minus 206, buttonX = width - 206 + 194 = width - 12, and
                // buttonY sits 4 above y.
                int buttonX = x + maxWidth + padding - buttonSize - buttonPadding;
                int buttonY = y - padding + buttonPadding;

                if(mouseX >= buttonX && mouseX <= buttonX + buttonSize && mouseY >= buttonY && mouseY <= buttonY + buttonSize)
                {
                    PlayerNoteStorage.toggleOverlayMinimized();
                    return true;
                }
            }
        }

        return false;
    }
}
