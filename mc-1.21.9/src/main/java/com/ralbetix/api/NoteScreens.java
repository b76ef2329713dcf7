package com.ralbetix.api;

import com.ralbetix.NotesConfigScreen;
import com.ralbetix.NotesHistoryScreen;
import com.ralbetix.NotesImportScreen;
import com.ralbetix.PlayerNotesScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class NoteScreens
{
    public static void openNotesScreen(class_310 mc)
    {
        mc.method_1507(new PlayerNotesScreen());
    }

    /**
     * Unlike the other openers this takes no client; the history builder receives the parent
     * screen and player name, and the screen is shown through class_310.method_1551().
     */
    public static void openHistoryScreen(class_437 parent, String playerName)
    {
        class_310.method_1551().method_1507(NotesHistoryScreen.buildHistoryScreen(parent, playerName));
    }

    public static void openImportScreen(class_310 mc, class_437 parent)
    {
        mc.method_1507(new NotesImportScreen(parent));
    }

    public static void openConfigScreen(class_437 parent, class_310 mc)
    {
        mc.method_1507(NotesConfigScreen.build(parent));
    }

    /**
     * Setting a null screen closes whatever screen is open and returns to gameplay.
     */
    public static void closeScreen(class_310 mc)
    {
        mc.method_1507(null);
    }
}
