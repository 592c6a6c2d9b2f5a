/*
 * Shows the how-to-play screen, with a top bar holding a back button and a small logo above a
 * title, two info labels, shadow labels and a play button. show() builds the stage and widgets
 * from the skin already loaded into game.assets and wires the back button and the Back key to
 * MainMenu, and play to MainGmae. resize() picks landscape or portrait sizes, rebuilds the
 * camera's ExtendViewport and calls change_View, which refills the tables with that orientation's
 * styles and sizes. render() clears to white and sends input through the multiplexer, so show()
 * must have run before the first frame.
 */
package com.me.syrepu.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.me.syrepu.FbInterface;
import com.me.syrepu.SyrepuMain;
import com.me.syrepu.logic.Player;

public class HowToPlay implements Screen{

	protected SyrepuMain game;	
	private Stage stage;
	private Table mainTable;
    private Table table;
	private Viewport viewport;
	private Camera camera;
	private Skin skin;
	private Label logo,shadow,shadow2,infos1,infos2;
	private TextButton back,play;
	private Table bartable;
	private InputMultiplexer multiplx;
	/**
	 * Portrait defaults; resize() overwrites both, and change_View reads them to choose the layout
	 * branch.
	 */
	private int VIRTUAL_WIDTH = 480;
	private int VIRTUAL_HEIGHT = 800;

	private float ASPECT_RATIO = (float)VIRTUAL_WIDTH / (float)VIRTUAL_HEIGHT;
	private FileHandle file;
	private Player player;
	FbInterface fbInterface;
	
	public void vibrate(){
		Gdx.input.vibrate(50);
	}
	/**
	 * Only stores references; widgets are made in show(), because they need the skin from
	 * game.assets.
	 */
	public HowToPlay(FbInterface fbInterface,SyrepuMain game){
		this.fbInterface=fbInterface;
		this.game = game;
		player=game.p;
		file=game.file;
	}
	@Override
	public void render(float delta) {
		
		Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Input goes first to the Back-key adapter, then to the stage.
		Gdx.input.setInputProcessor(multiplx);
		stage.act(delta);
		stage.draw();
	
	}
	
	@Override
	public void resize(int width, int height) {
		float minw,minh;
		// Width greater than height selects landscape; a square window takes the portrait branch.
		if(width>height){
			VIRTUAL_WIDTH = 800;
			VIRTUAL_HEIGHT = 480;
			minw = 1080;
			minh = 720;
			
		}else{
			VIRTUAL_WIDTH = 480;
			VIRTUAL_HEIGHT = 800;
			minw = 720;
			minh = 1080;
		}
		// Centres the camera on the larger box, for example (540, 360) in landscape, so the tables
		// laid out in a minw by minh box are centred on screen; viewport.update below does not
		// re-centre the camera, so this position holds.
		camera.position.set(minw / 2f, minh / 2f, 0);
		camera.update();
		// The visible world is at least VIRTUAL_WIDTH by VIRTUAL_HEIGHT and grows up to minw by
		// minh as the window's shape allows.
		viewport= new ExtendViewport(VIRTUAL_WIDTH, VIRTUAL_HEIGHT, minw, minh, camera);
		viewport.update(width, height);
		// Must follow viewport.update, since change_View reads the viewport's new world size.
		change_View( minw,  minh);
		stage.setViewport(viewport);
	}
	/**
	 * Clears and refills every table on each call, so repeated resizes never stack duplicate
	 * cells.
	 */
	private void change_View(float w, float h){
		
		bartable.setBounds(0, 0, w, 60);
		mainTable.setBounds(0, 0, w, h);
		bartable.clear();
		bartable.align(Align.left);
		table.clear();
		mainTable.clear();
		mainTable.align(Align.top);
		
		
		
		table.setBounds(0, 0, VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
		// Example, 1920x1080 window: scale 2.25 gives a world of 853.3x480, so backpad = (1080 -
		// 853.3) / 2 + 10 = 123.3, backspace = 426.7 - 33 - 95.5 = 298.2, and padtop = (720 - 480)
		// / 2 = 120.
		float backpad = (w - viewport.getWorldWidth()) / 2f + 10;
		float backspace = viewport.getWorldWidth() / 2f - 33 - 95.5f;
		float padtop = (h - viewport.getWorldHeight()) / 2f;
		// Landscape puts the two info labels side by side with one shadow under each; portrait
		// stacks them in one column and leaves shadow2 out.
		if(VIRTUAL_WIDTH >= VIRTUAL_HEIGHT){
			
			
			TextButtonStyle play_s = skin.get("playH", TextButtonStyle.class);
			LabelStyle inf1= skin.get("howtoInfos1H", LabelStyle.class);
			LabelStyle inf2= skin.get("howtoInfos2H", LabelStyle.class);
			LabelStyle sh= skin.get("shadowH", LabelStyle.class);
			play.setStyle(play_s);
			infos1.setStyle(inf1);
			infos2.setStyle(inf2);
			shadow.setStyle(sh);
			shadow2.setStyle(sh);
			table.align(Align.bottom);
			mainTable.setBackground("backgroundH");
			
			table.add("How To Play", "title").colspan(2).height(42).row();
			table.add(infos1).width(350).height(204);
			table.add(infos2).width(350).height(204).row();
			table.add(shadow).width(369).height(29);
			table.add(shadow2).width(369).height(29).row();
			
			table.add(play).width(250).height(64).colspan(2).row();
		}else{
			TextButtonStyle play_s = skin.get("play", TextButtonStyle.class);
			LabelStyle inf1= skin.get("howtoInfos1", LabelStyle.class);
			LabelStyle inf2= skin.get("howtoInfos2", LabelStyle.class);
			LabelStyle sh= skin.get("shadow", LabelStyle.class);
			play.setStyle(play_s);
			infos1.setStyle(inf1);
			infos2.setStyle(inf2);
			shadow.setStyle(sh);
			table.align(Align.top);
			mainTable.setBackground("background");
			
			table.add("How To Play", "title").colspan(2).height(45).row();
			table.add(infos1).colspan(2).width(446).height(215).row();
			table.add(infos2).colspan(2).width(446).height(260).row();
			table.add(shadow).colspan(2).width(465).height(37).row();
			table.add(play).width(346).height(88).colspan(2).row();
		}
		
		bartable.setBackground("navbar");
		bartable.add(back).padLeft(backpad).spaceRight(backspace);
		bartable.add(logo).width(191).height(59).row();
		// mainTable is top-aligned in an h-tall box, so padtop moves the bar down to the top edge
		// of the visible world, and the extra 50 per density unit adds room below it.
		mainTable.add(bartable).padTop((50 * Gdx.graphics.getDensity()) + padtop).width(w).row();
		mainTable.add(table).row();
		
		
	}
	@Override
	public void show() {
		
		// A new stage is made on every show(), because hide() disposes the previous one.
		stage = new Stage();
		Gdx.input.setCatchBackKey(true);
		
		// The skin must have been loaded into game.assets before this screen is shown, or
		// AssetManager.get throws.
		skin = game.assets.get("ui/gameSkin.json", Skin.class);
			
		camera = new OrthographicCamera();
		mainTable = new Table(skin);
		table = new Table(skin);
		table.setBounds(0, 0, VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
		bartable = new Table(skin);
		
	
		logo = new Label("",skin,"minilogo");
		infos1 = new Label("",skin,"howtoInfos1");
		infos2 = new Label("",skin,"howtoInfos2");
		shadow=new Label("",skin,"shadow");
		shadow2=new Label("",skin);
		back = new TextButton("", skin,"back");
		back.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu(fbInterface,game));
			}
			
		});	
		
		
		play = new TextButton("", skin,"play");
		play.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				((Game) Gdx.app.getApplicationListener()).setScreen(new MainGmae(fbInterface,game));
			}
			
		});
		// Returns true for every key, so key-down events stop here and never reach the stage;
		// touches still do.
		multiplx = new InputMultiplexer(new InputAdapter(){
	 		public boolean keyDown(int keycode){
	 			switch(keycode){
	 			case Keys.BACK:
	 				vibrate();
	 				((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu(fbInterface,game));
	 				break;
	 			
	 			}
	 			return true;}
	 	},stage);
		table.debug();
		mainTable.debug();
		stage.addActor(mainTable);
		
	}

	@Override
	public void hide() {
		// Game.setScreen calls hide() when leaving, so the stage is freed whenever another screen
		// takes over.
		stage.dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// Also disposes and clears the shared game.assets, which holds the skin the other screens
		// fetch.
		stage.dispose();
		skin.dispose();
		game.assets.dispose();
		game.assets.clear();
	}

}
