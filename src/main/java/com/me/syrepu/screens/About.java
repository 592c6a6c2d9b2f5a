/*
 * Shows the about page: a top bar with a back button and logo, an info panel with version, website
 * button and notice text, and a play button. show creates the stage, widgets and listeners. resize
 * then picks a portrait or landscape virtual size, replaces the viewport and calls change_View,
 * which empties and refills every table, so layout follows show and repeats on each resize. The
 * back button and the device back key open the main menu; play opens the game screen.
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
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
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

public class About implements Screen{
	/**
	 * Start with the portrait size; resize swaps them to 800 by 480 when the window is wider than
	 * tall.
	 */
	private int VIRTUAL_WIDTH = 480;
	private int VIRTUAL_HEIGHT = 800;
	private float ASPECT_RATIO = (float) VIRTUAL_WIDTH /(float) VIRTUAL_HEIGHT;
	private Camera camera;
	private Viewport viewport;
	private TextButton play;
	private TextButton back;
	private TextButton website;
	private Stage stage;
	private Table table,infos,bartable,mainTable;
	private Skin skin;
	FbInterface fbInterface;
	protected SyrepuMain game;
	private FileHandle file;
	private Player player;
	private Label logo,text;
	private Label shadow;
	private InputMultiplexer multiplx;



	public About(FbInterface fbInterface, SyrepuMain game) {
		this.fbInterface= fbInterface;
		this.game=game;
		this.player=game.p;
		this.file=game.file;

	}
	/**
	 * Short 50 ms buzz given on every button press and back key.
	 */
	public void vibrate() {
	    	Gdx.input.vibrate(50);
	}
	@Override
	public void render(float delta) {
	    // clear the screen with white
	    Gdx.gl.glClearColor(1, 1, 1,1 );
	    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	    // Installed on each frame, so this screen's back-key handler and stage receive input while
	    // it is shown.
	    Gdx.input.setInputProcessor(multiplx);
	    // stage.draw() also draws the debug lines of the tables that show() flags.
	    stage.act(delta);
	    stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		float reswidth,resheight;
		// A window wider than tall is laid out as landscape. For example, 1920 by 1080 gives an
		// 800 by 480 minimum world and 1080 by 720 maximum, with the camera centred at 540, 360.
		if(width>height){
			VIRTUAL_WIDTH=800;
			VIRTUAL_HEIGHT=480;
			reswidth=1080;
			resheight=720;
		}
		else{
			VIRTUAL_WIDTH=480;
			VIRTUAL_HEIGHT=800;
			reswidth=720;
			resheight=1080;

		}
		camera.position.set(reswidth/2,resheight/2, 0);
		camera.update();
		viewport= new ExtendViewport(VIRTUAL_WIDTH,VIRTUAL_HEIGHT,reswidth,resheight,camera);
		viewport.update(width, height);
		// change_View reads the world size of the new viewport, so it must run after
		// viewport.update has computed it.
		change_View(reswidth,resheight);
		stage.setViewport(viewport);

	}
	private void change_View(float w, float h) {

		bartable.setBounds(0,0,w,60);
		table.setBounds(0,0,VIRTUAL_WIDTH,VIRTUAL_HEIGHT);
		mainTable.setBounds(0,0,w,h);
		// Every table is cleared before refilling, because this runs on each resize and would
		// otherwise stack duplicate rows.
		mainTable.clear();
		mainTable.align(Align.top);
		table.clear();
		bartable.clear();
		bartable.align(Align.left);
		infos.clear();
		// Tables span the full maximum width w, but only the world width is visible around the
		// centred camera. backpad moves the back button into view with a 10-unit margin. Example:
		// on 1920 by 1080 in landscape the world is about 853 wide, so backpad is
		// (1080-853.3)/2+10, about 123. padtop is (720-480)/2 = 120.
		float backpad = (w-viewport.getWorldWidth())/2+10;
		float backspace= viewport.getWorldWidth()/2-33.0f-95.5f;// space that centers the logo in the bar
		float padtop= (h-viewport.getWorldHeight())/2;
		float bspace=0;
		if(VIRTUAL_WIDTH>VIRTUAL_HEIGHT){
			bspace=0;
			TextButtonStyle play_s = skin.get("playH", TextButtonStyle.class);
			Label.LabelStyle info= skin.get("infosSmall", Label.LabelStyle.class);
			text.setStyle(info);
			play.setStyle(play_s);
			//setari landscape
			mainTable.setBackground("backgroundH");
			infos.setBackground("aboutBackground");
				infos.add("Version 1.0","infos").spaceBottom(10).colspan(2).row();
				infos.add("Visit ","infosSmall").right();
				infos.add(website).left().row();
				infos.add(text).width(600).colspan(2).row();
				table.add("ABOUT", "title").height(42).row();
				table.add(infos).width(600).height(180).row();
				table.add(shadow).width(628).height(37).row();
				table.add(play).width(250).height(64).row();
		}else{
			bspace=80;
			TextButtonStyle play_s = skin.get("play", TextButtonStyle.class);

			Label.LabelStyle info= skin.get("infos", Label.LabelStyle.class);
			play.setStyle(play_s);
			text.setStyle(info);
			//setari portrate
			mainTable.setBackground("background");
			infos.setBackground("aboutBackground");
			infos.add("Version 1.0","infos").spaceBottom(20).colspan(2).row();
			infos.add("Visit ","infos").right();
			infos.add(website).left().row();
			infos.add(text).width(400).colspan(2).row();
			table.add("ABOUT", "title").height(45).spaceBottom(20).row();
			table.add(infos).width(445).height(300).row();
			table.add(shadow).width(465).height(37).spaceBottom(30).row();
			table.add(play).width(346).height(88).row();

		}
		bartable.setBackground("navbar");
		bartable.add(back).padLeft(backpad).spaceRight(backspace);
		bartable.add(logo).width(191).height(59).row();
		// The bar sits below a density-scaled 50-unit gap plus the hidden top margin.
		mainTable.add(bartable).padTop(50*Gdx.graphics.getDensity()+padtop).spaceBottom(bspace).width(w).row();
		mainTable.add(table).row();
	}
	@Override
	public void show() {
		stage = new Stage();
	    // Routes the device back key to keyDown below instead of letting the system handle it.
	    Gdx.input.setCatchBackKey(true);
		skin = game.assets.get("ui/gameSkin.json", Skin.class);
		camera = new OrthographicCamera();
		mainTable = new Table(skin);
		table = new Table(skin);
		table.setBounds(0, 0, VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
		bartable = new Table(skin);
		infos = new Table(skin);
		logo= new Label("",skin,"minilogo");
		shadow= new Label("",skin,"shadow");
		text = new Label("for end user licensing agreement, privacy, and security policies.\n "
				+ "Syrepu, its logo, and puzzles are protected by trademark and copyright. All rights reserved.",skin,"infos");
		text.setAlignment(Align.center);
		text.setWrap(true);
		back =new TextButton("",skin,"back");
		back.addListener(new ClickListener() {
	        @Override
	        public void clicked(InputEvent event, float x, float y) {
	        	vibrate();
		        ((Game)Gdx.app.getApplicationListener()).setScreen(new MainMenu(fbInterface,game));

	        }
	    });
		website=new TextButton("",skin,"website");
		website.addListener(new ClickListener() {
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
		    	vibrate();
			   game.link.openURL("http://www.wordgame.example");
		    }
		});
		play=new TextButton("",skin,"play");
		play.addListener(new ClickListener() {
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
		    	vibrate();
		    	((Game)Gdx.app.getApplicationListener()).setScreen(new MainGmae(fbInterface,game));
		    	
		    }
		});		
		// The key adapter sees events first and returns true for every key, so the stage gets no
		// key events. Touches still reach the stage because InputAdapter's touch methods return
		// false.
		multiplx = new InputMultiplexer(new InputAdapter() {

			@Override
			public boolean keyDown(int keycode) {
				switch (keycode) {
					case Input.Keys.BACK:{
						vibrate();
						((Game)Gdx.app.getApplicationListener()).setScreen(new MainMenu(fbInterface,game));


				}
				}
				return true;
			}
		}, stage);

		table.debug();
		mainTable.debug();
        stage.addActor(mainTable);
	}

	@Override
	public void hide() {
		// The stage is rebuilt in show, so the screen can be hidden and shown again.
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
	    // Besides the stage and skin, this disposes and clears the game's shared asset manager.
	    hide();
	    skin.dispose();
		game.assets.dispose();
		game.assets.clear();
	}






}
