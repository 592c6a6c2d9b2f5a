/*
 * Loads the shared game skin in the background while showing a logo and a "Loading..." label.
 * show() puts a new AssetManager in game.assets, queues ui/gameSkin.json, and loads this screen's
 * own logo texture and loadSkin synchronously. Each render() advances the manager and switches to
 * MainMenu once loading is done. resize() sets a FitViewport for the current orientation, and
 * hide() calls dispose() to free what this screen created.
 */
package com.me.syrepu.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.me.syrepu.FbInterface;
import com.me.syrepu.SyrepuMain;
import com.me.syrepu.logic.Player;

/**
 * this class is used to load assets in background *
 */
public class LoadingScreen  implements Screen{

	private Stage stage; 
	private Table table;
	private Texture background;  
	private Image bgImage;  
	private Label progress;
	private Skin skin;
	protected SyrepuMain game;	
	/**
	 * Portrait defaults; resize() swaps them in landscape.
	 */
	private  int VIRTUAL_WIDTH =480;
	private  int VIRTUAL_HEIGHT =800;

	private float ASPECT_RATIO = (float)VIRTUAL_WIDTH / (float)VIRTUAL_HEIGHT;
	private Camera camera;
	private Viewport viewport;
	private FileHandle file;
	private Player player;
	FbInterface fbInterface;

	public LoadingScreen(FbInterface fbInterface,SyrepuMain game){

		this.fbInterface=fbInterface;
		this.game = game;		
		file=game.file;
		player=game.p;
	}

	@Override
	public void dispose() {
		// Frees only the objects this screen made; game.assets stays alive because the next
		// screens fetch the skin from it.
		stage.dispose();
		background.dispose();
		skin.dispose();
	}

	@Override
	public void hide() {
		// setScreen calls hide() when MainMenu takes over, so this screen's resources are freed at
		// that moment.
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.96f, .94f, .83f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// update loads one chunk per call and returns true when the queue is empty. On that frame
		// the screen switches right away, and hide() has disposed the stage, so it is not drawn.
		if(game.assets.update()){
			((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu(fbInterface,game));	
			return;
		}
		else{
			progress.setText("Loading...");
		}
		Gdx.input.setInputProcessor(stage);
		stage.setViewport(viewport);
		

		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		if(width>height){
			VIRTUAL_WIDTH = 800;
			VIRTUAL_HEIGHT = 480;
		}else{
			VIRTUAL_WIDTH = 480;
			VIRTUAL_HEIGHT = 800;
		}
		// The table fills the virtual area and centres the logo and label inside it.
		table.setBounds(0, 0, VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
		camera = new OrthographicCamera(VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
		// Integer division is exact for both sizes: (240, 400) in portrait, (400, 240) in
		// landscape.
		camera.position.set(VIRTUAL_WIDTH / 2, VIRTUAL_HEIGHT / 2, 0);
		// Made with no camera; the camera is set before viewport.update, which applies it.
		viewport= new FitViewport(VIRTUAL_WIDTH, VIRTUAL_HEIGHT,null);
		camera.update();
		viewport.setCamera(camera);
		viewport.update(width, height);
		
		
	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		// Replaces whatever game.assets held, so every later screen fetches the skin from this
		// manager.
		game.assets= new AssetManager();
		game.assets.load("ui/gameSkin.json", Skin.class);
		background =new Texture(Gdx.files.internal("img/logotm.png"));
		TextureRegion bgRegion = new TextureRegion(background);
		bgImage = new Image(bgRegion);
		table = new Table();
		// Loaded synchronously, because the progress label needs a skin before gameSkin.json is
		// ready.
		skin= new Skin(Gdx.files.internal("ui/loadSkin.json"));	
		stage = new Stage();
	    progress = new Label("", skin);
	
	    
	    
	    table.add(bgImage).spaceBottom(40).row();
	    table.add(progress).row();
	    stage.addActor(table);
		
		
	}

}
