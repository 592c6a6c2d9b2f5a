package com.me.syrepu.extra;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A letter blank of the game: libGDX's TextField that knows its place in the phrase and draws its
 * letter paddingLeft further right.
 */
public class TextField extends com.badlogic.gdx.scenes.scene2d.ui.TextField {
	public int index;
	public String word;
	/**
	 * Added to x only in drawText, so just the drawn letters shift right.
	 */
	public float paddingLeft;

	public TextField(String text, Skin skin, String styleName) {
		super(text, skin, styleName);
	}

	/**
	 * Called with this blank, not libGDX's TextField, for each key typed into it.
	 */
	public interface TextFieldListener {
		public void keyTyped(TextField textField, char key);
	}

	/**
	 * Wraps the listener so callers receive this subclass without a cast; setting another one
	 * replaces it.
	 */
	public void setTextFieldListener(final TextFieldListener listener) {
		super.setTextFieldListener(new com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener() {
			public void keyTyped(com.badlogic.gdx.scenes.scene2d.ui.TextField textField, char key) {
				listener.keyTyped(TextField.this, key);
			}
		});
	}

	@Override
	protected void drawText(Batch batch, BitmapFont font, float x, float y) {
		super.drawText(batch, font, x + paddingLeft, y);
	}
}
