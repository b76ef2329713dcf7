package com.ralbetix;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_5481;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class NotesToSelfClient implements ClientModInitializer {
	private static class_304 openNotesKey;
	private static final Logger LOGGER = LoggerFactory.getLogger("Note This");
	private static int pinMessageTick = 0;
	private static final class_310 client = class_310.method_1551();

	// Animation variables
	private static long animationStartTime = -1;
	private static final long ANIMATION_DURATION = 200; // milliseconds
	private static boolean wasMinimized = false;

	@Override
	public void onInitializeClient() {
		// Register keybinding
		openNotesKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.ntf.open_notes",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_N,
				class_304.class_11900.field_62556
		));

		// Load saved notes
		PlayerNoteStorage.loadNotes();
		LOGGER.info("Note This, loaded!");

		// Register command
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> NotesCommand.register(dispatcher));

		// Register HUD overlay
		HudRenderCallback.EVENT.register(NotesToSelfClient::renderOverlay);

		// Register tick listener for keybinding
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Drains every queued press so several presses within one tick open the screen once
			// each tick, not on later ticks.
			while (openNotesKey.method_1436()) {
				// Screen is only opened while a world is loaded; presses on the title screen are
				// consumed and dropped.
				if (client.field_1687 != null) {
					client.method_1507(new PlayerNotesScreen());
				}
			}
		});
	}

	// Corner restore button (bottom right, above hotbar)
	private static void drawRestoreButton(class_332 context) {
		int size = 12;
		int padding = 6;
		int x = context.method_51421() - size - padding;
		// Same 125 pixel offset as the note box, so the restore button sits where the minimized
		// box would be.
		int hotbarHeight = 125;
		int y = context.method_51443() - size - hotbarHeight;

		// Hover logic
		double mouseX = client.field_1729.method_1603() * client.method_22683().method_4486() / client.method_22683().method_4480();
		double mouseY = client.field_1729.method_1604() * client.method_22683().method_4502() / client.method_22683().method_4507();
		boolean hover = mouseX >= x && mouseX <= x + size && mouseY >= y && mouseY <= y + size;

		// Button colours
		int bg = (hover ? 170 : 136) << 24 | 0x333333;
		int fg = 0xFFFFFFFF;

		// Draw background
		context.method_25294(x, y, x + size, y + size, bg);

		// Draw restore icon (simple plus sign)
		int midX = x + size / 2;
		int midY = y + size / 2;
		context.method_25294(midX - 3, midY, midX + 3, midY + 1, fg); // horizontal line
		context.method_25294(midX, midY - 3, midX + 1, midY + 3, fg); // vertical line
	}

	public static void renderOverlay(class_332 context, class_9779 tickCounter) {
		if (client == null || client.field_1690.field_1842 || client.field_1724 == null) {
			return;
		}

		if (!PinnedNoteManager.isPinned()) {
			return;
		}

		String pinnedPlayer = PinnedNoteManager.getPinnedPlayer();
		String note = PlayerNoteStorage.getNote(pinnedPlayer);

		if (note == null || note.isEmpty()) {
			return;
		}

		// --- Animation Logic ---
		boolean isMinimized = PlayerNoteStorage.isOverlayMinimized();

		// Handle state changes and animation triggering
		if (isMinimized != wasMinimized) {
			// Any change of the minimized flag restarts the animation from zero, even
			// mid-animation.
			animationStartTime = System.currentTimeMillis();
			wasMinimized = isMinimized;
		}

		float animProgress = 1.0f;
		// A start time of -1 means idle; the real clock is always positive, so the check is only
		// false when idle.
		if (animationStartTime > 0) {
			long elapsed = System.currentTimeMillis() - animationStartTime;
			if (elapsed < ANIMATION_DURATION) {
				// For example 100 ms into a 200 ms animation gives 0.5, reversed to 0.5 when
				// minimizing.
				animProgress = (float) elapsed / ANIMATION_DURATION;
				if (isMinimized) {
					animProgress = 1.0f - animProgress; // Reverse for minimizing
				}
			} else {
				// Resetting to -1 stops the clock reads until the next state change.
				animationStartTime = -1; // Stop animating
				animProgress = isMinimized ? 0.0f : 1.0f;
			}
		} else {
			// Set final state if animation is not running
			animProgress = isMinimized ? 0.0f : 1.0f;
		}

		// If fully minimized and animation is over, only render the button
		if (animProgress <= 0.0f) {
			drawRestoreButton(context);
			return;
		}

		// --- Rendering Logic with Animation ---
		int maxWidth = 200;
		int padding = 6;
		int lineHeight = 10;
		int buttonSize = 10;
		int buttonPadding = 2;

		int x = context.method_51421() - maxWidth - padding;
		// Wraps the note to 200 pixels; the line count drives the box height, so longer notes grow
		// upward from the fixed bottom offset.
		List<class_5481> wrappedLines = client.field_1772.method_1728(class_2561.method_43470(note), maxWidth);
		int headerHeight = lineHeight + 2;
		int noteHeight = wrappedLines.size() * lineHeight;
		// For a three-line note: 12 header + 30 text + 12 padding = 54 pixels.
		int totalHeight = headerHeight + noteHeight + (padding * 2);

		// The 125 pixel offset keeps the box above the hotbar.
		int baseY = context.method_51443() - totalHeight - 125;
		// Apply animation offset
		// Slides the box down by its full height at progress 0 and to its resting place at 1.
		int y = baseY + (int)(totalHeight * (1.0f - animProgress));

		// Semi-transparent background box, alpha fades in/out
		int baseAlpha = 85; // about 33% opacity
		// Scales the 85 alpha by progress, so the background fades along with the slide.
		int alpha = (int)(baseAlpha * animProgress);
		int bgColor = (alpha << 24) | 0x000000;
		// The box bottom subtracts padding because totalHeight already includes padding on both
		// sides.
		context.method_25294(x - padding, y - padding, x + maxWidth + padding, y + totalHeight - padding, bgColor);

		// Minimize button - position it in the top-right corner
		int buttonX = x + maxWidth + padding - buttonSize - buttonPadding;
		int buttonY = y - padding + buttonPadding;

		// Hover state and button drawing with animation alpha
		int buttonBgColor = (int)(136.0f * animProgress) << 24 | 0x333333;
		int buttonHoverColor = (int)(170.0f * animProgress) << 24 | 0x555555;

		// Check if mouse is hovering over button
		double mouseX = client.field_1729.method_1603() * client.method_22683().method_4486() / client.method_22683().method_4480();
		double mouseY = client.field_1729.method_1604() * client.method_22683().method_4502() / client.method_22683().method_4507();
		boolean isHovering = (mouseX >= buttonX && mouseX <= buttonX + buttonSize &&
				mouseY >= buttonY && mouseY <= buttonY + buttonSize);

		// Draw button background
		context.method_25294(buttonX, buttonY, buttonX + buttonSize, buttonY + buttonSize,
				isHovering ? buttonHoverColor : buttonBgColor);

		// Draw minimize line
		int lineY = buttonY + buttonSize / 2;
		// Alpha 0 makes the text invisible, so colours scale with progress rather than skipping
		// draws.
		int lineColor = (int)(255 * animProgress) << 24 | 0xFFFFFF;
		context.method_25294(buttonX + 2, lineY, buttonX + buttonSize - 2, lineY + 1, lineColor);

		// Rendering text elements with animation alpha
		int textAlpha = (int)(255 * animProgress);
		int headerColor = (textAlpha << 24) | 0xFFD700; // Gold color
		int noteColor = (textAlpha << 24) | 0xFFFFFF; // White color

		// Draw pinned player name
		context.method_27535(client.field_1772, class_2561.method_43470("📌 " + pinnedPlayer + ": "), x, y, headerColor);

		// Draw wrapped note lines
		int currentY = y + headerHeight;
		for (class_5481 line : wrappedLines) {
			context.method_51430(client.field_1772, line, x, currentY, noteColor, true);
			currentY += lineHeight;
		}
	}
}
