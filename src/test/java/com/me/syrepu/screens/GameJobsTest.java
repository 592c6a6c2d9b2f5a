/*
 * Plays every job of the game through HeadlessGame: menus and back in both orientations, the
 * website link, typing into blanks, scoring and level-ups, hints, time-outs, the end of the
 * puzzles and sharing. The platform interfaces append to two lists, so tests can assert exactly
 * what reached the platform. Screen fields are read, and the round's clock is set, by reflection
 * on the game thread. Each test starts with no stored files and deletes them after the game has
 * exited.
 */
package com.me.syrepu.screens;

import static com.me.syrepu.HeadlessGame.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Timer;
import com.me.syrepu.HeadlessGame;
import com.me.syrepu.LinkInterface;
import com.me.syrepu.extra.TextField;
import com.me.syrepu.logic.WordsGame;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each job of the game, run through SyrepuMain and its real screens, pressing their own buttons
 * and keys.
 */
public class GameJobsTest {
	/**
	 * Every score passed to shareScore, in order.
	 */
	private final List<String> shared = new ArrayList<String>();
	/**
	 * Each opened address, plus "purchase" for each openPurchase call, so one list shows both
	 * kinds in order.
	 */
	private final List<String> opened = new ArrayList<String>();
	private HeadlessGame g;

	@Before
	public void start() throws Exception {
		g = HeadlessGame.start(shared::add, new LinkInterface() {
			public void openURL(String url) {
				opened.add(url);
			}

			public void openPurchase() {
				opened.add("purchase");
			}
		});
	}

	@After
	public void end() throws Exception {
		g.exit();
		// Deleted only after exit, so nothing written while the game shuts down is left for the
		// next test.
		HeadlessGame.deleteStoredFiles();
	}

	private Screen screen() {
		return g.game.getScreen();
	}

	private String text(String label) throws Exception {
		// Labels are read on the game thread, since render can change them.
		return g.call(() -> ((Label) field(screen(), label)).getText().toString());
	}

	private List<TextField> blanks(String word) throws Exception {
		// Returns the screen's own list; reading the blanks' text goes through call, as letters
		// does.
		return field(screen(), word);
	}

	private String letters() throws Exception {
		return g.call(() -> {
			String s = "";
			for (String word : new String[] { "word1", "word2" }) {
				for (TextField blank : blanks(word)) {
					// An empty blank shows as "_", so "hot___" means three letters and then three
					// empty blanks, word1 followed by word2.
					s += blank.getText().isEmpty() ? "_" : blank.getText();
				}
			}
			return s;
		});
	}

	private void set(String name, Object value) throws Exception {
		g.run(() -> {
			try {
				// Looks only on MainGmae itself, so it works only while that class is the current
				// screen.
				java.lang.reflect.Field f = MainGmae.class.getDeclaredField(name);
				f.setAccessible(true);
				f.set(screen(), value);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	/** Opens the keyboard on the first blank, types the answer and presses ENTER. */
	private void answer(String letters) throws Exception {
		// Pressing the first blank brings up the on-screen keyboard, the letters fill the blanks
		// in order, and ENTER submits.
		g.press(blanks("word1").get(0));
		g.type(letters);
		g.key(Keys.ENTER);
	}

	private boolean says(String dialog, String text) throws Exception {
		return g.call(() -> {
			// Searches the labels in the dialog's button table, where texts such as "Level 1
			// completed!" appear.
			for (Actor a : ((Dialog) field(screen(), dialog)).getButtonTable().getChildren()) {
				if (a instanceof Label && ((Label) a).getText().toString().equals(text)) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void menuButtonsOpenEachScreenAndBackReturnsInBothOrientations() throws Exception {
		// The whole sequence runs once in portrait and once in landscape.
		for (int[] size : new int[][] { { 480, 800 }, { 800, 480 } }) {
			g.resize(size[0], size[1]);
			// Each pair names the field to press on the current screen and the class expected
			// next. "play" on HowToPlay or About goes straight to the round.
			String[][] steps = { { "howtoplayb", "HowToPlay" }, { "back", "MainMenu" }, { "aboutb", "About" }, { "back", "MainMenu" },
					{ "playb", "MainGmae" }, { "back", "MainMenu" }, { "howtoplayb", "HowToPlay" }, { "play", "MainGmae" },
					{ "back", "MainMenu" }, { "aboutb", "About" }, { "play", "MainGmae" } };
			for (String[] step : steps) {
				g.press(step[0]);
				// step[0] is the message, so a failure names the button that led to the wrong
				// screen.
				assertEquals(step[0], step[1], screen().getClass().getSimpleName());
			}
			g.key(Keys.BACK);
			assertTrue(screen() instanceof MainMenu);
		}
	}

	@Test
	public void websiteButtonOpensTheAddress() throws Exception {
		g.press("aboutb");
		g.press("website");
		assertEquals("[http://www.wordgame.example]", opened.toString());
	}

	@Test
	public void roundShowsFirstPuzzleAndKeyboardFillsDeletesClearsAndHides() throws Exception {
		g.press("playb");
		assertEquals("LEVEL : 1", text("levelLabel"));
		// Index 0 of the level's list is the puzzle the round shows first.
		WordsGame first = MainMenu.createPhrasesList(g.game.p, g.game.file).get(0);
		assertEquals(first.getWord1() + " " + first.getWord2(), text("words"));

		g.press(blanks("word1").get(0));
		// Four letters fill the first four of six blanks: "hotd__".
		g.type("hotd");
		assertEquals("hotd__", letters());
		// Two deletes take "hotd__" back to "hot___".
		g.press("delete");
		g.press("delete");
		assertEquals("hot___", letters());
		// With the letters as shown, "s" lands in the third blank in place of "t", not in the
		// fourth.
		g.type("s");
		assertEquals("hos___", letters());

		g.press("hide");
		assertFalse(g.call(() -> ((Table) field(screen(), "keyboard")).hasParent()));
		// The hint fills the first empty blank, the fourth, with "d"; clear then empties h, o and
		// s but keeps the hinted letter.
		g.press("hint");
		g.press("clear");
		assertEquals("___d__", letters());
	}

	@Test
	public void rightAnswersScoreMarkThePuzzleAndRaiseTheLevel() throws Exception {
		g.press("playb");
		WordsGame first = MainMenu.createPhrasesList(g.game.p, g.game.file).get(0);
		set("delay", 200f);
		answer("hotdog");
		assertEquals(first.getPhrasePoints(100), g.game.p.getScore());
		// The solved puzzle is marked passed, so level 1's list of 4 drops to 3.
		assertEquals(3, MainMenu.createPhrasesList(g.game.p, g.game.file).size());
		g.press("next");
		assertEquals("aged cap", text("words"));

		g.press(blanks("word1").get(0));
		// "oldhat" answers "aged cap", submitted with the submit button while the keyboard is
		// hidden.
		g.type("oldhat");
		g.press("hide");
		g.press("submit");
		g.press("next");
		answer("iceage");
		g.press("next");
		answer("redtape");
		// The fourth puzzle solved completes level 1.
		assertTrue(says("dialog", "Level 1 completed!"));
		g.press("next");
		assertEquals(2, g.game.p.getLevel());
		assertEquals("LEVEL : 2", text("levelLabel"));
		// After a level is completed, next opens the first puzzle of the next level.
		assertEquals("quick meal", text("words"));
	}

	@Test
	public void anApostropheIsAFixedBlankThatTypingSkips() throws Exception {
		// Marking ids 15 to 17, all of length 11, as passed leaves level 5 with only the puzzle
		// that has an apostrophe.
		g.game.p.setLevel(5);
		for (int id = 15; id <= 17; id++) {
			new WordsGame(id, "", "", "", "", 11, 0).markPass(g.game.file);
		}
		g.press("playb");
		assertEquals("mum's date", text("words"));
		g.press(blanks("word1").get(0));
		// Ten letters fill the eleven blanks because typing steps over the apostrophe.
		g.type("mothersday");
		assertEquals("mother'sday", letters());
		g.key(Keys.ENTER);
		assertTrue(says("dialog", "Level 5 completed!"));
	}

	@Test
	public void wrongAnswerKeepsRightLettersOnTryAgainAndSkipMovesOn() throws Exception {
		g.press("playb");
		set("delay", 100f);
		answer("hitdig");
		assertEquals("Sorry, wrong answer!", text("msg"));
		g.press("tryAgain");
		// Only the right letters stay: hitdig against hotdog keeps h, t, d and g and clears both
		// i's.
		assertEquals("h_td_g", letters());
		assertTrue((Float) field(screen(), "delay") <= 100f);

		g.key(Keys.ENTER);
		// Skip opens the next puzzle with all six blanks empty.
		g.press("skip");
		assertEquals("aged cap", text("words"));
		assertEquals("______", letters());
	}

	@Test
	public void hintFillsTheFirstEmptyBlankForTwentyFivePoints() throws Exception {
		g.press("playb");
		g.press("hint");
		TextField blank = blanks("word1").get(0);
		assertEquals("h", blank.getText());
		// A hinted letter cannot be changed.
		assertTrue(blank.isDisabled());
		// Starting from 0, one hint costs 25, so the score can go below zero; hintclick counts the
		// hints.
		assertEquals(-25, g.game.p.getScore());
		assertEquals(1, g.game.p.getHintclick());
	}

	@Test
	public void timeOutEndsTheRoundAndTryAgainGivesAFreshClock() throws Exception {
		g.press("playb");
		// Runs the screen's timer task directly on the game thread, so the test need not wait out
		// the clock.
		g.run(() -> ((Timer.Task) field(screen(), "task")).run());
		assertEquals("You ran out of time!", text("msg"));
		g.press("tryAgain");
		// Above 290 means the clock was reset to near its full 300, allowing for frames that have
		// passed since.
		assertTrue((Float) field(screen(), "delay") > 290f);
	}

	/** Plays level 9 down to its last puzzle and solves it, which ends the puzzles. */
	private void solveTheLastPuzzle() throws Exception {
		// Level 9 with ids 28 and 29 marked passed leaves only id 30, intellectualproperty.
		g.game.p.setLevel(9);
		new WordsGame(28, "", "", "", "", 23, 0).markPass(g.game.file);
		new WordsGame(29, "", "", "", "", 23, 0).markPass(g.game.file);
		g.press("playb");
		answer("intellectualproperty");
		assertTrue(says("dialog", "Level 9 completed!"));
		g.press("next");
		// Solving the very last puzzle resets the player to score 0 and level 1.
		assertEquals(0, g.game.p.getScore());
		assertEquals(1, g.game.p.getLevel());
	}

	@Test
	public void endOfPuzzlesResetsThePlayerAndRebuildsTheFileForTheVersion() throws Exception {
		solveTheLastPuzzle();
		assertTrue(says("endDialog", "You played 30 puzzles!"));
		// The free set of 30 is written back to the file.
		assertEquals(30, WordsGame.phrasesCount(g.game.file));
		g.press("buy");
		assertEquals("[purchase]", opened.toString());
		// Buy only hands the purchase to the platform; the version here stays free.
		assertEquals("free", g.game.p.getVersion());
		WordsGame first = MainMenu.createPhrasesList(g.game.p, g.game.file).get(0);
		assertEquals(first.getWord1() + " " + first.getWord2(), text("words"));
		answer("hotdog");
		// The first puzzle scores again, so the rebuilt file cleared every pass mark.
		assertTrue(g.game.p.getScore() > 0);
		g.press("next");

		g.press("back");
		// With the paid version set, the end of the puzzles rebuilds the full set of 39.
		g.game.p.setVersion("srpPaid");
		solveTheLastPuzzle();
		assertTrue(says("endDialog", "You played all puzzles!"));
		assertEquals(39, WordsGame.phrasesCount(g.game.file));
		g.press("playAgain");
		assertEquals("LEVEL : 1", text("levelLabel"));
		assertEquals("warm hound", text("words"));
	}

	@Test
	public void aPlayerStoredAtLevelTenSeesTheEndAndPlaysAgainFromLevelOne() throws Exception {
		// Level 10 has no puzzles, so the round opens straight on the end dialog.
		g.game.p.setLevel(10);
		g.press("playb");
		assertTrue(says("endDialog", "You played 30 puzzles!"));
		assertEquals(0f, (Float) field(screen(), "delay"), 0f);
		g.press("playAgain");
		assertEquals("LEVEL : 1", text("levelLabel"));
	}

	@Test
	public void shareHandsOnTheScore() throws Exception {
		g.press("playb");
		g.press("hint");
		g.press("share");
		// The -25 left by one hint is handed to the platform as text.
		assertEquals("[-25]", shared.toString());
	}
}
