package com.me.syrepu.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.me.syrepu.SyrepuMain;

/**
 * Starts the game in a portrait desktop window, as on the phone.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Syrepu");
		// Portrait, 480 wide by 800 high, the size the headless tests also start with.
		config.setWindowedMode(480, 800);
		// One object serves as both the Facebook side and the link side.
		PlatformStandIn platform = new PlatformStandIn();
		new Lwjgl3Application(new SyrepuMain(platform, platform), config);
	}
}
