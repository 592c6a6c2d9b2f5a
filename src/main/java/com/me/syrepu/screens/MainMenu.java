/*
 * Shows the main menu: a logo and three buttons leading to HowToPlay, MainGmae and About, with the
 * Back key ending the app. It follows the same cycle as the other screens: show() builds the
 * widgets from the skin in game.assets, resize() builds an ExtendViewport for the orientation and
 * calls change_View to refill three nested tables, and render() draws the stage. The static
 * createPhrasesList reads the Base64-encoded XML game file and returns the unsolved phrases whose
 * length fits the player's level, sorted by length.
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
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.me.syrepu.FbInterface;
import com.me.syrepu.SyrepuMain;
import com.me.syrepu.logic.Player;
import com.me.syrepu.logic.WordsGame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 
 * This class is the Main menu view *
 *
 */
public class MainMenu implements Screen {

	
	protected SyrepuMain game;
	private Stage stage;
	private Table mainTable,table,contenttable;
	private Camera camera;
	private Viewport viewport;
	private TextButton playb,aboutb,howtoplayb;
	private Skin skin;
	private Label logo;
	private InputMultiplexer multiplx;
	private int VIRTUAL_WIDTH = 480;
	private int VIRTUAL_HEIGHT = 800;
	private float ASPECT_RATIO = (float)VIRTUAL_WIDTH / (float)VIRTUAL_HEIGHT;
	private boolean rsize = false;
	private FileHandle file;
	private Player player;
	FbInterface fbInterface;
	
	/**
	 * Creates the main menu screen *
	 * @param fbInterface The platform interface passed on to the other screens
	 * @param game The main game instance holding the player data and game data file
	 */
	
	public MainMenu(FbInterface fbInterface,SyrepuMain game){
		this.fbInterface=fbInterface;
		this.game = game;
		player=game.p;
		file=game.file;
	}
	
	public void vibrate(){
		Gdx.input.vibrate(50);
	}
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1f, 1f, 1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			
		Gdx.input.setInputProcessor(multiplx);
		stage.act(delta);
		stage.draw();
			
		
	}

	@Override
	public void resize(int width, int height) {
		float minw,minh;
		// Landscape when width exceeds height; otherwise portrait, square windows included.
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
		// Centres the camera on the larger box, for example (360, 540) in portrait, so tables laid
		// out in minw by minh are centred.
		camera.position.set(minw / 2f, minh / 2f, 0);
		camera.update();
		viewport= new ExtendViewport(VIRTUAL_WIDTH, VIRTUAL_HEIGHT, minw, minh, camera);
		viewport.update(width, height);
		change_View( minw,  minh);
		stage.setViewport(viewport);

		

		

	}

	@Override
	public void show() {
		
		
		
		stage = new Stage();
		Gdx.input.setCatchBackKey(true);

		// Assumes LoadingScreen has already finished loading this skin into game.assets.
		skin = game.assets.get("ui/gameSkin.json", Skin.class);
		camera = new OrthographicCamera();
		
		
		table = new Table(skin);
		mainTable=new Table(skin);
		contenttable=new Table();
		
		table.setBounds(0, 0, VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
		logo = new Label("",skin,"logo");
		aboutb = new TextButton("", skin,"about");
		aboutb.addListener(new ClickListener(){
			
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				((Game) Gdx.app.getApplicationListener()).setScreen(new About(fbInterface,game));
			}
			
		});
		
		playb = new TextButton("", skin,"play");
		playb.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				((Game) Gdx.app.getApplicationListener()).setScreen(new MainGmae(fbInterface,game));
			}
			
		});
		
		
		
		howtoplayb = new TextButton("", skin,"howtoplay");
		howtoplayb.addListener(new ClickListener(){
			
			public void clicked(InputEvent event, float x, float y) {
				vibrate();
				((Game) Gdx.app.getApplicationListener()).setScreen(new HowToPlay(fbInterface,game));
			}
			
		});
		
	
		// Back disposes and clears the shared asset manager, then ends the process with
		// System.exit(0); the adapter returns true for every key, so key-down events never reach
		// the stage.
		multiplx = new InputMultiplexer(new InputAdapter(){
	 		public boolean keyDown(int keycode){
	 			switch(keycode){
	 			case Keys.BACK:
	 				vibrate();
	 				game.assets.dispose();
	 				game.assets.clear();
	 				System.exit(0);
	 				break;
	 				
	 			}
	 			return true;}
	 	},stage);
		table.debug();
		// Only mainTable goes on the stage; change_View nests contenttable and table inside it.
		stage.addActor(mainTable);
		
	}
	
	
	/**
	 * Reads viewport.getWorldHeight, so call it only after the viewport has been updated for the
	 * new size; it clears all three tables first, so repeated calls don't duplicate cells.
	 */
	public void change_View(float w, float h){
		table.clear();
		mainTable.clear();
		contenttable.clear();
		mainTable.align(Align.top);
		contenttable.align(Align.top);
		// Example, 1080x1920 portrait window: scale 2.25 gives a world of 480x853.3, so padtop =
		// (1080 - 853.3) / 2 = 113.3.
		float padtop = (h - viewport.getWorldHeight()) / 2f;
		if(VIRTUAL_WIDTH >= VIRTUAL_HEIGHT){
		
			mainTable.setBackground("backgroundH");
			
			TextButtonStyle about_s = skin.get("aboutH", TextButtonStyle.class);
			TextButtonStyle play_s = skin.get("playH", TextButtonStyle.class);
			TextButtonStyle how_s = skin.get("howtoplayH", TextButtonStyle.class);
			aboutb.setStyle(about_s);
			playb.setStyle(play_s);
			howtoplayb.setStyle(how_s);
			// Landscape: the logo spans three columns above one row holding all three buttons.
			table.add(logo).width(480).colspan(3).height(209).spaceBottom(40).row();
			
			table.add(howtoplayb).width(250).height(64);
			table.add(playb).width(250).height(64).spaceLeft(10).spaceRight(10);
			table.add(aboutb).width(250).height(64).row();
		}else{
			TextButtonStyle about_s = skin.get("about", TextButtonStyle.class);
			TextButtonStyle play_s = skin.get("play", TextButtonStyle.class);
			TextButtonStyle how_s = skin.get("howtoplay", TextButtonStyle.class);
			aboutb.setStyle(about_s);
			playb.setStyle(play_s);
			howtoplayb.setStyle(how_s);
			
			mainTable.setBackground("background");
			
			// Portrait: the logo and the buttons each take their own row.
			table.add(logo).width(480).height(209).spaceBottom(60).row();
			table.add(howtoplayb).spaceBottom(10).width(346).height(88).row();
			table.add(playb).spaceBottom(10).width(346).height(88).row();
			table.add(aboutb).width(346).height(88).row();
		}
		// The content area is 100 units shorter than the virtual height: 700 in portrait, 380 in
		// landscape.
		contenttable.setBounds(0, 0, w, VIRTUAL_HEIGHT-100);
		table.setBounds(0, 0, VIRTUAL_WIDTH, VIRTUAL_HEIGHT-100);
		mainTable.setBounds(0, 0, w, h);
		
		contenttable.add(table).width(VIRTUAL_WIDTH).row();
		// padtop reaches the top edge of the visible world, and the extra 100 leaves a gap above
		// the content.
		mainTable.add(contenttable).padTop(100 + padtop).width(w).height(VIRTUAL_HEIGHT-100).row();
		
	}
	@Override
	public void hide() {
		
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
		// hide() disposes the stage; the skin and the shared asset manager are released here as
		// well.
		hide();
		skin.dispose();	
		game.assets.dispose();
		game.assets.clear();
	}
	
	/**
	 * This method filters the material and creates a new List Of phrase game and returns the List *
	 * @param player The player data
	 * @param file Game data 
	 * @return A new List of Phrases
	 */
	public static List<WordsGame> createPhrasesList(Player player, FileHandle file){

		int start=0;
		int end=0;
		switch (player.getLevel()){
		case 1:
			start=5;
			end=7;
			break;
		case 2:
			start=7;
			end=8;
			break;
		case 3:
			start=8;
			end=9;
			break;
		case 4:
			start=9;
			end=10;
			break;
		case 5:
			start=10;
			end=11;
			break;
		case 6:
			start=11;
			end=13;
			break;
		case 7:
			start=13;
			end=15;
			break;
		case 8:
			start=15;
			end=18;
			break;
		case 9:
			start=18;
			end=24;
			break;
		}
		List<WordsGame> phrasesList=new ArrayList<WordsGame>();
		// The whole file is Base64-decoded and then parsed as XML; each "phrase" child must hold
		// numeric len and pass elements, or reading them throws.
		String content =Base64Coder.decodeString(file.readString());		
		XmlReader reader = new XmlReader();		
		XmlReader.Element root = reader.parse(content);		
		Array<Element> items = root.getChildrenByName("phrase");							
		for(Element child : items){ 

			int len=Integer.valueOf(child.getChildByName("len").getText());
			int pass=Integer.valueOf(child.getChildByName("pass").getText());
			// id, words and syns are read only for phrases that pass the filter.
			if (len>start && len<=end && pass==0){
				int id=Integer.valueOf(child.getChildByName("id").getText());
				String word1=child.getChildByName("word1").getText();
				String word2=child.getChildByName("word2").getText();
				String syn1=child.getChildByName("syn1").getText();
				String syn2=child.getChildByName("syn2").getText();
				WordsGame wg=new WordsGame(id,word1,word2,syn1,syn2,len,pass);
				phrasesList.add(wg);
			}

		}
		// An empty list is returned as is, never null.
		if(phrasesList.size()!=0){
			// Sorts by len, ascending; Collections.sort is stable, so phrases with equal len keep
			// their file order.
			Collections.sort(phrasesList, new Comparator<WordsGame>() {     		
				
		

				@Override
				public int compare(WordsGame o1, WordsGame o2) {

					int resultat = 0;
					if(o1.getLen()>o2.getLen())resultat = 1;
					if(o1.getLen()<o2.getLen())resultat = -1;
					if(o1.getLen()==o2.getLen())resultat = 0;
					return resultat;
				}
			});
		}

		return phrasesList;
	}

	
}
