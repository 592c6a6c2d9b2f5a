package com.me.syrepu;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.me.syrepu.logic.Player;
import com.me.syrepu.logic.WordsGame;
import com.me.syrepu.screens.LoadingScreen;

import java.io.IOException;

/**
 * The game: holds the player, the stored puzzle file, the shared assets and the platform's links,
 * and starts on the loading screen.
 */
public class SyrepuMain extends Game {
	public FileHandle file;
	public Player p;
	public AssetManager assets;
	public LinkInterface link;
	private FbInterface fbInterface;

	public SyrepuMain(FbInterface fbInterface, LinkInterface link) {
		this.fbInterface = fbInterface;
		this.link = link;
	}

	@Override
	public void create() {
		p = Player.loadPlayer();
		// The puzzle file is built only when absent, so an existing file is kept whatever the
		// version; on a first start the stored version picks the full or the free set.
		file = Gdx.files.local("puzzles.dat");
		if (!file.exists()) {
			try {
				if (p.getVersion().equals("srpPaid")) {
					WordsGame.initFullWords(file);
				} else {
					WordsGame.initWords(file);
				}
			} catch (IOException e) {
				// A failed build is only printed, and the loading screen still starts.
				e.printStackTrace();
			}
		}
		setScreen(new LoadingScreen(fbInterface, this));
	}
}
