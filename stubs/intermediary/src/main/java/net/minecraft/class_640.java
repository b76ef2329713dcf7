// Stand-in for Minecraft's multiplayer PlayerInfo (intermediary class_640): an online player's
// profile and skin.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;

    public class_640(GameProfile profile) {
        this.profile = profile;
    }

    /** getProfile */
    public GameProfile method_2966() {
        return profile;
    }

    /** getSkin */
    public class_8685 method_52810() {
        return new class_8685(profile.name());
    }
}
