/*
 * Draws the pinned player's note as a HUD box near the bottom-right corner, with a header, the
 * note wrapped to 200 pixels and a small minus button; when minimized it draws only a small plus
 * button instead. render delegates to renderOverlay, which reads the pin from PinnedNoteManager
 * and the note and minimized flag from PlayerNoteStorage on every frame. A change in the flag
 * starts a 200 ms slide and fade, tracked across frames in the static wasMinimized and
 * animationStartTime fields. Both buttons are only drawn with hover colours taken from the mouse
 * position; no clicks are handled in this class.
 */
package com.ralbetix.screens;

import com.ralbetix.misc.PinnedNoteManager;
import com.ralbetix.misc.PlayerNoteStorage;

import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class PinnedHudOverlay {

    /**
     * Flag value from the previous frame, compared against the current one to detect a toggle.
     */
    private static boolean wasMinimized = false;
    /**
     * Millisecond start of the running animation, or -1 when none is running.
     */
    private static long animationStartTime = -1;
    private static final long ANIMATION_DURATION = 200;

    public static void render(GuiGraphicsExtractor context, DeltaTracker deltaTracker, Minecraft client) {
        renderOverlay(context, deltaTracker, client);
    }

    private static void drawRestoreButton(GuiGraphicsExtractor context, Minecraft client) {
        int size = 12;
        int padding = 6;
        int x = context.guiWidth() - size - padding;
        // Uses the same 125-pixel lift from the bottom edge as the full box, so the button appears
        // near where the box was.
        int y = context.guiHeight() - size - 125;

        // Converts raw window coordinates to GUI-scaled units to compare with the bounds: x 1000
        // on a 1920-wide window scaled to 480 gives 250.
        double mouseX = client.mouseHandler.xpos() * client.getWindow().getGuiScaledWidth() / client.getWindow().getScreenWidth();
        double mouseY = client.mouseHandler.ypos() * client.getWindow().getGuiScaledHeight() / client.getWindow().getScreenHeight();

        boolean hover = mouseX >= x && mouseX <= x + size && mouseY >= y && mouseY <= y + size;

        // Alpha 0xAA when hovered, 0x88 otherwise, over dark grey.
        int bg = (hover ? 0xAA : 0x88) << 24 | 0x333333;
        int fg = 0xFFFFFFFF;

        context.fill(x, y, x + size, y + size, bg);

        // Draw the plus sign
        int midX = x + size / 2;
        int midY = y + size / 2;

        // A 6-by-1 bar and, below, a 1-by-6 bar through the centre form the plus.
        context.fill(midX - 3, midY, midX + 3, midY + 1, fg);

        context.fill(midX, midY - 3, midX + 1, midY + 3, fg);
    }

    private static void renderOverlay(GuiGraphicsExtractor context, DeltaTracker tickCounter, Minecraft client) {
        if (client == null || client.options.hideGui || client.player == null) return;

        if (!PinnedNoteManager.isPinned()) return;

        String pinnedPlayer = PinnedNoteManager.getPinnedPlayer();
        String note = PlayerNoteStorage.getNote(pinnedPlayer);

        if (note == null || note.isEmpty()) return;

        boolean isMinimized = PlayerNoteStorage.isOverlayMinimized();

        // Records the start of a new animation; this also fires on the first frame if the flag
        // starts true, since wasMinimized starts false.
        if (isMinimized != wasMinimized) {
            animationStartTime = System.currentTimeMillis();
            wasMinimized = isMinimized;
        }

        float animProgress = 1.0f;
        if (animationStartTime > 0) {
            long elapsed = System.currentTimeMillis() - animationStartTime;
            if (elapsed < ANIMATION_DURATION) {
                // Progress runs from 0 to 1 over the duration and is inverted when minimizing: 50
                // ms in gives 0.25 when expanding and 0.75 when minimizing.
                animProgress = (float) elapsed / ANIMATION_DURATION;
                if (isMinimized) {
                    animProgress = 1.0f - animProgress;
                }
            } else {
                // Once the duration has passed, the animation ends and progress snaps to the final
                // state.
                animationStartTime = -1;
                animProgress = isMinimized ? 0.0f : 1.0f;
            }
        } else {
            animProgress = isMinimized ? 0.0f : 1.0f;
        }

        // At zero progress the box is fully hidden and only the restore button is drawn.
        if (animProgress <= 0.0f) {
            drawRestoreButton(context, client);
            return;
        }

        int maxWidth = 200;
        int padding = 6;
        int lineHeight = 10;
        int buttonSize = 10;
        int buttonPadding = 2;


        int x = context.guiWidth() - maxWidth - padding;


        List<FormattedCharSequence> wrappedLines = client.font.split(
                Component.literal(note),
                maxWidth
        );

        int headerHeight = lineHeight + 2;
        int noteHeight = wrappedLines.size() * lineHeight;
        // Header, wrapped lines and padding on both sides: a note wrapping to 3 lines gives 12 +
        // 30 + 12 = 54.
        int totalHeight = headerHeight + noteHeight + (padding * 2);

        int baseY = context.guiHeight() - totalHeight - 125;
        // Slides down by the hidden share of its height: at progress 0.5 and height 54, the box is
        // 27 pixels below baseY.
        int y = baseY + (int)((1.0f - animProgress) * totalHeight);

        // Draw the background
        int baseAlpha = 0x55;
        // Background alpha fades with progress, from 0x55 fully shown to about half of that
        // midway.
        int alpha = (int)(baseAlpha * animProgress);
        int bgColor = (alpha << 24) | 0x000000;
        // The fill runs from y - padding to y + totalHeight - padding because totalHeight already
        // includes both paddings.
        context.fill(x - padding, y - padding, x + maxWidth + padding, y + totalHeight - padding, bgColor);


        // Puts the button 2 pixels inside the background's top-right corner.
        int buttonX = x + maxWidth + padding - buttonSize - buttonPadding;
        int buttonY = y - padding + buttonPadding;


        // Button alphas scale with progress as well, so the button fades together with the box.
        int buttonBgColor = (int)(0x88 * animProgress) << 24 | 0x333333;
        int buttonHoverColor = (int)(0xAA * animProgress) << 24 | 0x555555;


        double mouseX = client.mouseHandler.xpos() * client.getWindow().getGuiScaledWidth() / client.getWindow().getScreenWidth();
        double mouseY = client.mouseHandler.ypos() * client.getWindow().getGuiScaledHeight() / client.getWindow().getScreenHeight();

        boolean isHovering = mouseX >= buttonX && mouseX <= buttonX + buttonSize &&
                mouseY >= buttonY && mouseY <= buttonY + buttonSize;


        context.fill(buttonX, buttonY, buttonX + buttonSize, buttonY + buttonSize,
                isHovering ? buttonHoverColor : buttonBgColor);


        // One horizontal line across the button's middle forms the minus sign.
        int lineY = buttonY + buttonSize / 2;
        int lineColor = (int)(0xFF * animProgress) << 24 | 0xFFFFFF;
        context.fill(buttonX + 2, lineY, buttonX + buttonSize - 2, lineY + 1, lineColor);


        int textAlpha = (int)(0xFF * animProgress);
        // Header text is gold and note text white, both with the faded alpha.
        int headerColor = textAlpha << 24 | 0xFFD700;
        int noteColor = textAlpha << 24 | 0xFFFFFF;


        context.text(client.font, Component.literal("📌 " + pinnedPlayer + ": "),
                x, y, headerColor);


        // Note lines start below the header and advance 10 pixels each.
        int currentY = y + headerHeight;
        for (var line : wrappedLines) {
            context.text(client.font, line, x, currentY, noteColor, true);
            currentY += lineHeight;
        }
    }
}
