/*
 * Checks how MainMenu.createPhrasesList picks a level's puzzles from the free file. Each level
 * from 1 to 9 takes only lengths in its own range, and together they cover all 30 puzzles. Level
 * 10 gets none, the shortest puzzles come first, and passed puzzles are left out.
 */
package com.me.syrepu.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.files.FileHandle;
import com.me.syrepu.logic.Player;
import com.me.syrepu.logic.WordsGame;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PhrasesListTest {

	/**
	 * Builds a free player at the given level and returns the ids of that player's list in order.
	 */
	private static List<Integer> ids(int level, FileHandle file) {
		List<Integer> ids = new ArrayList<Integer>();
		for (WordsGame phrase : MainMenu.createPhrasesList(new Player(0, level, 0, "free"), file)) {
			ids.add(phrase.getId());
		}
		return ids;
	}

	@Test
	public void eachLevelTakesItsLengthsUnpassedShortestFirst() throws Exception {
		Gdx.files = new HeadlessFiles();
		FileHandle file = new FileHandle(File.createTempFile("puzzles", ".dat"));
		try {
			WordsGame.initWords(file);
			// Inclusive lowest and highest length for each level, starting with level 1.
			int[][] lengths = { { 6, 7 }, { 8, 8 }, { 9, 9 }, { 10, 10 }, { 11, 11 }, { 12, 13 }, { 14, 15 }, { 16, 18 }, { 19, 24 } };
			int all = 0;
			for (int level = 1; level <= 9; level++) {
				List<WordsGame> list = MainMenu.createPhrasesList(new Player(0, level, 0, "free"), file);
				for (WordsGame phrase : list) {
					assertTrue(level + ": " + phrase.getLen(), phrase.getLen() >= lengths[level - 1][0] && phrase.getLen() <= lengths[level - 1][1]);
				}
				all += list.size();
			}
			assertEquals(30, all);
			assertEquals("[]", ids(10, file).toString());

			// Ordered by length, not by id, so id 4 comes before id 3.
			assertEquals("[1, 2, 4, 3]", ids(1, file).toString());
			assertEquals("[30, 28, 29]", ids(9, file).toString());
			// Once 30 is marked passed it leaves the list, and the rest keep their order.
			new WordsGame(30, "", "", "", "", 20, 0).markPass(file);
			assertEquals("[28, 29]", ids(9, file).toString());
		} finally {
			file.delete();
		}
	}
}
