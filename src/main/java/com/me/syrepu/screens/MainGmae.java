/*
 * Runs one timed round of a two-word puzzle on a libGDX stage: each phrase shows two clue words,
 * and the player fills rows of one-letter fields for two answer words using an on-screen keyboard
 * or hardware keys. show() builds the skin-backed widgets, a 300-second Timer task and the
 * viewport, then loads the phrase list and shows the first phrase; resize() rebuilds the viewport
 * and the whole layout. The methods share state through fields: blankIndex and word pick the field
 * that takes the next letter, delay drives the countdown label, and onDialog and dialogType tell
 * which dialog covers the board. Submitting opens a correct or wrong-answer dialog that drops into
 * dialogtable, and its buttons or the ENTER key reschedule the timer and move on through skipWords
 * or checkLevel. When the phrase list comes back empty, an end dialog resets the player and
 * rebuilds the word file.
 */
package com.me.syrepu.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.me.syrepu.FbInterface;
import com.me.syrepu.LinkInterface;
import com.me.syrepu.SyrepuMain;
import com.me.syrepu.extra.TextField;
import com.me.syrepu.logic.Player;
import com.me.syrepu.logic.WordsGame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every widget, table, the Timer and the viewport are created in show(), so no method that touches
 * them may run before show().
 */
public class MainGmae implements Screen {
	private Viewport viewport;

	/**
	 * focusable1 and focusable2 are recomputed by setFocusable1/2 and are true while that word
	 * still has an enabled field; onkeyboard is true while the keyboard table is on the stage, and
	 * then the Clear, Submit and Hint buttons ignore clicks.
	 */
	boolean focusable1 = true, focusable2 = true, onkeyboard = false;
	/**
	 * Position of the next phrase in phrasesList; getNextPhrase post-increments it and
	 * getCorrectDialog decrements it again to remove the phrase just solved.
	 */
	int index = 0;

	private List<WordsGame> phrasesList;
	private WordsGame phrase;
	private Player player; // Stores game data

	private Stage stage;
	private Camera camera; // Camera allows us to move around the game world
	private FileHandle file;

	private Label scoreLabel, timeLabel, levelLabel, msg, logo, words, shadow,
			icowrong;
	private TextButton back, submit, clear, hint, tryAgain, next, skip,
			buy, playAgain, delete, enter, hide, keyA, keyB, keyC, keyD, keyE,
			keyF, keyG, keyH, keyI, keyJ, keyK, keyL, keyM, keyN, keyO, keyP,
			keyQ, keyR, keyS, keyT, keyU, keyV, keyW, keyX, keyY, keyZ, share;

	private Timer time;
	private Table keyboard, table, bartable, headtable, rheadtable, timetable,
			scoretable, phrasetable, dialogtable, contenttable, mainTable;

	private List<TextField> word1;
	private List<TextField> word2;

	/**
	 * Index into word1 or word2, chosen by word, of the field that takes the next letter; focus
	 * moves briefly set it to -1 or to the list size so the next scan starts at the first or last
	 * field.
	 */
	private int blankIndex;
	private Timer.Task task;
	/**
	 * word is "w1" or "w2"; dfont is the skin font name picked by resizeTable and used for hint
	 * letters.
	 */
	private String word, dfont;
	private Dialog dialog, errorDialog, endDialog;
	private Skin dskin;

	/**
	 * Set by createViewport to 1080 or 720; with max_height it is the largest world size and the
	 * frame for placing dialogs and the keyboard.
	 */
	private int max_width;
	private String mode;

	private int max_height;

	/**
	 * Smallest world size the viewport must show; createViewport swaps the two values with
	 * orientation.
	 */
	private int VIRTUAL_WIDTH = 480;
	private int VIRTUAL_HEIGHT = 800;

	// aspect ratio of the virtual viewport
	private float ASPECT_RATIO = (float) VIRTUAL_WIDTH / (float) VIRTUAL_HEIGHT;
	
	/**
	 * Seconds left on the countdown shown by render; set to 300 when the task is scheduled and to
	 * 0 when a dialog ends the round.
	 */
	private float delay;
	/**
	 * Freezes the countdown label without cancelling the scheduled Timer task.
	 */
	private boolean stoptime = false;
	/**
	 * Seconds used on the solved phrase, 300 - (int) delay, passed to getPhrasePoints.
	 */
	private int answertime = 0;

	private boolean onDialog = false;
	/**
	 * One of "correct", "noncorrect" or "end", set by the dialog builders; change_View and the
	 * ENTER handler branch on it.
	 */
	private String dialogType = "";

	protected SyrepuMain game;
	FbInterface fbInterface;
	LinkInterface link;

	/**
	 * Only copies references from the game; the screen builds nothing until show().
	 */
	public MainGmae(FbInterface fbInterface, SyrepuMain game) {
		this.game = game;
		this.player = game.p;
		this.file = game.file;
		this.fbInterface = fbInterface;
		this.link = game.link;

	}

	@Override
	public void render(float delta) {
		// Clears to white each frame before the stage draws.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Minutes and seconds come from delay before it is reduced, so the label shows the value
		// at the start of the frame; for delay 125.4, 125.4 / 60 gives 2 and 125.4 % 60 gives 5,
		// shown as "2:05". The time-out itself comes from the Timer task, not from this value.
		if (delay > 0 && !stoptime) {
			int minuteTime = (int) (delay / 60);
			int secondTime = (int) (delay % 60);
			delay -= delta;
			timeLabel.setText(minuteTime + ":" + String.format("%02d", secondTime));
		}

		// act runs the widget actions, such as the drop-in of dialogs and the keyboard, before
		// drawing.
		stage.act(delta);
		stage.draw();
	}
	
	public void vibrate(){
		Gdx.input.vibrate(50); // vibrate for 50 milliseconds
	}

	/**
	 * createViewport must run first, since change_View reads the new world size, max_width and
	 * max_height.
	 */
	@Override
	public void resize(int width, int height) {
		createViewport(width, height);
		change_View(max_width, max_height);
		stage.setViewport(viewport);
	}

	/**
	 * Width greater than height means landscape; a square screen counts as portrait. The camera is
	 * centred on the largest world, so the visible area sits in the middle of 0..max_width by
	 * 0..max_height.
	 */
	private void createViewport(int width, int height) {
		if (width > height) {
			VIRTUAL_WIDTH = 800;
			VIRTUAL_HEIGHT = 480;
			max_width = 1080;
			max_height = 720;
			mode = "landscape";
		} else {
			VIRTUAL_WIDTH = 480;
			VIRTUAL_HEIGHT = 800;
			max_width = 720;
			max_height = 1080;
			mode = "portrait";
		}
		camera.position.set(max_width / 2, max_height / 2, 0);
		camera.update();
	
		// ExtendViewport fits the virtual size, then extends the short side up to the maximum; on
		// a 1920x1080 landscape screen the scale is min(2.4, 2.25) = 2.25, giving a world of about
		// 853.3 by 480, so visible x runs from about 113.3 to 966.7 and y from 120 to 600.
		viewport = new ExtendViewport(VIRTUAL_WIDTH, VIRTUAL_HEIGHT, max_width, max_height, camera);
		viewport.update(width, height);
	}

	/**
	 * Moves any open dialog to the new viewport, lays out the keyboard again, then clears and
	 * rebuilds every layout table so cells are not added twice.
	 */
	private void change_View(float w, float h) {
		if (onDialog) {
			// (max_width - world width) / 2 is the left edge of the visible area and the first
			// term centres the 442-wide dialog in it; with a world width of 853.3 this gives 205.7
			// + 113.3 = 319.
			float x = (viewport.getWorldWidth() - 442) / 2
					+ (max_width - viewport.getWorldWidth()) / 2;
			float y = 0;
			// Portrait moves the dialog down by the same 50 density-scaled units that the layout
			// below adds as top padding.
			if (mode.equals("portrait")) {
				y = -50 * Gdx.graphics.getDensity();
			}
			if (dialogType.equals("correct")) {
				// Places the dialog top 60 below the top of the visible area; in landscape with
				// world height 480, y = 720 - 348 - 120 - 60 = 192, so the top lands at 540 while
				// the visible top is 600.
				y += max_height - 348
						- (max_height - viewport.getWorldHeight()) / 2 - 60;
				dialogtable.setBounds(x, y, 442, 348);

			} else if (dialogType.equals("noncorrect")) {
				y += max_height - 346
						- (max_height - viewport.getWorldHeight()) / 2 - 60;
				dialogtable.setBounds(x, y, 442, 346);

			} else if (dialogType.equals("end")) {
				y += max_height - 439
						- (max_height - viewport.getWorldHeight()) / 2 - 60;
				dialogtable.setBounds(x, y, 442, 439);

			}
		}
		// onkeyboard is already true here, so displayKeyboard only re-places the keyboard without
		// its slide-in.
		if (onkeyboard) {
			displayKeyboard();
		}
		table.clear();
		bartable.clear();
		headtable.clear();
		rheadtable.clear();
		timetable.clear();
		scoretable.clear();
		contenttable.clear();

		bartable.setBounds(0, 0, w, 60);
		mainTable.setBounds(0, 0, w, h);
		headtable.setBounds(0, 0, w, 88);

		mainTable.clear();
		mainTable.align(Align.top);
		bartable.align(Align.left);
		headtable.align(Align.left);
		contenttable.align(Align.top);
		float backpad, backspace, padtop, contenth, blankspacebottom;
		// Left edge of the visible area plus 10; for w 1080 and world width 853.3 this is 123.3.
		backpad = (w - viewport.getWorldWidth()) / 2 + 10;
		// 95.5 is half of the 191-wide logo added below; for world width 853.3 the gap is 298.2.
		backspace = (viewport.getWorldWidth() / 2 - 33 - 95.5f);

		// mainTable spans the full max height and is aligned to the top, so this padding equals
		// the hidden band above the visible area and brings the bar down to the visible top.
		padtop = (h - viewport.getWorldHeight()) / 2;

		// Landscape puts Clear, Submit and Hint in one row of three columns; portrait uses two
		// columns with Submit on its own row.
		if (VIRTUAL_WIDTH >= VIRTUAL_HEIGHT) {
			// 148 is the 60-high bar plus the 88-high header, leaving the rest for the puzzle
			// content.
			contenth = (VIRTUAL_HEIGHT - 148);
			blankspacebottom = 10f;
			
			TextButtonStyle submit_s = dskin.get("submitH",
					TextButtonStyle.class);
			TextButtonStyle hint_s = dskin.get("hintH", TextButtonStyle.class);
			TextButtonStyle clear_s = dskin.get("clearH",
					TextButtonStyle.class);
			submit.setStyle(submit_s);
			hint.setStyle(hint_s);
			clear.setStyle(clear_s);	

			table.add(levelLabel).height(45).colspan(3).row();
			table.add(words).height(100f).width(445).colspan(3).row();
			table.add(shadow).height(37).width(465).colspan(3).row();
			table.add(phrasetable).spaceBottom(blankspacebottom).height(61)
					.width(480).colspan(3).center().row();
			table.add(clear).width(146f).height(63);
			table.add(submit).width(275f).height(63);
			table.add(hint).width(153f).height(63).row();

		} else {
			// Portrait moves everything down by 50 density-scaled units and takes the same amount
			// from the content height.
			padtop = padtop + 50 * Gdx.graphics.getDensity();
			contenth = (VIRTUAL_HEIGHT - (148 + 50 * Gdx.graphics.getDensity()));
			blankspacebottom = 100;
			
			TextButtonStyle submit_s = dskin.get("submit",
					TextButtonStyle.class);
			TextButtonStyle hint_s = dskin.get("hint", TextButtonStyle.class);
			TextButtonStyle clear_s = dskin.get("clear", TextButtonStyle.class);
			submit.setStyle(submit_s);
			hint.setStyle(hint_s);
			clear.setStyle(clear_s);
			table.add(levelLabel).height(45).colspan(2).row();
			table.add(words).height(100f).width(445).colspan(2).row();
			table.add(shadow).height(37).width(465).colspan(2).row();
			table.add(phrasetable).spaceBottom(blankspacebottom).height(61)
					.width(480).colspan(2).center().row();
			table.add(clear).width(195f).height(84f).right();
			table.add(hint).width(204f).height(84f).left().row();
			table.add(submit).width(406).height(93).colspan(2).row();
			
		}

		contenttable.setBounds(0, 0, w, contenth);
		// The puzzle table keeps the virtual width while contenttable spans the full world width.
		table.setBounds(0, 0, VIRTUAL_WIDTH, contenth);

		float headspace;
		// Gap between the score panel and the time panel, the world width less 476.
		headspace = (viewport.getWorldWidth() - 476);

		mainTable.setBackground("gameBackground");
		headtable.setBackground("bgheaderTable");
		rheadtable.setBackground("bgscoreTable");
		timetable.setBackground("bgtimeTable");
		bartable.setBackground("navbar");
		
		scoretable.add("SCORE", "infotitle").row();
		scoretable.add(scoreLabel).row();
		rheadtable.add(scoretable).padLeft(25).width(170);
		rheadtable.add(share).row();
		timetable.add("TIME LEFT", "infotitle").row();
		timetable.add(timeLabel).row();
		// Rebuilds the letter rows for the current phrase; phrasetable already sits in a cell of
		// table, so only its contents need rebuilding. Game.setScreen calls show before resize, so
		// phrase is set by then.
		resizeTable(480, mode);
		headtable.add(rheadtable).padLeft(backpad).spaceRight(headspace);
		headtable.add(timetable).row();
		
		bartable.add(back).padLeft(backpad).spaceRight(backspace);
		bartable.add(logo).width(191).height(59f).row();
		
		contenttable.add(table).row();
		mainTable.add(bartable).padTop(padtop).width(w).row();
		
		mainTable.add(headtable).height(88f).width(w).row();
		mainTable.add(contenttable).width(w).height(contenth).row();	
	}

	@Override
	public void show() {
		// Lets the BACK key reach the keyDown handler below instead of closing the app.
		Gdx.input.setCatchBackKey(true);
		stage = new Stage();
		dskin = game.assets.get("ui/gameSkin.json", Skin.class);
		
		camera = new OrthographicCamera();

		mainTable = new Table(dskin);
		table = new Table(dskin);
		// Temporary bounds; change_View sets the real ones on resize.
		table.setBounds(0, 0, VIRTUAL_WIDTH, VIRTUAL_HEIGHT);

		// createViewport below sets mode again from the same comparison.
		if (Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) {
			mode = "landscape";

		} else {
			mode = "portrait";

		}

		bartable = new Table(dskin);
		headtable = new Table(dskin);
		rheadtable = new Table(dskin);
		scoretable = new Table(dskin);
		timetable = new Table(dskin);
		phrasetable = new Table(dskin);
		dialogtable = new Table();
		contenttable = new Table();
		time = new Timer();
		// Time-out task: fired by the Timer after 300 seconds, it builds the wrong-answer dialog
		// with the time-out message and zeroes delay so the label stops.
		task = new Timer.Task() { // Make the task

			@Override
			public void run() {
				// Removes every task scheduled on this Timer so the time-out cannot fire twice.
				time.clear();
				dialogtable.clear();

				// This exact message is compared later to decide whether Try again restarts a full
				// 300 seconds.
				errorDialog = getErrorDialog("You ran out of time!");
				delay = 0;
				onDialog = true;
				dialogType = "noncorrect";
				float x = (viewport.getWorldWidth() - 442) / 2
						+ (max_width - viewport.getWorldWidth()) / 2;
				float y = 0;

				if (mode.equals("portrait")) {
					y = -50 * Gdx.graphics.getDensity();
				}
				y += max_height - 346
						- (max_height - viewport.getWorldHeight()) / 2 - 60;
				dialogtable.setBounds(x, y, 442, 346);

				errorDialog.setBounds(0, 0, 442, 346);
				dialogtable.add(errorDialog);
				// Jumps above the world, slides to 20 below its place in 0.2 s, then settles in
				// 0.1 s.
				dialogtable.addAction(Actions.sequence(
						Actions.moveTo(x, max_height), Actions.moveTo(x, y - 20,
								0.2f), Actions.moveTo(x, y, 0.1f)));
				// Removes the keyboard so it does not cover the dialog.
				hideKeyboard();
			}
		};

		// delay is still 0 at this point. The real 300-second countdown starts later in show().
		timeLabel = new Label(String.valueOf(delay),dskin,"infolabel");
		timeLabel.setAlignment(Align.center);
		scoreLabel = new Label(String.valueOf(player.getScore()) ,dskin, "infolabel");
		scoreLabel.setAlignment(Align.center);
		
		levelLabel = new Label("LEVEL : " + player.getLevel(),dskin, "title");
		levelLabel.setAlignment(Align.center);
		
		msg = new Label("",dskin,"infotitle2");
		logo = new Label("", dskin,"minilogo");
		
		shadow = new Label("", dskin,"shadow");
		words = new Label("", dskin, "words");
		words.setAlignment(Align.center);
		words.setWrap(true);
		icowrong  = new Label("",dskin, "icowrong");
		
		share = new TextButton("",dskin,"share");
		share.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				// Passes the current score as a string to the share interface.
				fbInterface.shareScore(String.valueOf(player.getScore()));
			}
			
		});

		back = new TextButton("",dskin,"back" );
		back.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// setScreen calls hide() on this screen, which saves the player and disposes the
				// stage.
				vibrate();
				((Game) Gdx.app.getApplicationListener())
						.setScreen(new MainMenu(fbInterface, game));
			}

		});

		clear = new TextButton("",dskin,"clear");
		clear.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// While the on-screen keyboard is open these buttons do nothing; its own enter key
				// submits.
				if (!onkeyboard) {
					vibrate();
					clearAll();
				}
			}

		});

		submit = new TextButton("",dskin,"submit");
		submit.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!onkeyboard) {
					vibrate();
					submitPhrase();
				}
			}

		});

		hint = new TextButton("",dskin,"hint");
		hint.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!onkeyboard) {
					vibrate();
					hintClick();
				}
			}

		});
		
		// These buttons get no listeners here; they act through Dialog.button, which sends their
		// click to the dialog's result() with the object given there.
		next = new TextButton("",dskin,"next");

		tryAgain = new TextButton("",dskin,"tryagain");

		skip = new TextButton("",dskin,"skip");

		playAgain = new TextButton("",dskin,"playagain");

		buy = new TextButton("",dskin,"buy");

		// Keys are built once here and reused by every displayKeyboard call.
		createKeyboard();
		// createPhrasesList places the end dialog with the viewport, which resize() has not made yet.
		createViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// Started before createPhrasesList, so that the end dialog stops the clock.
		time.scheduleTask(task, 300f);
		delay = 300f;
		createPhrasesList();
		// getNextPhrase falls back to an empty placeholder phrase when the list is empty, so the
		// fields can still be built.
		skipWords();// show first phrase
		// The key adapter sees keys before the stage; it returns false so the stage still passes
		// typed characters to the focused field.
		Gdx.input.setInputProcessor(new InputMultiplexer(
				new InputAdapter(){

					@Override
					public boolean keyDown(int keycode) {
						switch (keycode) {
						// ENTER submits on the board, or does what the open dialog's button would
						// do.
						case Input.Keys.ENTER:
							vibrate();
							if(!onDialog)submitPhrase();
							else{
								if(dialogType.equals("correct")){
									vibrate();
									delay = 300f;
									time.scheduleTask(task, delay);
									stoptime = false;
									onDialog = false;								
									// getCorrectDialog has already removed the solved phrase, so
									// index 0 with an empty list means the level is finished.
									if (index == 0 && phrasesList.size() == 0) {
										checkLevel();
									} else {
										skipWords();
									}
									dialog.hide();
								}else if(dialogType.equals("noncorrect")){
									// A time-out restarts a full 300 seconds, while a wrong answer
									// resumes with the time that was left.
									if(msg.getText().toString().equals("You ran out of time!")){
										delay = 300f;
										time.scheduleTask(task, delay);
										stoptime = false;
									}else{
										time.scheduleTask(task, delay);
										stoptime = false;
									}
									keepCorrectLetters();
									onDialog = false;
									errorDialog.hide();
								}else if(dialogType.equals("end")){
									onDialog = false;
									vibrate();
									createPhrasesList();			
									time.clear();									
									skipWords();
									delay = 300f;
									time.scheduleTask(task, delay);
									endDialog.hide();
								}
							}
							break;
						case Input.Keys.BACK:
							vibrate();
							((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu(fbInterface, game));
							
						}
						return false;
					}
					
				}
				,stage));

		table.debug();
		phrasetable.debug();
		headtable.debug();
		mainTable.debug();
		
		// dialogtable is added after mainTable so dialogs draw on top; the keyboard is added later
		// still.
		stage.addActor(mainTable);
		stage.addActor(dialogtable);
	}

	@Override
	public void hide() {
		try {
			Player.savePlayer(player);
		} catch (IOException e) {
			e.printStackTrace();
		}
		time.stop();
		stage.dispose();
	}

	@Override
	public void pause() {
		stoptime = true;
		try {
			Player.savePlayer(player);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void resume() {
		// Only the wrong-answer dialog is open with time left; its clock stays stopped.
		stoptime = onDialog && delay > 0;
	}

	@Override
	public void dispose() {
		hide();
		dskin.dispose();
		game.assets.dispose();
		game.assets.clear();
	}

	/**
	 * Builds fresh fields, one per character of each answer word, and resets focus to the first
	 * field of word one. Each field carries its index and word tag so a click can move the typing
	 * point there; max length 2 lets a second letter be typed before keyTyped replaces the text
	 * with that letter alone.
	 */
	public void createList(WordsGame phrase) {

		this.phrase = phrase;
		word1 = new ArrayList<TextField>();
		word2 = new ArrayList<TextField>();
		blankIndex = 0;
		word = "w1";
		focusable1 = true;
		focusable2 = true;
		for (int i = 0; i < phrase.lenSyn1(); i++) {

			final TextField field = new TextField("",dskin,"defaultsize");
			field.index = i;
			field.word = "w1";
			field.setMaxLength(2);
			field.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (!field.isDisabled()) {
						blankIndex = field.index;
						word = field.word;
						if (!onkeyboard) {
							displayKeyboard();
						}
					}
				}
			});
			// A letter replaces the field text, moves blankIndex on through getNextFocus1 and
			// moves the widget focus forward; backspace clears the field and moves back.
			field.setTextFieldListener(new TextField.TextFieldListener() {
				public void keyTyped(TextField textField, char key) {
					if (Character.isLetter(key)) {
						textField.selectAll();
						textField.clearSelection();
						textField.setText(String.valueOf(key));
						blankIndex = textField.index;
						if (focusable1) {
							getNextFocus1();
						}
						textField.setCursorPosition(1);
						textField.next(false);
						
					} else if (key == '\b') {
						// When word one has no enabled field the text is left as it is and only
						// the focus moves.
						if (focusable1)
							textField.setText("");
						getBackFocus1();
						textField.next(true);
					}
				}
			});

			word1.add(field);

		}

		// Same wiring for the second word, tagged "w2" and using the word-two focus methods.
		for (int i = 0; i < phrase.lenSyn2(); i++) {

			final TextField field = new TextField("",dskin,"defaultsize");
			field.setMaxLength(2);
			field.index = i;
			field.word = "w2";
			field.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (!field.isDisabled()) {
						blankIndex = field.index;
						word = field.word;
						if (!onkeyboard) {
							displayKeyboard();
						}
					}
				}
			});
			field.setTextFieldListener(new TextField.TextFieldListener() {
				public void keyTyped(TextField textField, char key) {
					if (Character.isLetter(key)) {
						textField.selectAll();
						textField.clearSelection();
						textField.setText(String.valueOf(key));
						blankIndex = textField.index;
						if (focusable2) {
							getNextFocus2();
						}
						textField.setCursorPosition(1);
						textField.next(false);
					} else if (key == '\b') {
						if (focusable2)
							textField.setText("");
						getBackFocus2();
						textField.next(true);
					}
				}
			});
			word2.add(field);
		}

	}

	/**
	 * Joins the field texts in order; empty fields add nothing, so fields "c", "", "t" give "ct",
	 * shorter than the answer.
	 */
	public String getWord(List<TextField> list) {
		String word = "";
		for (int i = 0; i < list.size(); i++) {
			word += list.get(i).getText();
		}
		return word;
	}

	/**
	 * The dialog's initializer applies the result: it adds getPhrasePoints(answertime) to the
	 * score, marks the phrase passed in the file and removes it from the list. getNextPhrase left
	 * index one past the current phrase, so index-- points back at it; with list [A, B, C] showing
	 * B, index 2 becomes 1, B is removed and the next call returns C.
	 */
	public Dialog getCorrectDialog() {

		dialogType = "correct";
		Dialog dialog = new Dialog("",dskin,"correct") {

			{
				try {
					player.setScore(player.getScore()
							+ phrase.getPhrasePoints(answertime));
					scoreLabel.setText(String.valueOf(player.getScore()));
					phrase.markPass(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
				index--;
				phrasesList.remove(index);
				getButtonTable().setSkin(dskin);
				
				Table text = new Table(dskin);
				
				text.add("You got ","infotitle2").spaceRight(5).right();
				text.add(String.valueOf(phrase.getPhrasePoints(answertime)),"infolabel").spaceRight(5);
				text.add(" points.","infotitle2").left().row();
				// Last phrase of the level: shows the completion line and raises the level here,
				// so checkLevel loads the next level's list.
				if (phrasesList.size() == 0) {
					getButtonTable().add(text).spaceBottom(20).row();
					getButtonTable().add("Level " + player.getLevel() + " completed!","infotitle2").height(15).spaceBottom(15).row();				
					button(next,null);
					getButtonTable().getCell(next).padBottom(20).row();
					player.setLevel(player.getLevel() + 1);
				} else {
					getButtonTable().add(text).spaceBottom(30).row();
					button(next, null);
					getButtonTable().getCell(next).padBottom(40).row();
				}
			}

			@Override
			protected void result(Object object) {
				vibrate();
				delay = 300f;
				time.scheduleTask(task, delay);
				stoptime = false;
				onDialog = false;
				
				if (index == 0 && phrasesList.size() == 0) {
					checkLevel();
				} else {
					skipWords();
				}

			}

		};

		return dialog;
	}
	
	/**
	 * Reuses the shared msg and icowrong labels; lmsg keeps the message as it was when the dialog
	 * was built.
	 */
	public Dialog getErrorDialog(String message) {
		dialogType = "noncorrect";
		msg.setText(message);
		Dialog errorDialog = new Dialog("",dskin, "wrong") {

			String lmsg = msg.getText().toString();
			Label.LabelStyle ico;

			{
				getButtonTable().setSkin(dskin);
				// The time-out message gets the clock icon and any other message the wrong-answer
				// icon.
				if(lmsg.equals("You ran out of time!")){
					ico =  dskin.get("icotime", Label.LabelStyle.class);
				}else{
					ico =  dskin.get("icowrong", Label.LabelStyle.class);
				}
				icowrong.setStyle(ico);
				getButtonTable().add(icowrong).height(64).width(70).spaceBottom(20).row();
				getButtonTable().add(msg).height(50).spaceBottom(20).row();	
				button(tryAgain, "try");
				getButtonTable().getCell(tryAgain).row();
				button(skip, "skip");
				getButtonTable().getCell(skip).padBottom(20).row();
				
			}

			@Override
			protected void result(Object object) {				
				vibrate();
				String answer = (String) object;

					// Try again keeps only correctly placed letters; Skip shows the next phrase
					// with a fresh 300 seconds, and the skipped phrase stays in the list, so it
					// comes round again when index wraps.
					if (answer.equals("try")) {
					
					if(lmsg.equals("You ran out of time!")){
						delay = 300f;
						time.scheduleTask(task, delay);					
					} else {
						time.scheduleTask(task, delay);
					}
					
					keepCorrectLetters();
				} else {
					skipWords();
					delay = 300f;
					time.scheduleTask(task, delay);
				}
				stoptime = false;
				onDialog = false;
			}

		};

		return errorDialog;
	}

	/**
	 * Built when no phrases are left: its initializer resets score, level and hint count, rebuilds
	 * the word file from initWords or initFullWords by the player's version, and saves the player.
	 * A version other than "srpPaid" is set to "free".
	 */
	public Dialog getEndDialog() {

		dialogType = "end";
		onDialog = true;
		// Cancels the countdown so it cannot open a time-out dialog over the end dialog.
		time.clear();

		Dialog levelDialog = new Dialog("",dskin,"end") {

			{	
				player.setScore(0);
				scoreLabel.setText("0");
				player.setLevel(1);
				levelLabel.setText("LEVEL : 1");
				player.setHintclick(0);
				
					try {
						if(!player.getVersion().equals("srpPaid")){
							WordsGame.initWords(file);
							player.setVersion("free");
						}else{
							WordsGame.initFullWords(file);
							player.setVersion("srpPaid");
						}
						
					} catch (IOException e) {
						e.printStackTrace();
					}

					try {
						Player.savePlayer(player);
					} catch (IOException e) {
						e.printStackTrace();
					}

				
				
				getButtonTable().setSkin(dskin);
				// Versions other than "srpPaid" get a Buy button beside Play again; the other
				// version gets credit lines instead.
				if(!player.getVersion().equals("srpPaid")){
				
					getButtonTable().add("You played 30 puzzles!","infotitle2").spaceBottom(50).row();
					button(playAgain, "again");
					getButtonTable().getCell(playAgain).row();
					button(buy, "buy");
					getButtonTable().getCell(buy).padBottom(30).row();
				}else {
					
					getButtonTable().add("You played all puzzles!","infotitle2").spaceBottom(30).row();
					getButtonTable().add("Producer: Sam" ,"infocredit").height(20).row();
					getButtonTable().add("Inventor: Kim","infocredit").height(20).row();
					getButtonTable().add("Developer: Lee","infocredit").height(20).row();
					getButtonTable().add("Graphics: Pat","infocredit").height(20).spaceBottom(10).row();
					button(playAgain, "again");
					getButtonTable().getCell(playAgain).padBottom(30).row();
				}
			}

			@Override
			protected void result(Object object) {
				onDialog = false;
				vibrate();
				String answer = (String) object;
				if (answer.equals("buy")) {

					link.openPurchase();
				}
				// After Buy, as after Play again, the round goes on from the rebuilt file.
				time.clear();
				createPhrasesList();
				skipWords();
				delay = 300f;
				time.scheduleTask(task, delay);

			}

		};

		return levelDialog;
	}

	/**
	 * Reloads the phrase list through MainMenu.createPhrasesList; an empty list ends the game and
	 * drops in the end dialog, with delay set to 0 to stop the label.
	 */
	public void createPhrasesList() {
		phrasesList = MainMenu.createPhrasesList(player, file);
		
		if (phrasesList.size() == 0) {
			dialogtable.clear();
			float x = (viewport.getWorldWidth() - 442) / 2
					+ (max_width - viewport.getWorldWidth()) / 2;
			float y = 0;
			endDialog = getEndDialog();
			if (mode.equals("portrait")) {
				y = -50 * Gdx.graphics.getDensity();
			}
			// Same placement rule as the other dialogs, for a dialog 439 high.
			y += max_height - 439
					- (max_height - viewport.getWorldHeight()) / 2 - 60;
			dialogtable.setBounds(x, y, 442, 439);
			delay = 0;
			endDialog.setBounds(0, 0, 442, 439);
			dialogtable.add(endDialog);
			dialogtable.addAction(Actions.sequence(Actions.moveTo(x,
					max_height), Actions.moveTo(x, y - 20, 0.2f), Actions.moveTo(
					x, y, 0.1f)));
		}
	}

	/**
	 * Fills the first empty field of word one with the answer letter in lower case, disables it
	 * and gives it the hint style; word two is tried only when word one has no empty field. A
	 * filled hint costs 25 points and adds one to the hint count: if both words are full, both
	 * flags end true and nothing is charged.
	 */
	public void hintClick() {
		boolean fullWord1 = false, fullWord2 = false;
		TextField.TextFieldStyle hintStyle = dskin.get("hintletter", TextField.TextFieldStyle.class);
		// dfont is set by resizeTable, so hint letters match the current field size.
		BitmapFont font = dskin.getFont(dfont);
		hintStyle.font = font;
		for (int i = 0; i < word1.size(); i++) {
			if (word1.get(i).getText().equals("")) {
				word1.get(i).setText(String.valueOf(phrase.getSyn1().charAt(i)).toLowerCase());
				blankIndex = i;
				word1.get(i).setDisabled(true);
				if (focusable1) {
					getNextFocus1();
				}
				word1.get(i).setStyle(hintStyle);
				word1.get(i).next(false);
				fullWord1 = false;
				break;
			} else {
				fullWord1 = true;
			}
		}
		if (fullWord1) {
			for (int i = 0; i < word2.size(); i++) {
				if (word2.get(i).getText().equals("")) {
					word2.get(i).setText(String.valueOf(phrase.getSyn2().charAt(i)).toLowerCase());
					blankIndex = i;
					word2.get(i).setDisabled(true);
					if (focusable2) {
						getNextFocus2();
					}
					word2.get(i).setStyle(hintStyle);
					word2.get(i).next(false);
					fullWord2 = false;
					break;
				} else {
					fullWord2 = true;
				}
			}
		}
		if(!fullWord1 || !fullWord2){
			player.setScore(player.getScore() - 25);
			player.setHintclick(player.getHintclick() + 1 );
			scoreLabel.setText(String.valueOf(player.getScore()));
		}
		
		
	}

	
	/**
	 * Compares the typed words through phrase.correction and opens the correct or the wrong-answer
	 * dialog; dialogtable is cleared first so only one dialog is shown.
	 */
	public void submitPhrase() {
		
		onDialog = true;
		dialog = null;
		errorDialog = null;
		dialogtable.clear();

		float x = (viewport.getWorldWidth() - 442) / 2
				+ (max_width - viewport.getWorldWidth()) / 2;
		float y = 0;
		
		if (mode.equals("portrait")) {
			y = -50 * Gdx.graphics.getDensity();
		}
	
		if (phrase.correction(getWord(word1), getWord(word2))) {
			
			
			// Must be computed before delay is zeroed; with delay 212.7, (int) gives 212 and
			// answertime is 88.
			answertime = 300 - (int) delay;
			time.clear();
			y += max_height - 348
					- (max_height - viewport.getWorldHeight()) / 2 - 60;
			dialogtable.setBounds(x, y, 442, 348);

			delay = 0;
			dialog = getCorrectDialog();
			dialog.setBounds(0, 0, 442, 348);
			dialogtable.add(dialog);
			dialogtable.addAction(Actions.sequence(
					Actions.moveTo(x, max_height), Actions.moveTo(x, y - 20,
							0.2f), Actions.moveTo(x, y, 0.1f)));
			hideKeyboard();
			
		} else {
			time.clear();
			// The wrong-answer path keeps delay and only freezes the label, so Try again can
			// resume with the time left.
			stoptime = true;
			y += max_height - 346
					- (max_height - viewport.getWorldHeight()) / 2 - 60;
			dialogtable.setBounds(x, y, 442, 346);

			errorDialog = getErrorDialog("Sorry, wrong answer!");
			errorDialog.setBounds(0, 0, 442, 346);
			dialogtable.add(errorDialog);
			dialogtable.addAction(Actions.sequence(
					Actions.moveTo(x, max_height), Actions.moveTo(x, y - 20,
							0.2f), Actions.moveTo(x, y, 0.1f)));
			hideKeyboard();

		}
	}

	/**
	 * Wraps index to 0 at the end of the list and post-increments it; with size 3 and index 3 it
	 * returns element 0 and leaves index 1.
	 */
	public WordsGame getNextPhrase() {

		WordsGame words;

		if (index == phrasesList.size()) {
			index = 0;
		}
		if (phrasesList.size() != 0) {
			words = phrasesList.get(index++);

		} else {
			// Placeholder with empty words, used only when the list is empty.
			words = new WordsGame(0, "", "", "", "", 1, 0);
		}
		return words;
	}

	/**
	 * Shows the clue words, then builds the fields; resizeTable must come after createList because
	 * it lays out word1 and word2.
	 */
	public void skipWords() {

		phrase = getNextPhrase();
		words.setText(phrase.getWord1() + " " + phrase.getWord2());
		word1 = null;
		word2 = null;
		createList(phrase);
		resizeTable(480, mode);

	}

	/**
	 * Clears the hint count and loads the list for the player's current level, starting at its
	 * first phrase; an empty list shows the end dialog inside createPhrasesList.
	 */
	public void checkLevel() {

		player.setHintclick(0);
		createPhrasesList();
		index = 0;
		skipWords();
		levelLabel.setText("LEVEL : " + player.getLevel());

	}

	/**
	 * Clears each filled field whose first character differs from the answer character at the same
	 * position; empty fields are left empty.
	 */
	public void keepCorrectLetters() {

		for (int i = 0; i < word1.size(); i++) {
			if (!word1.get(i).getText().equals("")) {
				if (word1.get(i).getText().charAt(0) != phrase.getSyn1()
						.charAt(i)) {
					word1.get(i).setText("");
				}
			}
		}
		for (int i = 0; i < word2.size(); i++) {
			if (!word2.get(i).getText().equals("")) {
				if (word2.get(i).getText().charAt(0) != phrase.getSyn2()
						.charAt(i)) {
					word2.get(i).setText("");
				}
			}
		}

	}

	/**
	 * Disabled fields, which hold hint letters or punctuation, keep their text.
	 */
	public void clearAll() {
		for (int i = 0; i < word1.size(); i++) {
			if (!word1.get(i).isDisabled()) {
				word1.get(i).setText("");
			}
		}
		for (int i = 0; i < word2.size(); i++) {
			if (!word2.get(i).isDisabled()) {
				word2.get(i).setText("");
			}
		}
	}

	/**
	 * Picks field width, height, padding, font and style from phrase.getLen() and the orientation,
	 * so longer phrases get narrower fields and smaller fonts. In portrait with width 480 and
	 * length 10, w = 480 / 10.8 = 44.4, h = 61 and padding = 11.1; lengths below 6 reach the
	 * default branch.
	 */
	public void resizeTable(float width, String mode) {

		phrasetable.clear();
		float w, h,  space = 2f;
		float padding;
		String style = "defaultsize";

		dfont = "smallhandfont";

		if (mode.equals("portrait")) {
			switch (phrase.getLen()) {
			case 6:
			case 7:
				
			// Lengths 6, 7 and 8 fall through to one size: 480 / 9 - 2 = 51.3 wide.
			case 8:

				w = width / 9 - 2f;
				h = 61f;
				
				padding = (w / 3.8f);
				break;
			case 9:
				w = width / 9.5f;
				h = 61f;
				padding = (w / 3.8f);
				break;
			case 10:
				w = width / 10.8f;
				h = 61f;
				padding = (w / 4f);
				break;
			case 11:
				w = width / 11.8f;
				h = 55f;
				dfont = "smallerhandfont";
				style = "smallsize";
				padding = (w / 4f);
				break;
			case 12:
				w = width / 13f;
				h = 50f;
				padding = (w / 4f);
				dfont = "smallerhandfont";
				style = "smallsize";
				break;
			case 13:
				w = width / 14.2f;
				h = 47f;
				padding = (w / 4f);
				dfont = "tinyhandfont";
				style = "smallersize";
				break;
			case 14:
				w = width / 15.5f;
				h = 45f;
				padding = (w / 4f);

				dfont = "pws26";
				style = "tinysize";
				break;
			case 15:
				w = width / 16.5f;
				h = 40f;
				padding = (w / 4f);

				dfont = "pws26";
				style = "tinysize";
				break;
			default:
				w = width / 15.5f;
				h = 32f;
				space = 3f;
				padding = (w / 4f);

				dfont = "pws26";
				style = "tinysize";
				break;
			}
		} else {

			switch (phrase.getLen()) {
			case 6:
			case 7:

			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				
				w = width / 9 - 2f;
				h = 61f;
				
				padding = (w / 3.8f);
				break;
			case 15:
				w = width / 9.5f;
				h = 61f;
				padding = (w / 3.8f);
				break;
			case 16:
				w = width / 10.8f;
				h = 61f;
				padding = (w / 4f);
				break;
			case 17:
			case 18:
				w = width / 11.8f;
				h = 55f;
				dfont = "smallerhandfont";
				style = "smallsize";
				padding = (w / 4f);
				break;
			case 19:
			case 20:
				w = width / 13f;
				h = 50f;
				padding = (w / 4f);

				dfont = "smallerhandfont";
				style = "smallsize";
				break;
			case 21:
				w = width / 14.2f;
				h = 47f;
				padding = (w / 4f);

				dfont = "tinyhandfont";
				style = "smallersize";
				break;
			default:
				w = width / 16f;
				h = 45f;
				padding = (w / 4f);

				dfont = "pws26";
				style = "tinysize";
				break;
			}
		}
		// Styles are applied before the fields are placed in the row tables.
		changeBlankStyle(padding, style);
		Table t1 = new Table(dskin);
		Table t2 = new Table(dskin);

		for (int i = 0; i < word1.size(); i++) {
			// Apostrophes, hyphens and periods are shown as plain labels; their hidden field is
			// filled and disabled so getWord still includes the character and focus moves skip it.
			if (phrase.getSyn1().charAt(i) == '\''||phrase.getSyn1().charAt(i) == '-'||phrase.getSyn1().charAt(i)=='.') {
				t1.add(String.valueOf(phrase.getSyn1().charAt(i)))
						.spaceRight(space);
				word1.get(i).setText(String.valueOf(phrase.getSyn1().charAt(i)));
				word1.get(i).setDisabled(true);
			} else {
				t1.add(word1.get(i)).width(w).height(h).spaceRight(space);
			}
		}
		// In portrait, phrases longer than 15 put the second word on its own row under the first.
		if (phrase.getLen() > 15 && mode.equals("portrait")) {
			phrasetable.add(t1).expandX().spaceBottom(3).row();
		} else {
			phrasetable.add(t1).spaceRight(10);
		}
		
		for (int i = 0; i < word2.size(); i++) {

			if (phrase.getSyn2().charAt(i) == '\''||phrase.getSyn2().charAt(i) == '-'||phrase.getSyn2().charAt(i) == '.') {
				t2.add(String.valueOf(phrase.getSyn2().charAt(i)))
						.spaceRight(space);
				word2.get(i).setText(String.valueOf(phrase.getSyn2().charAt(i)));
				word2.get(i).setDisabled(true);
			} else {
				t2.add(word2.get(i)).width(w).height(h).spaceRight(space);
			}
		}
		phrasetable.add(t2);

	}

	/**
	 * Enabled fields get the size style and disabled ones the hint style; the hint style's font is
	 * set on the style object taken from the skin, so every field using that style shares it.
	 */
	public void changeBlankStyle(float padding, String style) {
		TextField.TextFieldStyle blankStyle = dskin.get(style, TextField.TextFieldStyle.class);
	
		TextField.TextFieldStyle hintStyle = dskin.get("hintletter", TextField.TextFieldStyle.class);

		
		BitmapFont font = dskin.getFont(dfont);
		hintStyle.font = font;
		
		for (int i = 0; i < word1.size(); i++) {
			word1.get(i).paddingLeft = padding;
			if (!word1.get(i).isDisabled()) {
				word1.get(i).setStyle(blankStyle);
			} else {
				word1.get(i).setStyle(hintStyle);
			}

		}
		for (int i = 0; i < word2.size(); i++) {
			word2.get(i).paddingLeft = padding;
			if (!word2.get(i).isDisabled()) {
				word2.get(i).setStyle(blankStyle);
			} else {
				word2.get(i).setStyle(hintStyle);
			}
		}

	}

	/**
	 * Builds the keyboard table and its buttons once; displayKeyboard places them. Each letter key
	 * passes its lower-case letter to typeLetter.
	 */
	public void createKeyboard() {

		keyboard = new Table(dskin);
		enter = new TextButton("",dskin,"enter");
		enter.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				// Submits directly; unlike the board buttons there is no onkeyboard check here.
				submitPhrase();				
			}

		});
		delete = new TextButton("",dskin,"backspace");
		delete.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				deleteLetter();				
				
			}

		});
		hide = new TextButton("",dskin,"hide");
		hide.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				hideKeyboard();				
			}

		});

		keyA = new TextButton("a",dskin,"key");
		keyA.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("a");
			}

		});
		keyB = new TextButton("b",dskin,"key");
		keyB.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("b");
			}

		});
		keyC = new TextButton("c",dskin,"key");
		keyC.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("c");
			}

		});
		keyD = new TextButton("d",dskin,"key");
		keyD.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("d");
			}

		});
		keyE = new TextButton("e",dskin,"key");
		keyE.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("e");
			}

		});
		keyF = new TextButton("f",dskin,"key");
		keyF.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("f");
			}

		});
		keyG = new TextButton("g",dskin,"key");
		keyG.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("g");
			}

		});
		keyH = new TextButton("h",dskin,"key");
		keyH.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("h");
			}

		});
		keyI = new TextButton("i",dskin,"key");
		keyI.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("i");
			}

		});
		keyJ = new TextButton("j",dskin,"key");
		keyJ.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("j");
			}

		});
		keyK = new TextButton("k",dskin,"key");
		keyK.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("k");
			}

		});
		keyL = new TextButton("l",dskin,"key");
		keyL.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("l");
			}

		});
		keyM = new TextButton("m",dskin,"key");
		keyM.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("m");
			}

		});
		keyN = new TextButton("n",dskin,"key");
		keyN.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("n");
			}

		});
		keyO = new TextButton("o",dskin,"key");
		keyO.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("o");
			}

		});
		keyP = new TextButton("p",dskin,"key");
		keyP.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("p");
			}

		});
		keyQ = new TextButton("q",dskin,"key");
		keyQ.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("q");
			}

		});
		keyR = new TextButton("r",dskin,"key");
		keyR.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("r");
			}

		});
		keyS = new TextButton("s",dskin,"key");
		keyS.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("s");
			}

		});
		keyT = new TextButton("t",dskin,"key");
		keyT.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("t");
			}

		});
		keyU = new TextButton("u",dskin,"key");
		keyU.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("u");
			}

		});
		keyV = new TextButton("v",dskin,"key");
		keyV.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("v");
			}

		});
		keyW = new TextButton("w",dskin,"key");
		keyW.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("w");

			}

		});
		keyX = new TextButton("x",dskin,"key");
		keyX.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("x");				
			}

		});
		keyY = new TextButton("y",dskin,"key");
		keyY.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("y");
				
			}

		});
		keyZ = new TextButton("z",dskin,"key");
		keyZ.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				typeLetter("z");
			}

		});

	}

	/**
	 * Writes the letter into the field at blankIndex of the current word and moves the typing
	 * point on; nothing is written when the last focus check found that word has no enabled field.
	 */
	public void typeLetter(String letter) {
		
		
		if (this.word.equals("w1")) {
			if (focusable1) {
				
				word1.get(blankIndex).setText(letter);
				word1.get(blankIndex).next(false);
				getNextFocus1();
				
				
			}

		} else {
			if (focusable2) {
				word2.get(blankIndex).setText(letter);
				word2.get(blankIndex).next(false);
				getNextFocus2();

			}
		}
	}
	
	 /**
	  * Used when word two has no enabled field: wraps back to the first enabled field of word one.
	  */
	 public void getnext1(){
	    	setFocusable1();
	    	if(focusable1){
		    	for(int i = 0; i < word1.size(); i++){
					if(!word1.get(i).isDisabled()){
						blankIndex = i;
						return;
					} 
				}
	    	
	    	}else{
	    		return;
	    	}
	    }
	 
	 /**
	  * Mirror of getnext1 for word two, used when word one has no enabled field.
	  */
	 public void getnext2(){
	    	setFocusable2();
	    	if(focusable2){
		    	for(int i = 0; i < word2.size(); i++){
					if(!word2.get(i).isDisabled()){
						
						blankIndex = i;
						return;
					} 
				}
	    	
	    	}else{
	    		return;
	    	}
	    }

	/**
	 * Scans forward from the field after blankIndex for an enabled field; at the end of word one
	 * it hands over to word two with blankIndex -1, so that scan starts at 0, or wraps within word
	 * one. For fields [enabled, disabled, enabled] and blankIndex 0, i = 1 is skipped and
	 * blankIndex becomes 2.
	 */
	public void getNextFocus1() {
		
		setFocusable1();
		
		for (int i = blankIndex + 1; i <= word1.size();) {
			if (i != word1.size()) {
				if (!word1.get(i).isDisabled()) {
					blankIndex = i;
					break;
				} else {
					i++;
				}
			} else {
				if(focusable2){
					blankIndex = -1;
					word = "w2";
					getNextFocus2();
					break;
				}else{
					getnext1();
					break;
				}
			}
		}
	}

	/**
	 * Mirror of getNextFocus1: at the end of word two it passes to the start of word one, or wraps
	 * within word two.
	 */
	public void getNextFocus2() {
		setFocusable2();
		for (int i = blankIndex + 1; i <= word2.size();) {
			if (i != word2.size()) {
				if (!word2.get(i).isDisabled()) {
					blankIndex = i;
					break;
				} else {
					i++;
				}
			} else {
				if(focusable1){
					blankIndex = -1;
					word = "w1";
					getNextFocus1();
					break;
				}else{
					getnext2();
					break;
				}
			}
		}
	}

	/**
	 * True when any field of word one is enabled; an empty list leaves the flag unchanged.
	 */
	public void setFocusable1() {
		for (int j = 0; j < word1.size(); j++) {

			if (!word1.get(j).isDisabled()) {
				focusable1 = true;
				break;
			} else {
				focusable1 = false;
			}
		}
	}

	public void setFocusable2() {
		for (int j = 0; j < word2.size(); j++) {

			if (!word2.get(j).isDisabled()) {
				focusable2 = true;
				break;
			} else {
				focusable2 = false;
			}
		}
	}
	
	 /**
	  * Moves to the last enabled field of word one; used when word two has no enabled field.
	  */
	 public void getback1(){
	    	setFocusable1();
	    	if(focusable1){
		    	for(int i = word1.size() -1; i > -1; i--){
					if(!word1.get(i).isDisabled()){								
						blankIndex = i;
						return;
					} 
				}
	    	}else{
	    		return;
	    	}
	    }
	 
	 public void getback2(){
	    	setFocusable2();
	    	if(focusable2){
		    	for(int i = word2.size() -1; i > -1; i--){
					if(!word2.get(i).isDisabled()){
						blankIndex = i;
						return;
					}
				}
	    	}else{
	    		return;
	    	}
	    }
	
	/**
	 * Scans backward from the field before blankIndex; at the start of word two it passes to word
	 * one with blankIndex set to its size, so that scan starts at the last field, or wraps to the
	 * end of word two.
	 */
	public void getBackFocus2() {
		setFocusable2();
		for (int i = blankIndex - 1; i >= -1;) {

			if (i != -1) {

				if (!word2.get(i).isDisabled()) {					
					blankIndex = i;
					break;
				} else {
					i--;
				}
			} else {
				if(focusable1){
					blankIndex = word1.size();
					word = "w1";
					getBackFocus1();
					break;
				}else{
					getback2();
					break;
				}
			}
		}
	}

	/**
	 * Mirror of getBackFocus2: from the start of word one it passes to the end of word two.
	 */
	private void getBackFocus1() {
		setFocusable1();
		for (int i = blankIndex - 1; i >= -1;) {
			
			if (i != -1) {

				if (!word1.get(i).isDisabled()) {
					blankIndex = i;
					break;
				} else {
					i--;
				}
			} else {
				if(focusable2){
					blankIndex = word2.size();
					word = "w2";
					getBackFocus2();
					break;
				}else{
					getback1();
					break;
				}
			}
		}
	}

	/**
	 * Clears the current field, then moves the typing point back, so the next delete clears the
	 * previous field.
	 */
	public void deleteLetter() {
		if (this.word.equals("w1")) {
			if (focusable1) {
				word1.get(blankIndex).setText("");
				word1.get(blankIndex).next(true);
				getBackFocus1();
			}

		} else {
			if (focusable2) {
				word2.get(blankIndex).setText("");
				word2.get(blankIndex).next(true);
				getBackFocus2();
			}
		}

	}


	/**
	 * Removes and clears the keyboard first so repeated calls do not add keys twice. Portrait uses
	 * three rows of ten columns under a hide row; landscape uses two rows of fifteen columns.
	 */
	public void displayKeyboard() {

		keyboard.remove();
		keyboard.clear();
		keyboard.setBackground("bgkeyboard");
		float yc, wb, hb, hk, xc,padbottom = 3,space=4;

		if (mode.equals("portrait")) {

			yc = -50 * Gdx.graphics.getDensity();
			// Like the dialogs, the position comes from the visible area, here 400 further down
			// and 220 high.
			yc += max_height - 220 - (max_height - viewport.getWorldHeight())
					/ 2 - 400;
			wb = 450f;
			hb = 220f;
			hk = 60f;
			xc = (viewport.getWorldWidth() - 450) / 2
					+ (max_width - viewport.getWorldWidth()) / 2;
			keyboard.setBounds(xc, yc, wb, hb);

			keyboard.add(hide).height(20).width(38).spaceBottom(5).colspan(10)
					.row();
			keyboard.add(keyQ).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyW).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyE).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyR).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyT).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyY).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyU).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyI).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyO).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyP).height(hk).width(40).spaceRight(space).padBottom(padbottom).row();
			keyboard.add(keyA).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyS).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyD).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyF).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyG).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyH).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyJ).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyK).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(delete).height(hk).width(80).colspan(2).padBottom(padbottom)
					.row();
			keyboard.add(keyZ).height(hk).width(40).spaceRight(space);
			keyboard.add(keyX).height(hk).width(40).spaceRight(space);
			keyboard.add(keyC).height(hk).width(40).spaceRight(space);
			keyboard.add(keyV).height(hk).width(40).spaceRight(space);
			keyboard.add(keyB).height(hk).width(40).spaceRight(space);
			keyboard.add(keyN).height(hk).width(40).spaceRight(space);		
			keyboard.add(keyM).height(hk).width(40).spaceRight(space);
			keyboard.add(keyL).height(hk).width(40).spaceRight(space);
			keyboard.add(enter).height(hk).width(80).colspan(2).row();

		} else {
			// In landscape with world height 480, yc = 720 - 90 - 120 - 391 = 119, one unit below
			// the visible bottom at 120.
			yc = max_height - 90 - (max_height - viewport.getWorldHeight()) / 2
					- 391;
			wb = 700f;
			hb = 90f;
			hk = 40f;
			padbottom = 2;
			xc = (viewport.getWorldWidth() - 700) / 2
					+ (max_width - viewport.getWorldWidth()) / 2;
			keyboard.setBounds(xc, yc, wb, hb);

			keyboard.add(hide).height(20).width(38).spaceRight(8).spaceBottom(5);
			keyboard.add(keyQ).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyW).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyE).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyR).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyT).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyY).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyU).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyI).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyO).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyP).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyA).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyS).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(keyD).height(hk).width(40).spaceRight(space).padBottom(padbottom);
			keyboard.add(delete).height(hk).width(65).padBottom(padbottom).row();
			// Empty cell under the hide button keeps the second row aligned with the first.
			keyboard.add("").height(hk).width(38);
			keyboard.add(keyF).height(hk).width(40).spaceRight(space);
			keyboard.add(keyG).height(hk).width(40).spaceRight(space);
			keyboard.add(keyH).height(hk).width(40).spaceRight(space);
			keyboard.add(keyJ).height(hk).width(40).spaceRight(space);
			keyboard.add(keyK).height(hk).width(40).spaceRight(space);
			keyboard.add(keyZ).height(hk).width(40).spaceRight(space);
			keyboard.add(keyX).height(hk).width(40).spaceRight(space);
			keyboard.add(keyC).height(hk).width(40).spaceRight(space);
			keyboard.add(keyV).height(hk).width(40).spaceRight(space);
			keyboard.add(keyB).height(hk).width(40).spaceRight(space);
			keyboard.add(keyN).height(hk).width(40).spaceRight(space);
			keyboard.add(keyM).height(hk).width(40).spaceRight(space);
			keyboard.add(keyL).height(hk).width(40).spaceRight(space);
			keyboard.add(enter).height(hk).width(65).row();

		}
		// The slide-in from below runs only when the keyboard was not already shown.
		if (!onkeyboard) {
			keyboard.addAction(Actions.sequence(Actions.moveTo(xc, -220),Actions.moveTo(xc, yc + 20, 0.2f),Actions.moveTo(xc, yc, 0.1f)));
		}
		onkeyboard = true;
		stage.addActor(keyboard);

	}

	/**
	 * Clears the flag so the board buttons respond again, and takes the keyboard off the stage.
	 */
	public void hideKeyboard() {
		onkeyboard = false;
		keyboard.remove();
	}

}
