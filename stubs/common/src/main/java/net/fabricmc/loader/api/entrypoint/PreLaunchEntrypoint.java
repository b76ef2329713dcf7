// Stand-in for Fabric Loader's PreLaunchEntrypoint: the "preLaunch" entry point, run before the game.
package net.fabricmc.loader.api.entrypoint;

@FunctionalInterface
public interface PreLaunchEntrypoint {
    void onPreLaunch();
}
