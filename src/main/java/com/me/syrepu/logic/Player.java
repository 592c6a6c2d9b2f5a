package com.me.syrepu.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;

import java.io.IOException;
import java.io.StringWriter;

/**
 * The player's score, level, hint count and version ("free", or "srpPaid" once bought), kept in a
 * local file of Base64 text wrapping the XML, as WordsGame keeps the puzzles.
 */
public class Player {
	private int score;
	private int level;
	private int hintclick;
	private String version;

	public Player(int score, int level, int hintclick, String version) {
		this.score = score;
		this.level = level;
		this.hintclick = hintclick;
		this.version = version;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getHintclick() {
		return hintclick;
	}
	public void setHintclick(int hintclick) {
		this.hintclick = hintclick;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Relative to the local storage root, beside the puzzles.dat that SyrepuMain keeps.
	 */
	private static FileHandle playerFile() {
		return Gdx.files.local("player.dat");
	}

	/**
	 * Overwrites the whole file, since append is false; the element names must match those
	 * loadPlayer reads back.
	 */
	public static void savePlayer(Player player) throws IOException {
		StringWriter writer = new StringWriter();
		XmlWriter xml = new XmlWriter(writer);
		xml.element("player")
		    .element("score").text(player.getScore()).pop()
		    .element("level").text(player.getLevel()).pop()
		    .element("hintclick").text(player.getHintclick()).pop()
		    .element("version").text(player.getVersion()).pop()
		    .pop();
		// The file holds Base64 of the XML text, so loadPlayer must decode before it parses.
		playerFile().writeString(Base64Coder.encodeString(writer.toString()), false);
	}

	/**
	 * The stored player, or a new one at level 1 with score 0 on the free version when none is
	 * stored.
	 */
	public static Player loadPlayer() {
		FileHandle file = playerFile();
		// Only a missing file gives a new player; a parse error or a missing element in a present
		// file is not caught here and reaches the caller.
		if (!file.exists()) {
			return new Player(0, 1, 0, "free");
		}
		XmlReader.Element xml = new XmlReader().parse(Base64Coder.decodeString(file.readString()));
		// Child names must match those written by savePlayer.
		return new Player(xml.getInt("score"), xml.getInt("level"), xml.getInt("hintclick"), xml.get("version"));
	}
}
