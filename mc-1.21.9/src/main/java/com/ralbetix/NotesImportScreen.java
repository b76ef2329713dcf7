/*
 * Lists the .json files in the config directory's notes_import folder as buttons, six at a time,
 * and imports the chosen one through PlayerNoteStorage.importNotes before returning to the parent
 * screen. method_25426 rescans the folder on every call, including after each scroll, so the list
 * follows files added or removed while the screen is open. If the folder does not exist it is
 * created and the list stays empty on that pass.
 */
package com.ralbetix;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class NotesImportScreen extends class_437 {

    private final class_437 parent;
    private final List<Path> importFiles = new ArrayList<>();
    private int scrollOffset = 0;
    private final int maxVisible = 6;

    public NotesImportScreen(class_437 parent) {
        super(class_2561.method_43470("Import Notes"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Clearing first keeps a rescan from listing files twice.
        importFiles.clear();
        Path importDir = FabricLoader.getInstance().getConfigDir().resolve("notes_import");

        try {
            if (Files.exists(importDir)) {
                // Only names matching *.json are taken; directory-stream order is not specified,
                // so button order follows what the file system returns.
                try (var stream = Files.newDirectoryStream(importDir, "*.json")) {
                    for (Path file : stream) {
                        importFiles.add(file);
                    }
                }
            } else {
                Files.createDirectories(importDir);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        int centerX = this.field_22789 / 2;
        int yStart = 40;
        int spacing = 25;

        // Visible file buttons
        int endIndex = Math.min(scrollOffset + maxVisible, importFiles.size());
        for (int i = scrollOffset; i < endIndex; i++) {
            Path file = importFiles.get(i);
            // With spacing 25 the six rows sit at y 40, 65, 90, 115, 140 and 165.
            int y = yStart + (i - scrollOffset) * spacing;

            this.method_37063(class_4185.method_46430(class_2561.method_43470(file.getFileName().toString()), b -> {
                // importNotes receives only the file name, not the notes_import path.
                PlayerNoteStorage.importNotes(file.getFileName().toString());
                field_22787.method_1507(parent);
            }).method_46434(centerX - 100, y, 200, 20).method_46431());
        }

        // Scroll buttons
        if (importFiles.size() > maxVisible) {
            this.method_37063(class_4185.method_46430(class_2561.method_43470("↑"), b -> {
                scrollOffset = Math.max(scrollOffset - 1, 0);
                this.method_37067();
                this.method_25426();
            }).method_46434(centerX + 110, yStart, 20, 20).method_46431());

            this.method_37063(class_4185.method_46430(class_2561.method_43470("↓"), b -> {
                // e.g. 8 files cap the offset at 2, showing the third to eighth files.
                scrollOffset = Math.min(scrollOffset + 1, importFiles.size() - maxVisible);
                this.method_37067();
                this.method_25426();
            }).method_46434(centerX + 110, yStart + (maxVisible - 1) * spacing, 20, 20).method_46431());
        }

        // Back button
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> field_22787.method_1507(parent))
                .method_46434(centerX - 50, this.field_22790 - 30, 100, 20).method_46431());
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793,
                class_2561.method_43470("Import Notes").method_27692(class_124.field_1054),
                this.field_22789 / 2, 10, 0xFFFFFFFF);
    }
}
