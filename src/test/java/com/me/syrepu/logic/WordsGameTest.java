/*
 * Tests WordsGame's points, answer check and stored puzzle file against a temporary file. There is
 * no running application, so file access comes from the headless backend. The hotDog puzzle has
 * six letters, so it earns ten points a letter, 60, on top of the time points.
 */
package com.me.syrepu.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.XmlReader;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WordsGameTest {
	private final WordsGame hotDog = new WordsGame(1, "warm", "hound", "hot", "dog", 6, 0);
	private FileHandle file;

	@Before
	public void files() throws Exception {
		// No application is started, so Gdx.files must be set here.
		Gdx.files = new HeadlessFiles();
		file = new FileHandle(File.createTempFile("puzzles", ".dat"));
	}

	@After
	public void deleteFile() {
		file.delete();
	}

	@Test
	public void pointsStepDownByTimeBandAndAddTenPerLetter() {
		// At 60 seconds the full 100 time points apply, plus 10 for each of the 6 letters: 160.
		assertEquals(100 + 60, hotDog.getPhrasePoints(60));
		// One second past 60 drops the time points to 95; 300 still gives 20 and 301 gives none,
		// while the letter points stay at 60.
		assertEquals(95 + 60, hotDog.getPhrasePoints(61));
		assertEquals(20 + 60, hotDog.getPhrasePoints(300));
		assertEquals(0 + 60, hotDog.getPhrasePoints(301));
		// The twenty letters of intellectualproperty give 200, plus 100 at zero seconds.
		assertEquals(100 + 200, new WordsGame(30, "", "", "intellectual", "property", 20, 0).getPhrasePoints(0));
	}

	@Test
	public void correctionIgnoresCaseButNeedsBothWords() {
		assertTrue(hotDog.correction("HOT", "Dog"));
		assertFalse(hotDog.correction("hot", "cat"));
		assertFalse(hotDog.correction("hit", "dog"));
	}

	@Test
	public void storedFileIsBuiltCountedAndMarkedOnePuzzleAtATime() throws Exception {
		WordsGame.initWords(file);
		assertEquals(30, WordsGame.phrasesCount(file));
		// Only the id matters for marking here, so the other arguments are left empty. The count
		// staying at 30 shows that marking drops no entry.
		new WordsGame(4, "", "", "", "", 6, 0).markPass(file);
		assertEquals(30, WordsGame.phrasesCount(file));
		// The stored file is Base64 text wrapping XML, so it is decoded to check each puzzle's
		// pass flag.
		XmlReader.Element xml = new XmlReader().parse(Base64Coder.decodeString(file.readString()));
		for (XmlReader.Element phrase : xml.getChildrenByName("phrase")) {
			assertEquals(phrase.getInt("id") == 4 ? 1 : 0, phrase.getInt("pass"));
		}
		WordsGame.initFullWords(file);
		// Rewriting the same file with the full set gives 39 puzzles.
		assertEquals(39, WordsGame.phrasesCount(file));
	}
}
