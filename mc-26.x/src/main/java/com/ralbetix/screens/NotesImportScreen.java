/*
 * Lists the .json files in a notes_import folder under the Fabric config directory as buttons;
 * clicking one passes its file name to PlayerNoteStorage.importNotes and returns to the parent
 * screen. Each init call rescans the folder, creating it if missing, and builds the rows from the
 * importFiles list it just filled. The arrow buttons adjust scrollOffset and rebuild by calling
 * clearWidgets and init, which rereads the folder as well.
 */
package com.ralbetix.screens;

import com.ralbetix.misc.PlayerNoteStorage;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class NotesImportScreen extends Screen {
    private final Screen parent;
    /**
     * Refilled by each init call, in whatever order the directory stream returns the files.
     */
    private final List<Path> importFiles = new ArrayList<>();
    private int scrollOffset = 0;
    /**
     * Rows per page; it also places the down arrow level with the last row.
     */
    private final int maxVisible = 6;

    public NotesImportScreen(Screen parent) {
        super(Component.literal("Import Notes"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();

        // Clearing first stops rows from doubling when init runs again after a scroll click.
        importFiles.clear();

        Path importDir = FabricLoader.getInstance().getConfigDir().resolve("notes_import");
        try {
            if (Files.exists(importDir)) {
                // The glob keeps only names ending in .json, and try-with-resources closes the
                // stream.
                try (DirectoryStream<Path> stream = Files.newDirectoryStream(importDir, "*.json")) {
                    for (Path file : stream) {
                        importFiles.add(file);
                    }
                }
            } else {
                // A missing folder is created so files can be dropped in later; the list stays
                // empty and no file rows are built.
                Files.createDirectories(importDir);
            }
        } catch (IOException e) {
            // An I/O failure is only printed; the screen still builds from whatever files were
            // collected, possibly none.
            e.printStackTrace();
        }

        int centerX = this.width / 2;
        int yStart = 40;
        int spacing = 25;


        int endIndex = Math.min(scrollOffset + maxVisible, importFiles.size());
        for (int i = scrollOffset; i < endIndex; i++) {
            Path file = importFiles.get(i);
            int y = yStart + (i - scrollOffset) * spacing;

            this.addRenderableWidget(
                    Button.builder(
                            Component.literal(file.getFileName().toString()),
                            button -> {
                                // Passes the bare file name, not the full path found by the scan.
                                PlayerNoteStorage.importNotes(file.getFileName().toString());
                                minecraft.setScreen(parent);
                            }
                    ).bounds(centerX - 100, y, 200, 20).build()
            );
        }

        if (importFiles.size() > maxVisible) {
            this.addRenderableWidget(Button.builder(Component.literal("↑"), b -> {
                scrollOffset = Math.max(scrollOffset - 1, 0);
                clearWidgets();
                init();
            }).bounds(centerX + 110, yStart, 20, 20).build());

            this.addRenderableWidget(Button.builder(Component.literal("↓"), b -> {
                // The cap keeps the last page full: with 10 files the offset stops at 4, showing
                // files 5 to 10.
                scrollOffset = Math.min(scrollOffset + 1, importFiles.size() - maxVisible);
                clearWidgets();
                init();
            }).bounds(centerX + 110, yStart + (maxVisible - 1) * spacing, 20, 20).build());
        }

        this.addRenderableWidget(
                Button.builder(Component.literal("Back"), b -> {
                    minecraft.setScreen(parent);
                }).bounds(centerX - 50, this.height - 30, 100, 20).build()
        );
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        super.extractRenderState(context, mouseX, mouseY, delta);

        context.centeredText(font, Component.literal("Import Notes").withStyle(ChatFormatting.YELLOW), width / 2, 10, 0xFFFFFFFF);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
