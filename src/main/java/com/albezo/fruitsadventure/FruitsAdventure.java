/*
 * Runs one level of an 8x8 board game as an Android activity built on AndEngine. Startup follows a
 * fixed order: the resource callback makes the two layout grids and the sprite pools, then loads
 * textures, sounds and level.db. The scene callback then builds a GameController, whose boardTop
 * is used to place the pause, win and lose dialog scenes. getBlockLayout and getOverlayLayout
 * rebuild two shared 8x8 grids from per-level layer strings, and the obtain methods hand out
 * pooled sprites that are no longer in use. Touches become cell picks for the controller, while
 * the back key and lifecycle hooks pause play, drive MainActivity's background music and post
 * messages to a GameHandler.
 */
package com.albezo.fruitsadventure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;
import com.fourlogiclabs.revmodule.AdView;
import com.game.display.GameCamera;
import com.game.display.NumberDisplay;
import com.albezo.fruitsadventure.sprite.BlockSprite;
import com.albezo.fruitsadventure.sprite.BonusSprite;
import com.albezo.fruitsadventure.sprite.EffectSprite;
import com.albezo.fruitsadventure.sprite.JewelSprite;
import com.albezo.fruitsadventure.sprite.MarkBombSprite;
import com.albezo.fruitsadventure.sprite.MarkSprite;
import com.albezo.fruitsadventure.sprite.StareSprite;
import com.albezo.fruitsadventure.sprite.TimeBonusSprite;
import com.wf.api.WFTracking;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.opengl.c.a.b.a.a;

/**
 * Holds every loaded texture, sound and dialog sprite as a field, and passes itself to
 * GameController, the tag loaders, the buttons and the handler so they can reach these fields.
 */
public class FruitsAdventure extends org.andengine.d.a.g implements org.andengine.c.c.c {
	/**
	 * These are defaults only: a() replaces both with MainActivity.screenWidth and screenHeight,
	 * and every dialog backdrop and centring step reads the replaced values.
	 */
	public	static	int				cameraWidth		= 480;
	public  static  int             cameraHeight    = 720;
	public  GameController          controller;
    /**
     * Static, so every class sees the value loadSounds last read from preferences; it is true when
     * the "effect" key is missing.
     */
    public  static  boolean         effectsEnabled;

	private org.andengine.e.g.b      levelLoader;
    /**
     * One map per layer, keyed by level number; each value is a comma-separated list of
     * space-separated entries with 1-based row and column, parsed by the fill and load methods
     * below.
     */
    SparseArray<String>         blockLayerA,blockLayerB,blockLayerC,blockLayerD,
                                overlayLayerA,overlayLayerB,blockLayerE,blockLayerF;
    /**
     * Target numbers keyed by level; getLevelTarget reads them.
     */
    SparseIntArray              levelTargets;
    private org.andengine.opengl.c.a.a.c     largeAtlas,smallAtlas;
    public  org.andengine.opengl.c.c.f[]            fontTextures;
    public  org.andengine.opengl.c.c.f        fireVTexture,fireHTexture,bombTexture,bombRayTexture,markTexture,energyBombTexture,jewelBombTexture;
    /**
     * Each grid is allocated once and refilled in place by every layout call, so an array returned
     * earlier changes when the next layout call runs.
     */
    private int[][] blockGrid,overlayGrid;

    public   NumberDisplay           scoreCounter1,scoreCounter2;
    public 	 org.andengine.opengl.c.c.f		    pauseTexture;
	public   GameCamera            gameCamera;
	public   org.andengine.c.c.b.a      pauseScene,winScene,loseScene;
	public   org.andengine.c.e.e           starSprite1,starSprite2,starSprite3;
	
	public   org.andengine.c.e.e           winLayer;
	public   org.andengine.c.e.a          winMenuButton;
	public   org.andengine.c.e.a          winResetButton;
	public   org.andengine.c.e.a          winShareButton;
	public   org.andengine.c.e.a          winNextButton;
	public   BonusSprite         starBonus1,starBonus2,starBonus3;
	public   org.andengine.opengl.c.c.d		   gameBgTexture,topTexture,timeBarTexture,bottomTexture;
    public   org.andengine.opengl.c.c.f      blockTexture,jewelTexture,coinTexture,timeBonusTexture,markBombTextures[];
	public   org.andengine.opengl.c.c.d         selectedTexture;
	public   org.andengine.opengl.c.c.d           loseBgTexture;
	public   org.andengine.c.e.e           loseBgSprite;
	public   org.andengine.opengl.c.c.f           touchTexture;
	public   org.andengine.opengl.c.c.f           energyLightTexture;
	public   org.andengine.opengl.c.c.d		   timeBgTexture;
	public   org.andengine.opengl.c.c.d[]      stareTextures;
    public   org.andengine.opengl.c.c.f       menuTexture,resetTexture,resumeTexture;
    public   org.andengine.opengl.c.c.d             winBgTexture;
    public   org.andengine.opengl.c.c.f       nextTexture;
    public   org.andengine.opengl.c.c.d             starTextures[];
    public   org.andengine.opengl.c.c.f       shareTexture;
    public   int                     levelNumber;
    public   org.andengine.opengl.c.c.d	 pauseBgTexture;
    /**
     * Each obtain method scans its list for a free sprite and appends a new one only when none is
     * free, so a pool grows to the largest number used at once and nothing here removes entries.
     */
    private   ArrayList             blockPool,jewelPool,bombPool,timeBonusPool;
    private   ArrayList             starePool,fireVPool,fireHPool,energyBombPool,markPool,bombRayPool,markBombPool;

	public  org.andengine.a.c.a   jewelSounds[],starokSounds[];
	public  org.andengine.a.c.a     winSound,loseSound,iceSound,takeEnergySound,coinSound,coinOkSound,toolOkSound,toolSound;
    public  org.andengine.a.c.a   lockSound;
   	public  org.andengine.a.c.a   countSound;
    public  org.andengine.a.c.a   noMoveSound;
   	public  org.andengine.a.c.a   swapBackSound;
    public  org.andengine.a.c.a   swapSound;
    public  org.andengine.a.c.a   hammerSound;
    public  org.andengine.a.c.a   raySound;
    public  org.andengine.a.c.a   bombSound;
    public  org.andengine.a.c.a   forkSound,stoneSound;
    public  org.andengine.a.c.a   gameStartSound;
    public  org.andengine.a.c.a   timeBonusSound;
    public  static  org.andengine.a.c.a   energyFullSound;
    public  boolean         musicEnabled;

    @SuppressLint("HandlerLeak")
    private Handler handler = new GameHandler(this);

  @Override
  protected void onCreate(Bundle savedInstanceState ) {
      super.onCreate(savedInstanceState);

      // The ad view goes into the layout view with id adView, and onDestroy stops it, so _adView
      // is set here.
      RelativeLayout rl = findViewById(R.id.adView);
      _adView = genAdView(rl);
      rl.addView(_adView);
      
      final String appId = "68747470733A2F2";
      final String appSignature = "F632E346C6F6769636C6162732E636F6D";
      
      // startWithAppId runs before Chartboost.onCreate, so the SDK has its ids when it sees this
      // activity; logging is then set to the ALL level.
      Chartboost.startWithAppId(this, appId, appSignature);

      Chartboost.setLoggingLevel(CBLogging.Level.ALL);
      Chartboost.onCreate(this); 
  }
  private    AdView                             _adView;

  /**
   * Builds the ad view over the given root view with the slot name "fruitsadventure" and the fixed
   * unit and channel ids.
   */
  private    AdView genAdView(View root) {
    String unit_id = "0000000" + "0";
    String channel_id = "00000" + "0";
    return new AdView(root, "fruitsadventure", unit_id, channel_id);
  }

  @Override
  protected void onDestroy() {
      super.onDestroy();
      // Runs after super.onDestroy; _adView is non-null only if onCreate reached the line that
      // assigned it.
      _adView.stop();
  }
  /**
   * Reads the effect and music switches from the "data" preferences, defaulting both to true, then
   * creates every sound effect through x() and this activity from the names below.
   */
  private void loadSounds(){
	  SharedPreferences prefs = getSharedPreferences("data", Context.MODE_APPEND);
	  effectsEnabled = prefs.getBoolean("effect", true);
	  musicEnabled = prefs.getBoolean("music", true);
	  // All loads share one try block, so an exception on any file skips every load after it and
	  // leaves those sound fields null; the loops load jewel0.ogg to jewel5.ogg, then starok0.ogg
	  // to starok2.ogg.
	  try {
		org.andengine.a.c.b.a("audio/");		  
		jewelSounds = new org.andengine.a.c.a[6];  
		
			for(int i=0;i<jewelSounds.length;i++){
				jewelSounds[i] = org.andengine.a.c.b.a(x(), this, "jewel"+i+".ogg");
			}
			starokSounds = new org.andengine.a.c.a[3];  			
			for(int i=0;i<starokSounds.length;i++){
				starokSounds[i] = org.andengine.a.c.b.a(x(), this, "starok"+i+".ogg");
			}
			iceSound = org.andengine.a.c.b.a(x(), this, "ice.ogg");
			winSound = org.andengine.a.c.b.a(x(), this, "win.ogg");			
			loseSound = org.andengine.a.c.b.a(x(), this, "lose.ogg");
			coinSound = org.andengine.a.c.b.a(x(), this, "coin.ogg");
			coinOkSound = org.andengine.a.c.b.a(x(), this, "coinok.ogg");
			takeEnergySound = org.andengine.a.c.b.a(x(), this, "takeenergy.ogg");			
			// This sound is kept in a static field, unlike the others, so any game activity that
			// loads sounds overwrites it.
			energyFullSound = org.andengine.a.c.b.a(x(), this, "energyfull.ogg");			
			toolOkSound = org.andengine.a.c.b.a(x(), this, "toolok.ogg");			
			toolSound = org.andengine.a.c.b.a(x(), this, "tool.ogg");			
			lockSound = org.andengine.a.c.b.a(x(), this, "lock.ogg");			
			countSound = org.andengine.a.c.b.a(x(), this, "count.ogg");			
			noMoveSound = org.andengine.a.c.b.a(x(), this, "nomove.ogg");			
			hammerSound = org.andengine.a.c.b.a(x(), this, "hammer.ogg");			
			raySound = org.andengine.a.c.b.a(x(), this, "ray.ogg");			
			bombSound = org.andengine.a.c.b.a(x(), this, "bomb.ogg");			
			forkSound = org.andengine.a.c.b.a(x(), this, "fork.ogg");			
			stoneSound = org.andengine.a.c.b.a(x(), this, "stone.ogg");			
			gameStartSound = org.andengine.a.c.b.a(x(), this, "gamestart.ogg");			
			timeBonusSound = org.andengine.a.c.b.a(x(), this, "timebonus.ogg");			
			swapSound = org.andengine.a.c.b.a(x(), this, "swap.ogg");			
			swapBackSound = org.andengine.a.c.b.a(x(), this, "swapback.ogg");			
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
  }

  /**
   * Splits art over two atlases: 2048x2048 for board sprites, effects and dialog art, and
   * 1024x1024 for the background and the top, time and bottom bars. Every region is added before
   * the atlases' a(...) step, and f() runs on both atlases last.
   */
  private void loadTextures(){
	    org.andengine.opengl.c.a.a.b.a("gfx/");
	  largeAtlas = new org.andengine.opengl.c.a.a.c(aB.h(), 2048, 2048, org.andengine.opengl.c.f.b);
	  smallAtlas = new org.andengine.opengl.c.a.a.c(aB.h(), 1024, 1024, org.andengine.opengl.c.f.b);
      gameBgTexture = org.andengine.opengl.c.a.a.b.a(smallAtlas, this, "gamebg.jpg");
      topTexture = org.andengine.opengl.c.a.a.b.a(smallAtlas, this, "game/top.png");
      timeBgTexture = org.andengine.opengl.c.a.a.b.a(smallAtlas, this, "game/timebg.png");
      timeBarTexture = org.andengine.opengl.c.a.a.b.a(smallAtlas, this, "game/timebar.png");
      bottomTexture = org.andengine.opengl.c.a.a.b.a(smallAtlas, this, "game/bottom.png");
      // Calls with two trailing counts, such as coin.png with 8 and 6, give the regions that the
      // obtain methods and buttons read through k(); the calls without counts give the single
      // images used directly or through j().
      blockTexture = org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/block.png",2,1);
      jewelTexture = org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/jewels.png",1,13);
      selectedTexture = org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/selected.png");
      coinTexture = org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/coin.png",8,6);
      jewelBombTexture = org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/jewelbomb.png",10,1);
      markTexture = org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/mark.png",4,1);
      energyBombTexture = org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/energybomb.png",1,5);
      touchTexture = org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/touch.png",5,2);
      energyLightTexture = org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/energylight.png",5,2);
      bombRayTexture = org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/bombray.png",3,4);
      bombTexture = org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/bomb.png",5,4);
      fireVTexture = org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/firev.png",4,1);
      fireHTexture = org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/fireh.png",1,4);
      timeBonusTexture = org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/timebonus.png",10,1);
      pauseBgTexture = org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/pausebg.png");
      resumeTexture = org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/resume.png",2,1);
      menuTexture = org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/menu.png",1,2);
      resetTexture =  org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/reset.png",1,2);
      pauseTexture =  org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/pause.png",1,2);
      winBgTexture = org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/winbg.png");
      nextTexture =  org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/next.png",1,2);
      // These loops load star0 to star2, font0 and font1, stare0 to stare4, and markbomb0 and
      // markbomb1, with each array index equal to the digit in its file name; obtainStare and
      // obtainMarkBomb use that index as the sprite type.
      starTextures = new org.andengine.opengl.c.c.d[3];
      for(int i=0;i<starTextures.length;i++){
    	  starTextures[i] =  org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/star"+i+".png");
      }
      loseBgTexture = org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/losebg.png");
      shareTexture = org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/share.png",1,2);
	  fontTextures = new org.andengine.opengl.c.c.f[2];  
      for(int i=0;i<fontTextures.length;i++){
    	  fontTextures[i] =  org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/font"+i+".png",1,10);
	   }
      stareTextures = new org.andengine.opengl.c.c.d[5];
      for(int i=0;i<stareTextures.length;i++){
    	  stareTextures[i] =  org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/stare"+i+".png");
      }
      markBombTextures = new org.andengine.opengl.c.c.f[2];
      for(int i=0;i<markBombTextures.length;i++){
    	  markBombTextures[i] =  org.andengine.opengl.c.a.a.b.a(largeAtlas, this, "game/markbomb"+i+".png",4,4);
      }
      // A failure in the a(...) step is only printed, and f() still runs on both atlases below.
      try {
    		largeAtlas.a(new a(0, 1, 1));
    		smallAtlas.a(new a(0, 1, 1));			    		
			} catch (org.andengine.opengl.c.a.b.a.f e) {
				e.printStackTrace();
			}
    	    largeAtlas.f();
    	    smallAtlas.f();
  }
  private void loadLevelData(){
	  // The level number comes from the intent extra "level" and is 1 when the extra is absent.
	  levelNumber = getIntent().getIntExtra("level", 1);

      levelLoader = new org.andengine.e.g.b();
      levelLoader.a("level/");
      
      // The handlers for the level and entity tags receive this activity and are registered before
      // level.db is read.
      levelLoader.a("level", new LevelTagLoader(this));   
      
      levelLoader.a("entity", new EntityTagLoader(this));
      // The layer maps and levelTargets are created here, ahead of the read of level.db at the
      // end, so they exist while that file is being read; each call replaces any earlier maps.
      blockLayerA = new SparseArray<String>();
      blockLayerB = new SparseArray<String>();
      blockLayerC = new SparseArray<String>();
      blockLayerD = new SparseArray<String>();      
      overlayLayerA = new SparseArray<String>();
      overlayLayerB = new SparseArray<String>();
      blockLayerE = new SparseArray<String>();
      blockLayerF = new SparseArray<String>();
      levelTargets = new SparseIntArray();
      try {
    	// An IOException is only printed, which leaves the maps empty; getBlockLayout would then
    	// find no string for the level.
    	levelLoader.a(this.getAssets(), "level.db");    
			} catch (IOException e) {
				e.printStackTrace();
			}
  }
  final void switchToMenu(){
        a(new MenuSwitcher(this));
  }
  @Override
  public org.andengine.b.c.b a() {
	cameraWidth = MainActivity.screenWidth;
	cameraHeight = MainActivity.screenHeight;
	gameCamera = new GameCamera(0f, 0f, cameraWidth, cameraHeight);
	gameCamera.b(-100f, 100f);
	org.andengine.b.c.b options = new org.andengine.b.c.b(true, org.andengine.b.c.e.PORTRAIT_FIXED, new org.andengine.b.c.a.b(),gameCamera);
    options.d().a(true).b(true);
    return options;
  }
  @Override
  public void a(org.andengine.c.c.e pScene,
		  org.andengine.d.d pOnPopulateSceneCallback) {
	  // Nothing is added to the scene at this stage, so the callback is invoked at once.
	  pOnPopulateSceneCallback.a();
  }
  @Override
  public void a(org.andengine.d.b pOnCreateResourcesCallback) {
	  // The grids and every pool list are made first, so getBlockLayout and the obtain methods
	  // never meet a null list; textures, sounds and level data then load in that order, and the
	  // callback is invoked last.
	  blockGrid = new int[8][8];
	  overlayGrid = new int[8][8];
	  blockPool = new ArrayList();
	  jewelPool =  new ArrayList();
	  energyBombPool =  new ArrayList();
	  starePool =  new ArrayList();
	  bombRayPool =  new ArrayList();
	  markPool =  new ArrayList();
	  markBombPool =  new ArrayList();
	  fireVPool =  new ArrayList();
	  fireHPool =  new ArrayList();
	  bombPool =  new ArrayList();
	  timeBonusPool =  new ArrayList();
	  loadTextures();
	  loadSounds();
	  loadLevelData();
	  pOnCreateResourcesCallback.a();
  }
   
  @Override
  public void a(org.andengine.d.c pOnCreateSceneCallback) {
    final org.andengine.c.c.e mainScene = new org.andengine.c.c.e();
    // The controller is built and init() runs before the dialog scenes are made, because all three
    // create methods read controller.boardTop.
    controller = new GameController(mainScene,this);
    controller.init();
    mainScene.a(new SceneUpdateHandler(this));   
    // createWinScene has to run before createLoseScene, which reads winLayer's width to place
    // loseBgSprite.
    createWinScene();
    createLoseScene();
    createPauseScene();
    // The scene receives this activity, whose a(scene, event) method below reads touch positions.
    mainScene.a(this);
    mainScene.b(true);    
    pOnCreateSceneCallback.a(mainScene);
   }
  @Override
  public boolean a(org.andengine.c.c.e pScene, org.andengine.input.a.a pSceneTouchEvent){
	  // Input counts only while controller.state is 3 and controller.scene.b() is false; the
	  // method returns true for every event, whether or not it was used.
	  if(controller.state==3){
		  if(!controller.scene.b()){
			  if(pSceneTouchEvent.e()==MotionEvent.ACTION_DOWN){
			  int x = (int)pSceneTouchEvent.b();
			  int y = (int)pSceneTouchEvent.c();	
			  // touchX and touchY record every press, including presses outside the board.
			  controller.touchX = x;
			  controller.touchY = y;	
			  // the board is 8x8 cells of 58 px, starting 8 px from the left edge
			  if(x>=8 && y>=controller.boardTop){
				  // The x>=8 and y>=boardTop test above is needed because Java integer division
				  // truncates toward zero: x=3 gives (3-8)/58 = 0, which would otherwise pass as
				  // column 0.
				  int row = (y-controller.boardTop)/58;
				  int col = (x-8)/58;
				  // With boardTop set to 100, a press at x=130, y=250 gives row (250-100)/58 = 2
				  // and col (130-8)/58 = 2; y = boardTop+464 gives row 8, which this check
				  // rejects.
				  if( row >= 0 && row < 8 && col>=0 && col<8){
					controller.selectCell(row,col);
				  }		
			  }
			  	
			  }
			  else if(pSceneTouchEvent.e()==MotionEvent.ACTION_MOVE){
				  // Drag points are passed on as raw floats with no check against the board;
				  // dragTo decides how to use them.
				  float x = pSceneTouchEvent.b();
				  float y = pSceneTouchEvent.c();
				  controller.dragTo(x,y);
			  }			  
		  }
	  }
	  return true;
  }
  /**
   * Sets every cell to 1, then applies the layers in a fixed order, so a later layer wins on a
   * cell they share. B writes 0, A writes 7, D 8, C 9 and F 10, and E writes its third number plus
   * 10. If A lists "3 5" and E lists "3 5 4" for the level, cell [2][4] ends as 14.
   */
  public int[][] getBlockLayout(final int level){
	  for(int i=0;i<blockGrid.length;i++){
		  for(int k=0;k<blockGrid[i].length;k++){
			  blockGrid[i][k] = 1;
		  }		    
	  }
	  fillBlocks(blockLayerB, level,0);		
	  fillBlocks(blockLayerA, level,7);
	  fillBlocks(blockLayerD, level,8);
	  fillBlocks(blockLayerC, level,9);
	  fillBlocks(blockLayerF, level,10);
	  loadBlocks(blockLayerE, level);
	  return blockGrid;
  }   
  private void loadBlocks(SparseArray blocksLayer, final int number){
	  // Each entry has the form "row col value" with 1-based row and column, so "2 3 4" sets
	  // blockGrid[1][2] to 14. Every layer map needs a string for the level, empty when it has no
	  // cells, because get returns null for a missing key. A row or column outside 1..8 throws
	  // ArrayIndexOutOfBoundsException.
	  String data = (String)blocksLayer.get(number);
		if(!data.equals("")){
			String[] tmp = data.split(",");
			for(int i=0; i<tmp.length;i++){
				String [] rowcol = tmp[i].split(" ");
				int row = Integer.parseInt(rowcol[0])-1;
				int col = Integer.parseInt(rowcol[1])-1;
				int value = Integer.parseInt(rowcol[2]);
				blockGrid[row][col] = value+10;
	         }			
		}
  }
  private void fillBlocks(SparseArray blocksLayer, final int number, final int type){
	  // Uses the same format without a value: "1 8" sets blockGrid[0][7] to type, and any third
	  // number is ignored.
	  String data = (String)blocksLayer.get(number);
		if(!data.equals("")){
			String[] tmp = data.split(",");
			for(int i=0; i<tmp.length;i++){
				String [] rowcol = tmp[i].split(" ");
				int row = Integer.parseInt(rowcol[0])-1;
				int col = Integer.parseInt(rowcol[1])-1;
				blockGrid[row][col] = type;
	         }			
		}
  }
  private void fillOverlay(SparseArray overlayLayer, final int number, int offset){
	  // Stores value+offset-1, so a value of 2 becomes 4 with offset 3 and stays 2 with offset 1;
	  // each entry here needs three numbers.
	  String data = (String)overlayLayer.get(number);
		if(!data.equals("")){
			String[] tmp = data.split(",");
			for(int i=0; i<tmp.length;i++){
				String [] rowcol = tmp[i].split(" ");
				int row = Integer.parseInt(rowcol[0])-1;
				int col = Integer.parseInt(rowcol[1])-1;
				int value = Integer.parseInt(rowcol[2]);
				overlayGrid[row][col] = value+offset-1;
	         }			
		}
  }
  public int[][] getOverlayLayout(final int level){
	  // Clears every cell to 0, then applies layer B with offset 3 and layer A with offset 1, so A
	  // overrides B on a shared cell.
	  for(int i=0;i<overlayGrid.length;i++){
		  for(int k=0;k<overlayGrid[i].length;k++){
			  overlayGrid[i][k] = 0;
		  }		    
	  }
	  fillOverlay(overlayLayerB, level,3);
	  fillOverlay(overlayLayerA, level,1);
	  return overlayGrid;
  }

  @Override
  protected int b() {
	  return R.layout.game;
  }

  @Override
  protected int c() {
	  return R.id.andengine_surface;
  }
  
  /**
   * Centres pauseLayer across the camera and inside the 464-px band below boardTop, which is 8
   * cells of 58 px. For example, a 400-px-wide layer on a 480-px camera is placed at x = 40.
   */
  private void createPauseScene(){
	  pauseScene = new org.andengine.c.c.b.a(gameCamera);
	  pauseScene.a(false);
	  org.andengine.c.b.b bg = new org.andengine.c.b.b(0f, 0f, cameraWidth, cameraHeight, v());
	  bg.b(0f, 0f);
	  pauseScene.b(bg);
	  bg.a(0f, 0f, 0f);
	  // The backdrop spans the whole camera and blends with GL_SRC_ALPHA and
	  // GL_ONE_MINUS_SRC_ALPHA.
	  bg.b(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	  bg.e(0.6f);
	  org.andengine.c.e.e pauseLayer =  new org.andengine.c.e.e(0f, 0f,pauseBgTexture, v());
	  pauseLayer.b((cameraWidth-pauseLayer.n())/2f,controller.boardTop+(464f-pauseLayer.D())/2f);
	  pauseScene.b( pauseLayer);
      org.andengine.c.e.a resumeButton = createResumeButton();
	  org.andengine.c.e.a menuButton = createMenuButton(menuTexture);
      org.andengine.c.e.a resetButton1 = createResetButton();
	  // Each button takes two separate calls: it is attached under pauseLayer, and then it is
	  // passed to pauseScene.a below.
	  pauseLayer.b(resumeButton);
	  pauseLayer.b(menuButton); 
	  pauseLayer.b(resetButton1); 
	  // x is 10 minus half the button width, and y is (layer height minus button height)/2.
	  resumeButton.b((10f-resumeButton.n()/2f), (pauseLayer.D()-resumeButton.D())/2f);
	  menuButton.b(34f, 60f);
	  resetButton1.b(34f, 260f);
	  pauseScene.a(resumeButton);
	  pauseScene.a(menuButton);
	  pauseScene.a(resetButton1);
	  pauseLayer.d(1.2f);
  }
  /**
   * Builds the win dialog under winLayer: three BonusSprites made from bombTexture, each with a
   * star image placed from it, then four buttons and two NumberDisplays. winLayer is a field
   * because createLoseScene reads its width.
   */
  private void createWinScene(){
	   winScene = new org.andengine.c.c.b.a(gameCamera);
	   winScene.a(false);
	   org.andengine.c.b.b bg = new org.andengine.c.b.b(0f, 0f, cameraWidth, cameraHeight, v());
	   bg.b(0f, 0f);
	   winScene.b(bg);
	   bg.a(0f, 0f, 0f);
	   bg.b(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	   bg.e(0.6f);
	   winLayer =  new org.andengine.c.e.e(0f, 0f,winBgTexture, v());
	   // Uses the same centring as the pause layer, shifted 10 px to the right.
	   winLayer.b((cameraWidth-winLayer.n())/2f+10f, controller.boardTop+(464f-winLayer.D())/2f);
	   
	   winScene.b(winLayer);
	   
        starBonus1 = new BonusSprite(0f, 0f,bombTexture.k(),v());
        winLayer.b(starBonus1);
        starBonus1.b(100f, 4f);
        starBonus1.d(2f);
        starSprite1 = new org.andengine.c.e.e(0f, 0f,starTextures[0].j(), v());
        winLayer.b(starSprite1);
        starSprite1. b(GLES20.GL_SRC_ALPHA, GLES20. GL_ONE_MINUS_SRC_ALPHA);
        // Each star's position comes from its bonus sprite's d_() and o() plus fixed offsets near
        // 66 px, so the star follows wherever its bonus was just placed.
        starSprite1.b(starBonus1.d_()+66f, starBonus1.o()+66f);

        starBonus2 = new BonusSprite(0f, 0f,bombTexture.k(),v());
        winLayer.b(starBonus2);
        starBonus2.b(116f, 90f);
        starBonus2.d(2f);
        starSprite2 = new org.andengine.c.e.e(0f, 0f,starTextures[1].j(), v());
        winLayer.b(starSprite2);
        starSprite2. b(GLES20.GL_SRC_ALPHA, GLES20. GL_ONE_MINUS_SRC_ALPHA);
        starSprite2.b(starBonus2.d_()+65f, starBonus2.o()+64f);

        starBonus3 = new BonusSprite(0f, 0f,bombTexture.k(),v());
        winLayer.b(starBonus3);
        starBonus3.b(102f, 180f);
        starBonus3.d(2f);
        starSprite3 = new org.andengine.c.e.e(0f, 0f,starTextures[2].j(), v());
        winLayer.b(starSprite3);
        starSprite3. b(GLES20.GL_SRC_ALPHA, GLES20. GL_ONE_MINUS_SRC_ALPHA);
        starSprite3.b(starBonus3.d_()+66f, starBonus3.o()+70f);
        
		winMenuButton = createMenuButton(menuTexture);
	    winMenuButton.b(4f-winMenuButton.n()/2f, 50f);
		winLayer.b(winMenuButton); 
		winScene.a(winMenuButton);
		winShareButton = createShareButton();
	    // The share and reset buttons use winMenuButton's d_() as their x so they line up with it;
	    // the next button sits 70 px further along at y 123.
	    winShareButton.b(winMenuButton.d_(), 157f);
		winLayer.b(winShareButton); 
		winScene.a(winShareButton);
		winResetButton = createResetButton();
	    winResetButton.b(winMenuButton.d_(), 266f);
		winLayer.b(winResetButton); 
		winScene.a(winResetButton);
		winNextButton = createNextButton();
	    winNextButton.b(winMenuButton.d_()+70f, 123f);
		winLayer.b(winNextButton); 
		winScene.a(winNextButton);
		
		// Both displays take the same arguments, fontTextures[1] and winScene; scoreCounter2 sits
		// 34 px left of scoreCounter1 at the same y of 184.
		scoreCounter1 = new NumberDisplay(6,24f,114f,true,fontTextures[1],
				winScene,this);
		scoreCounter1.attachTo(winLayer);
		scoreCounter1.setPosition(130f ,184f);
	    scoreCounter2 = new NumberDisplay(6,24f,114f,true,fontTextures[1],
	        winScene,this);
	    scoreCounter2.attachTo(winLayer);
	    scoreCounter2.setPosition(96f ,184f);
	   winLayer.d(1.06f);
  }
  private void createLoseScene(){
	   loseScene = new org.andengine.c.c.b.a(gameCamera);
	   loseScene.a(false);
	   org.andengine.c.b.b bg = new org.andengine.c.b.b(0f, 0f, cameraWidth, cameraHeight, v());
	   bg.b(0f, 0f);
	   loseScene.b(bg);
	   bg.a(0f, 0f, 0f);
	   bg.b(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	   bg.e(0.6f);
	   loseBgSprite =  new org.andengine.c.e.e(0f, 0f,loseBgTexture, v());
	   // x is built from winLayer.n() with the same 10-px shift as the win dialog, and y centres
	   // loseBgSprite in the 464-px band below boardTop.
	   loseBgSprite.b((cameraWidth-winLayer.n())/2f+10f, controller.boardTop+(464f-loseBgSprite.D())/2f);
	   loseScene.b(loseBgSprite);
	   
	   org.andengine.c.e.a resetButton = createResetButton();
	   resetButton.b(24f,246f);
	   loseBgSprite.b(resetButton);
	   loseScene.a(resetButton);
	   org.andengine.c.e.a backButton = createMenuButton(menuTexture);
	   // The menu button uses the reset button's d_() as its x and is placed at y 74, while the
	   // reset button is at y 246.
	   backButton.b(resetButton.d_(),74f);
	   loseBgSprite.b(backButton);
	   loseScene.a(backButton);
	   loseBgSprite.d(1.06f);
  }
  
  private org.andengine.c.e.a createShareButton() {	   
	  // Each button factory passes this activity to its button class; share and resume take their
	  // whole region, while reset, next and menu pass the k() of theirs.
	  return new ShareButton(this,0f,0f,shareTexture, v());
  }
  private org.andengine.c.e.a createResetButton() {
	   return new ResetButton(this,0f,0f,resetTexture.k(), v());
  }  
  private org.andengine.c.e.a createNextButton() {
	   return new NextButton(this,0f,0f,nextTexture.k(), v());
  }   
  private org.andengine.c.e.a createResumeButton() {
	   return new ResumeButton(this,0f,0f,resumeTexture, v());
  }  
  private org.andengine.c.e.a createMenuButton(final org.andengine.opengl.c.c.f texture) {
	  return new MenuButton(this,0f,0f,texture.k(), v());
  }
  
  public int getLevelTarget(final int currentLevel){
	// SparseIntArray.get returns 0 when levelTargets has no entry for the level.
	return levelTargets.get(currentLevel); 
  }
  public  JewelSprite  obtainJewel(int type){
		// Reuses the first jewel not in use after resetting it with r(), e(1f) and d(1f). Both the
		// reuse and the new-sprite path set the requested type, STATE_APPEAR and unlocked. New
		// jewels are 54x54, inside a 58-px cell, and are appended to jewelPool.
		for(int i=0;i<jewelPool.size();i++){
			JewelSprite jewel = (JewelSprite) jewelPool.get(i);
			if(!jewel.isInUse()){
				jewel.r();
				jewel.e(1f);
				jewel.d(1f);
				jewel.setState(JewelSprite.STATE_APPEAR);
				jewel.setType(type);
				jewel.setLocked(false);
				return jewel;
			}
		}  
		JewelSprite results = new JewelSprite(0,0,54,54,jewelTexture.k(),
			v());
		results.setType(type);
		results.a(false);
		jewelPool.add(results);
		results.b(GLES20.GL_SRC_ALPHA, GLES20. GL_ONE_MINUS_SRC_ALPHA);
		results.setState(JewelSprite.STATE_APPEAR);
		results.setLocked(false);
		return results;  
  }
  public void runUiTask(){
        // Posts a GameUiRunnable so its work runs on the Android UI thread instead of the caller's
        // thread.
        runOnUiThread(new GameUiRunnable(this));        
  }
  public BlockSprite obtainBlock(){
		// A reused block only gets e(1f); c(90f) and the blend pair run once, when a 58x58 block
		// the size of one cell is first made.
		for(int i=0;i<blockPool.size();i++){
			BlockSprite block = (BlockSprite) blockPool.get(i);
			if(!block.isInUse()){
				block.e(1f);
				return block;
			}
		}  
		BlockSprite results = new BlockSprite(0,0,58,58,blockTexture.k(),
			v());
		results.a(false);
		results.c(90f);
		results.b(GLES20.GL_SRC_ALPHA, GLES20. GL_ONE_MINUS_SRC_ALPHA);
		blockPool.add(results);
		return results;  
  }
  public  StareSprite  obtainStare(int type){
		// Matches on type as well, because each type is built from its own stareTextures entry, so
		// type must be 0 to 4; a reused entry is returned without any reset.
		for(int i=0;i<starePool.size();i++){
			StareSprite stare = (StareSprite) starePool.get(i);
			if(!stare.isInUse() && stare.getType()==type){
				return stare;
			}
		}  
		StareSprite results = new StareSprite(0,0,stareTextures[type].j(),
			v(),this);
		results.setType(type);
		results.a(false);
		results.a_(131f, 46f);
		starePool.add(results);
		return results;  
  }  
  public  EffectSprite  obtainEnergyBomb(){
		// Returns the first free entry as it is; a new one uses jewelBombTexture and gets c(90f)
		// once.
		for(int i=0;i<energyBombPool.size();i++){
			EffectSprite energyBomb = (EffectSprite) energyBombPool.get(i);
			if(!energyBomb.isInUse()){
				return energyBomb;
			}
		}  
		EffectSprite results = new EffectSprite(0,0,jewelBombTexture.k(),
			v());
		results.a(false);
		results.c(90f);
		energyBombPool.add(results);
		return results;  
  }  
  public  MarkBombSprite obtainMarkBomb(int type){
		// The type selects markBombTextures[type], so it must be 0 or 1, and only a free sprite of
		// the same type is reused.
		for(int i=0;i<markBombPool.size();i++){
			MarkBombSprite markBomb = (MarkBombSprite) markBombPool.get(i);
			if(!markBomb.isInUse() && markBomb.getType()==type){
				return markBomb;
			}
		}  
		MarkBombSprite results = new MarkBombSprite(0,0,markBombTextures[type].k(),
			v());
		results.setType(type);
		results.a(false);
		results.c(90f);
		markBombPool.add(results);
		return results;  
  }  
  public  EffectSprite  obtainBombRay(){
		// Returns the first free entry unchanged; a new one uses bombRayTexture.
		for(int i=0;i<bombRayPool.size();i++){
			EffectSprite bombRay = (EffectSprite) bombRayPool.get(i);
			if(!bombRay.isInUse()){
				return bombRay;
			}
		}  
		EffectSprite results = new EffectSprite(0,0,bombRayTexture.k(),
			v());
		results.a(false);
		results.c(90f);
		bombRayPool.add(results);
		return results;  
  }   
  public  MarkSprite obtainMark(){
		// A reused mark gets e(1f) and r() before it is returned; a new one is 58x58, the size of
		// a cell.
		for(int i=0;i<markPool.size();i++){
			MarkSprite mark = (MarkSprite) markPool.get(i);
			if(!mark.isInUse()){
				mark.e(1f);
				mark.r();
				return mark;
			}
		}  
		MarkSprite results = new MarkSprite(0,0,58,58,markTexture.k(),
			v());
		results.a(false);
		results.c(90f);
		results.b(GLES20.GL_SRC_ALPHA, GLES20. GL_ONE_MINUS_SRC_ALPHA);
		markPool.add(results);
		return results;  
  }   
  public  EffectSprite  obtainFireV(){
		// Sized 140 by 464, the full board height of 8 cells of 58 px; obtainFireH below uses the
		// transposed 464 by 140.
		for(int i=0;i<fireVPool.size();i++){
			EffectSprite fire = (EffectSprite) fireVPool.get(i);
			if(!fire.isInUse()){
				return fire;
			}
		}  
		EffectSprite results = new EffectSprite(0,0,140,464,fireVTexture.k(),
			v());
		results.a(false);
		fireVPool.add(results);
		return results;  
  }   
  public  EffectSprite  obtainFireH(){
		for(int i=0;i<fireHPool.size();i++){
			EffectSprite fire = (EffectSprite) fireHPool.get(i);
			if(!fire.isInUse()){
				return fire;
			}
		}  
		EffectSprite results = new EffectSprite(0,0,464,140,fireHTexture.k(),
			v());
		results.a(false);
		fireHPool.add(results);
		return results;  
  }  
  public  EffectSprite  obtainBomb(){
		// Builds a 300x300 effect when none is free; a reused entry comes back without a reset.
		for(int i=0;i<bombPool.size();i++){
			EffectSprite bomb = (EffectSprite) bombPool.get(i);
			if(!bomb.isInUse()){
				return bomb;
			}
		}  
		EffectSprite results = new EffectSprite(0,0,300,300,bombTexture.k(),
			v());
		results.a(false);
		bombPool.add(results);
		return results;  
  }  
  public  TimeBonusSprite  obtainTimeBonus(){
		// A reused entry is reset with r(); a new one gets b(40L) once, when it is created.
		for(int i=0;i<timeBonusPool.size();i++){
			TimeBonusSprite timeBonus = (TimeBonusSprite) timeBonusPool.get(i);
			if(!timeBonus.isInUse()){
				timeBonus.r();
				return timeBonus;
			}
		}  
		TimeBonusSprite results = new TimeBonusSprite(0,0,timeBonusTexture.k(),
			v());
		results.a(false);
		results.b(40L);
		timeBonusPool.add(results);
		return results;  
  }
  @Override
  public void m() {
   	// After the superclass step, calls d() on the shared MainActivity.backgroundMusic only when
   	// music is enabled, the object exists and i() is false.
   	super.m();
        if(MainActivity.musicEnabled && MainActivity.backgroundMusic!=null){
    	if(!MainActivity.backgroundMusic.i()){
    		MainActivity.backgroundMusic.d();
    	}
    }
  }

  @Override
  public void n() {
	// Chartboost.onStop runs before the superclass step, and backgroundMusic gets e() only when
	// i() is true. stopTrack receives elapsedRealtime plus 60*1000 ms, which is one minute past
	// now on the clock counted from boot.
	Chartboost.onStop(this); 
    super.n();
    if(MainActivity.musicEnabled && MainActivity.backgroundMusic!=null){
	    	if(MainActivity.backgroundMusic.i()){
	    		MainActivity.backgroundMusic.e();
	    	}
    }
    Log.d("debug", "onStop");
	WFTracking.stopTrack(SystemClock.elapsedRealtime()+60*1000L);
  }
  
  public void sendPauseMessage(){
	     // Sends what=0 to the GameHandler; onKeyDown calls this right after pauseScene has been
	     // set.
	     handler.sendEmptyMessage(0); 
  }
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // A back key-down always returns true, but it pauses only when controller.scene.b() is
	    // false; otherwise it is swallowed with no effect. The pause steps run in this order: set
	    // controller.paused, call e() on the music without the i() check the stop hook uses, set
	    // pauseScene through controller.scene.a, then send message 0.
	    boolean handled = true;
	    if (keyCode == KeyEvent.KEYCODE_BACK
	      && event.getAction() == KeyEvent.ACTION_DOWN) { 
			  if(!controller.scene.b()){
			    controller.paused = true;
		        if(MainActivity.musicEnabled && MainActivity.backgroundMusic!=null){
		        		MainActivity.backgroundMusic.e();
			    }
				controller.scene.a(pauseScene);
				sendPauseMessage();
			  }
	    } 
	    else{
	     handled = super.onKeyDown(keyCode, event);
	    } 
	    return handled;
	}
  @Override
  public void onPause() {
      super.onPause();

  }

  @Override
public void onResume() {
	  super.onResume();
      Log.d("debug", "onResume");
  	  // Tracking starts on each resume, and the stop hook n() ends it.
  	  WFTracking.startTrack();
}
  public void showInterstitial(){
      // Sends what=1 to the GameHandler before asking Chartboost to show the interstitial for the
      // "Default" location.
      handler.sendEmptyMessage(1); 
      Chartboost.showInterstitial("Default"); 
  }
}
