/*
 * Fabric common entry point that, at mod load, only writes one info line to the "chatcommands"
 * logger.
 */
package net.mivenix;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChatCommands implements ModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger("chatcommands");
	public static String TwitchUsername;


	@Override
	public void onInitialize() {
		LOGGER.info("Hello Fabric world!");
	}
}
