/*
 * Fabric pre-launch entry point that runs only on the client; before the game starts it writes two
 * info lines to a logger named "Note API" and does nothing else.
 */
package com.ralbetix.api;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class APIEntry implements PreLaunchEntrypoint
{
    Logger LOGGER = LoggerFactory.getLogger("Note API");

    @Override
    public void onPreLaunch()
    {
        LOGGER.info("Note API initialised ");
        LOGGER.info("You can use this API to access features from the mod Note This!");
    }
}
