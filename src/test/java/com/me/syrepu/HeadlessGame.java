/*
 * Drives the real game from a test thread. The constructor builds a Mockito GL20 that reports
 * every shader compile and program link as successful and keeps track of deleted programs. It then
 * wraps SyrepuMain so that create() installs that GL, an input that keeps the screen's processor,
 * and graphics with the test's window size, before the real create() runs. Test code reaches the
 * game only through call and run, which post work to the game's loop thread and wait for it to
 * finish. press, key and type are built on those two.
 */
package com.me.syrepu;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.mockito.stubbing.Answer;

/**
 * Runs SyrepuMain with its real screens in libGDX's headless backend, with a mock GL and a window
 * size, and presses the screens' buttons and keys through the input processor that the screen set.
 */
public class HeadlessGame {
	public final SyrepuMain game;
	/**
	 * Read straight after super.create(), so it holds the screen create() chose even after later
	 * frames switch screens.
	 */
	public Screen firstScreen;
	private final HeadlessApplication app;
	private InputProcessor processor;
	/**
	 * The size the graphics report and the bounds press checks touches against; resize changes
	 * both.
	 */
	private int width = 480, height = 800;
	/**
	 * Counts glCreateProgram calls, so each program gets a distinct id; deletedPrograms holds
	 * every id passed to glDeleteProgram.
	 */
	private int programs;
	private final java.util.Set<Integer> deletedPrograms = new java.util.HashSet<>();
	/** Set when a stage draws after its batch's shader program was deleted. */
	public boolean usedDeletedProgram;

	public HeadlessGame(FbInterface fb, LinkInterface link) {
		final GL20 gl = mock(GL20.class);
		// Any nonzero handle will do, since the compile status is stubbed to success below.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		// Ids run 1, 2, 3 and so on, so a deleted program is never confused with one made later.
		when(gl.glCreateProgram()).thenAnswer(invocation -> ++programs);
		doAnswer(invocation -> deletedPrograms.add(invocation.getArgument(0))).when(gl).glDeleteProgram(anyInt());
		// Raises the flag when glUseProgram binds an id already deleted; the |= keeps it raised
		// once set.
		doAnswer(invocation -> usedDeletedProgram |= deletedPrograms.contains(invocation.getArgument(0)))
				.when(gl).glUseProgram(anyInt());
		// Writes 1, meaning success, into the first slot of the status buffer so the shader
		// compile and link checks pass.
		Answer<Void> ok = invocation -> {
			((IntBuffer) invocation.getArgument(2)).put(0, 1);
			return null;
		};
		doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		// The headless backend calls create on its own loop thread, so the replacements below are
		// in place before the real create builds the loading screen.
		game = new SyrepuMain(fb, link) {
			@Override
			public void create() {
				Gdx.gl = Gdx.gl20 = gl;
				// Keeps the processor a screen sets instead of registering it, so press and key
				// can feed it touches and keys directly.
				Gdx.input = new MockInput() {
					@Override
					public void setInputProcessor(InputProcessor inputProcessor) {
						processor = inputProcessor;
					}
				};
				// Kept so frame time still comes from the backend while the window size comes from
				// the test's fields.
				final Graphics real = Gdx.graphics;
				Gdx.graphics = new MockGraphics() {
					@Override
					public int getWidth() {
						return width;
					}

					@Override
					public int getHeight() {
						return height;
					}

					@Override
					public float getDeltaTime() {
						return real.getDeltaTime();
					}
				};
				super.create();
				firstScreen = getScreen();
			}
		};
		// Starts the loop thread, which calls create and then renders frames; the constructor
		// returns without waiting for either.
		app = new HeadlessApplication(game);
	}

	/** Starts a game with no stored files and waits for the main menu. */
	public static HeadlessGame start(FbInterface fb, LinkInterface link) throws Exception {
		deleteStoredFiles();
		HeadlessGame g = new HeadlessGame(fb, link);
		g.waitForScreen(com.me.syrepu.screens.MainMenu.class);
		return g;
	}

	/**
	 * These are the same relative names that Player and SyrepuMain open with Gdx.files.local;
	 * delete quietly returns false when a file is absent.
	 */
	public static void deleteStoredFiles() {
		new File("player.dat").delete();
		new File("puzzles.dat").delete();
	}

	public void waitForScreen(Class<? extends Screen> type) throws Exception {
		// Up to 200 checks 25 ms apart, about five seconds, and it returns quietly on timeout so
		// the caller's next assertion is what fails. getScreen is read through call, on the game
		// thread.
		for (int i = 0; i < 200 && !type.isInstance(call(game::getScreen)); i++) {
			Thread.sleep(25);
		}
	}

	public void resize(int w, int h) throws Exception {
		// Stored before game.resize so anything that reads the graphics during resize already sees
		// the new size.
		width = w;
		height = h;
		run(() -> game.resize(w, h));
	}

	public <T> T call(Callable<T> work) throws Exception {
		// Slot 0 holds the result and slot 1 any throwable; an array is used because a lambda can
		// only capture effectively final locals.
		final Object[] result = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		// The work runs on the loop thread between frames, so it never races render over libGDX
		// state.
		Gdx.app.postRunnable(() -> {
			try {
				result[0] = work.call();
			} catch (Throwable t) {
				result[1] = t;
			}
			done.countDown();
		});
		// The ten-second bound turns a stuck or dead loop into a test failure instead of a hang.
		if (!done.await(10, TimeUnit.SECONDS)) {
			throw new AssertionError("the game's thread did not answer");
		}
		if (result[1] != null) {
			throw new AssertionError(result[1]);
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	public void run(Runnable work) throws Exception {
		// Returns only after the work has finished on the game thread.
		call(() -> {
			work.run();
			return null;
		});
	}

	/** Touches the middle of the actor once it can be hit there, inside the window. */
	public void press(Actor actor) throws Exception {
		// Up to 100 tries 25 ms apart, so actors that are still sliding in or being laid out get
		// about 2.5 seconds.
		for (int i = 0; i < 100; i++) {
			boolean pressed = call(() -> {
				Stage stage = actor.getStage();
				if (stage == null) {
					return false;
				}
				// Finds the actor's middle in stage coordinates: a 100 by 40 button at stage point
				// (50, 200) gives (100, 220).
				Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
				// With touchable set, only actors that accept touches are hit. A descendant
				// counts, so hitting a button's label presses the button.
				Actor hit = stage.hit(p.x, p.y, true);
				if (hit == null || !hit.isDescendantOf(actor)) {
					return false;
				}
				// Converts to screen pixels with y growing downward, the form touchDown takes.
				stage.stageToScreenCoordinates(p);
				if (p.x < 0 || p.y < 0 || p.x >= width || p.y >= height) {
					return false; // still sliding in
				}
				// A touch down and up at the same point, in the same frame, is what a click
				// listener takes as a click.
				processor.touchDown((int) p.x, (int) p.y, 0, 0);
				processor.touchUp((int) p.x, (int) p.y, 0, 0);
				return true;
			});
			if (pressed) {
				run(() -> { }); // one frame lays out what the press changed
				return;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("could not press " + actor);
	}

	public void press(String field) throws Exception {
		// Reads the named field, for example "playb" on MainMenu, from whichever screen is showing
		// at that moment.
		press((Actor) field(game.getScreen(), field));
	}

	public void key(int keycode) throws Exception {
		run(() -> processor.keyDown(keycode));
		// The empty run lets a frame pass, so a screen change or layout caused by the key shows
		// before the caller asserts.
		run(() -> { });
	}

	/** Types the letters on the on-screen keyboard. */
	public void type(String letters) throws Exception {
		for (char c : letters.toCharArray()) {
			// For example, "hot" presses the fields keyH, keyO and keyT.
			press("key" + Character.toUpperCase(c));
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		// Walks up the class chain because getDeclaredField sees only the fields declared by that
		// exact class.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** Ends the game as the platform does (pause, then dispose) and waits for it. */
	public void exit() throws Exception {
		// HeadlessApplication keeps its loop thread in a private field, so it is read here by
		// reflection. The join waits up to ten seconds for the loop to finish exiting.
		Thread loop = field(app, "mainLoopThread");
		app.exit();
		loop.join(10000);
	}
}
