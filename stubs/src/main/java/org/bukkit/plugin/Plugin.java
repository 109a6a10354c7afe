// Stand-in for the server's API: a plug-in as the host sees it.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
	File getDataFolder();

	void onEnable();

	void onDisable();
}
