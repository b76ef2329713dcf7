/*
 * Intercepts each mouse button event before the game handles it and, while a note is pinned,
 * checks whether a press landed on the note overlay's minimize control. The click position is
 * converted from window pixels to GUI-scaled units and compared with a square computed from the
 * scaled screen size, placed one way when minimized and above the expanded note box otherwise. A
 * hit flips the persisted minimized flag through PlayerNoteStorage and cancels the event so the
 * game never receives that click.
 */
package com.ralbetix.mixin.client;

import com.ralbetix.misc.PinnedNoteManager;
import com.ralbetix.misc.PlayerNoteStorage;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public class MouseMixin {

    @Inject(
            method = "onButton",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onMouseButton(long handle, MouseButtonInfo rawButtonInfo, @MouseButtonInfo.Action int action, CallbackInfo ci) {
        MouseHandler mouse = Minecraft.getInstance().mouseHandler;
        if (action == GLFW.GLFW_PRESS)
        {
            // Scales window pixels to GUI units: with a 1920-pixel-wide window and a GUI width of
            // 480, a press at x 1600 maps to 400.
            double mouseX = mouse.xpos() * Minecraft.getInstance().getWindow().getGuiScaledWidth() / Minecraft.getInstance().getWindow().getScreenWidth();
            double mouseY = mouse.ypos() * Minecraft.getInstance().getWindow().getGuiScaledHeight() / Minecraft.getInstance().getWindow().getScreenHeight();
            if (handleMinimizeClick(mouseX, mouseY)) {
                // Cancelling at HEAD skips the rest of onButton, so the click goes no further.
                ci.cancel();
            }
        }
    }

    @Unique
    private boolean handleMinimizeClick(double mouseX, double mouseY) {
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.player == null) return false;

        if (!PinnedNoteManager.isPinned()) return false;

        if (PlayerNoteStorage.isOverlayMinimized()) {
            // Click on minimized "NOTE" area
            int size = 12;
            int padding = 6;
            int x = client.getWindow().getGuiScaledWidth() - size - padding;
            // On a 480 by 270 GUI this gives a square from x 462 to 474 and y 133 to 145, with
            // inclusive bounds.
            int y = client.getWindow().getGuiScaledHeight() - size - 125;

            if (mouseX >= x && mouseX <= x + size && mouseY >= y && mouseY <= y + size) {
                PlayerNoteStorage.toggleOverlayMinimized();
                return true;
            }
            return false;
        } else {
            // Click on minimize button in expanded view
            String pinnedPlayer = PinnedNoteManager.getPinnedPlayer();
            String note = PlayerNoteStorage.getNote(pinnedPlayer);
            if (note == null || note.isEmpty()) {
                System.out.println("No note");
                return false;
            }

            int maxWidth = 200;
            int padding = 6;
            int lineHeight = 10;
            int buttonSize = 10;
            int buttonPadding = 2;

            int x = client.getWindow().getGuiScaledWidth() - maxWidth - padding;
            List<FormattedCharSequence> wrappedLines = client.font.split(Component.literal(note), maxWidth);
            int headerHeight = lineHeight + 2;
            int noteHeight = wrappedLines.size() * lineHeight;
            int totalHeight = headerHeight + noteHeight + padding * 2;
            // Height follows the wrapped note: three lines give 12 + 30 + 12 = 54, so on a
            // 270-high GUI y is 91.
            int y = client.getWindow().getGuiScaledHeight() - totalHeight - 125;

            int buttonX = x + maxWidth + padding - buttonSize - buttonPadding;
            // With x 274 on a 480-wide GUI the button spans x 468 to 478 and y 87 to 97, 2 units
            // in from x + maxWidth + padding and from y - padding.
            int buttonY = y - padding + buttonPadding;

            if (mouseX >= buttonX && mouseX <= buttonX + buttonSize && mouseY >= buttonY && mouseY <= buttonY + buttonSize) {
                PlayerNoteStorage.toggleOverlayMinimized();
                return true;
            }
        }

        return false;
    }
}
