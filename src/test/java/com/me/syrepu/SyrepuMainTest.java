/*
 * Follows one full start and restart of the game. A fresh start shows the loading screen and then
 * the menu without binding a deleted shader program. It gives a free player at level 1 and a
 * puzzle file of 30. A second game started on the files the first one left reads back the score
 * and level set before the pause.
 */
package com.me.syrepu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.me.syrepu.screens.LoadingScreen;
import com.me.syrepu.screens.MainGmae;
import com.me.syrepu.screens.MainMenu;

import org.junit.After;
import org.junit.Test;

public class SyrepuMainTest {
	private static final LinkInterface NO_LINK = new LinkInterface() {
		public void openURL(String url) {
		}

		public void openPurchase() {
		}
	};

	@After
	public void cleanUp() {
		HeadlessGame.deleteStoredFiles();
	}

	@Test
	public void startsOnLoadingThenMenuAndNextStartReadsThePausedPlayer() throws Exception {
		// Both interfaces do nothing here; only screens and stored state are checked.
		HeadlessGame first = HeadlessGame.start(score -> { }, NO_LINK);
		assertTrue(first.firstScreen instanceof LoadingScreen);
		assertTrue(first.game.getScreen() instanceof MainMenu);
		assertFalse(first.usedDeletedProgram);
		assertEquals(1, first.game.p.getLevel());
		assertEquals("free", first.game.p.getVersion());
		assertEquals(30, first.call(() -> com.me.syrepu.logic.WordsGame.phrasesCount(first.game.file)).intValue());

		first.press("playb");
		assertTrue(first.game.getScreen() instanceof MainGmae);
		// Runs on the game thread, so the pause sees the values set just before it.
		first.run(() -> {
			first.game.p.setScore(140);
			first.game.p.setLevel(3);
			first.game.pause();
		});
		first.exit();

		// Built with new rather than start, so the stored files survive and this game loads what
		// the first one left.
		HeadlessGame next = new HeadlessGame(score -> { }, NO_LINK);
		next.waitForScreen(MainMenu.class);
		assertEquals(140, next.game.p.getScore());
		assertEquals(3, next.game.p.getLevel());
		next.exit();
	}
}
