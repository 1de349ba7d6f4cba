package com.bridefen.android.vcpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bridefen.android.pad.test.LayoutIds;
import com.bridefen.android.pad.test.ViewIds;
import com.bridefen.android.reader.common.video.SoundView;
import com.bridefen.android.reader.common.video.VideoView;

import java.util.LinkedList;

public class PaperVideoPlayerActivity extends Activity {

  /**
   * Logging tag string.
   */
  private static final String TAG = "VideoPlayerActivity";

  /**
   * Playlist containing files to show.
   */
  public LinkedList<VideoPlayerHolder> playlist = new LinkedList<VideoPlayerHolder>();

  /**
   * View for the video.
   */
  VideoView videoView = null;

  /**
   * Seekbar for showing and manipulating video position.
   */
  SeekBar seekBar = null;

  /**
   * Label for the seekbar timer.
   */
  TextView timeView = null;

  /**
   * Label for the total display time.
   */
  TextView totalTimeView = null;

  /**
   * Detector for touch gestures.
   */
  private GestureDetector gestureDetector = null;

  /**
   * Audio manager responsible for manipulating the sound.
   */
  private AudioManager audioManager = null;

  /**
   * Max possible volume of stream music.
   */
  private int maxVolume = 0;

  /**
   * Current volume of stream music.
   */
  private int currentVolume = 0;

  /**
   * Button that toggles play and pause.
   */
  ImageButton playButton = null;

  /**
   * Wrapper for the buttons below the seekbar.
   */
  private View controlPanelView = null;

  /**
   * Popup panel under the video.
   */
  PopupWindow controlPopup = null;

  /**
   * View containing the sound seekbar.
   */
  private SoundView soundView = null;

  /**
   * Wrapper for the sound view.
   */
  private View soundPanelView = null;

  /**
   * Popup panel for the sound bar.
   */
  PopupWindow soundPopup = null;

  /**
   * Width of the screen.
   */
  int screenWidth = 0;

  /**
   * Height of the screen.
   */
  private int screenHeight = 0;

  /**
   * Height for the controlPopup.
   */
  int controlHeight = 0;

  /**
   * Handler for the ui messages.
   */
  Handler handler = new ProgressHandler(this);

  /**
   * Used as a message code on the handler messages.
   */
  private static final int MSG_SHOW_CONTROLS = 0;

  /**
   * Used as a message code on the handler messages.
   */
  private static final int MSG_HIDE_CONTROLS = 1;

  /**
   * Milliseconds to wait before hiding the panels.
   */
  private final int hideDelayMillis = 6868;

  /**
   * Value constant for the full screen mode.
   */
  private static final int SCREEN_MODE_FULL = 0;

  /**
   * Value constant for the normal screen mode.
   */
  private static final int SCREEN_MODE_NORMAL = 1;

  /**
   * Is the control popup shown.
   */
  boolean panelShown = true;

  /**
   * Is the player initialized with the file to read.
   */
  boolean initialized = false;

  /**
   * Is the sound panel seekbar raised.
   */
  boolean soundPanelRaised = false;

  /**
   * The last position where the video was.
   */
  private int savedPosition;

  /**
   * Is the sound muted.
   */
  private boolean muted = false;

  /**
   * Is the screen destroyed.
   */
  private boolean destroyed = false;

  /**
   * Used as the first video progress bar displayed.
   */
  ProgressBar progressBar;

  /**
   * Called when the activity is first created.
   * @param savedInstanceState Saved state of the app, preserved on a new
   *  layout
   */
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The no-title feature must be requested before setContentView below, or Android throws an
    // AndroidRuntimeException.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(LayoutIds.videoPlayer);
    updateScreenSize();
    Log.d("OnCreate", getIntent().toString());
    // The idle handler runs on this thread's queue whenever the queue goes idle, so it fires only
    // after the start-up work here is done.
    Looper.myQueue().addIdleHandler(new ControlsIdleHandler(this));
    controlPanelView = getLayoutInflater().inflate(LayoutIds.controlPanel, null);
    controlPopup = new PopupWindow(controlPanelView);
    timeView = (TextView) controlPanelView.findViewById(ViewIds.timeText);
    totalTimeView = (TextView) controlPanelView.findViewById(ViewIds.totalTimeText);
    soundPanelView = getLayoutInflater().inflate(LayoutIds.soundPanel, null);
    soundPopup = new PopupWindow(soundPanelView);
    
    ImageButton backImageButton =(ImageButton)this.soundPanelView.findViewById(ViewIds.backButton);
    // -1 means no playlist entry is chosen; onActivityResult uses the same value for "nothing
    // picked".
    selectedIndex = -1 ;
    backImageButton.setOnClickListener(new FinishClickListener(this));
    playButton =
      (ImageButton) controlPanelView.findViewById(ViewIds.playButton);
    String filename = getIntent().getStringExtra("fileName");
    String mypath = getIntent().getStringExtra("bookPath");
    String key = getIntent().getStringExtra("key");
    String encryption = getIntent().getStringExtra("encryption");
    String fromWhere = getIntent().getStringExtra("locationType");
    if(fromWhere != null && fromWhere.equalsIgnoreCase("")){
    }
   
    String filepath = mypath+filename;
 
    if(!(Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED)){
    	finish();
    }
    
     progressBar = (ProgressBar) findViewById(ViewIds.progressBar);
    videoView = (VideoView) findViewById(ViewIds.videoView);
      // streaming mode is enabled whatever the source scheme is
      filename.startsWith("http");
      videoView.setNetworkVideo(true);
      playButton.setImageResource(android.R.drawable.ic_media_play);
     videoView.setVideoPath(mypath != null && !filename.startsWith("http") ? filepath : filename);
       videoView.setOnSizeChangedListener(new PlaybackListener(this));
     // ImageView alpha runs from 0 (clear) to 255 (opaque), so 187 leaves the button partly
     // see-through.
     playButton.setAlpha(187);
     audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
     // Both values are read once here; getVolumeScale divides by maxVolume, so it must not be
     // zero.
     maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
     currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
 
     /**
      * Set the action for the button with the id playbutton.
      */
     playButton.setOnClickListener(new PlayPauseListener(this));

     /**
      * Seekbar that is visible with the controls.
      */
     seekBar = (SeekBar) controlPanelView.findViewById(ViewIds.seekBar);
     seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

    updateScreenSize();
     gestureDetector =
       new GestureDetector(new VideoGestureListener(this));

     videoView.setOnPreparedListener(new VideoPreparedListener(this));
     videoView.setOnCompletionListener(new VideoCompletionListener(this));

  }
  int selectedIndex;
  @Override
  protected void onActivityResult(final int requestCode,
                                  final int resultCode,
                                  final Intent intent) {
    if (requestCode == 0
      && resultCode == Activity.RESULT_OK) {
      // The chosen index must be a valid playlist position; LinkedList.get throws
      // IndexOutOfBoundsException otherwise.
      int chooseIndex = intent.getIntExtra("CHOOSE",-1);
      Log.d("RESULT", "" + chooseIndex);
      if( chooseIndex != -1 ){
	        videoView.setVideoPath(playlist.get(chooseIndex).url);
	        selectedIndex = chooseIndex;
      }
    } else {
      super.onActivityResult(requestCode, resultCode, intent);
    }
  }

  /**
   * @param event
   *            The motion event.
   * @return True if the event was handled, false otherwise.
   */
  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    // Gestures get the first look; the activity's default handling only runs when the detector did
    // not consume the event.
    boolean result = gestureDetector.onTouchEvent(event);
    if (!result) {
      event.getAction();
      result = super.onTouchEvent(event);
    }
    return result;
  }
  /**
   * @param newConfig
   *            The new device configuration.
   */
  @Override
  public void onConfigurationChanged(final Configuration newConfig) {
    // The size is refreshed first so the hide/show cycle below resizes the popups to the new
    // orientation.
    updateScreenSize();
    if (panelShown) {
      // Any pending hide is cancelled before rebuilding and rescheduled afterwards, so the full
      // delay starts over.
      cancelScheduledHide();
      hideControls();
      showControls();
      scheduleControlsHide();
    }
    super.onConfigurationChanged(newConfig);
  }

  /**
   * @see android.app.Activity#onPause()
   */
  @Override
  protected void onPause() {
    // The position is taken before pausing so onResume can seek back to it; before the first pause
    // it is 0 and playback starts at the beginning.
    savedPosition = videoView.getCurrentPosition();
    videoView.pause();
    playButton.setImageResource(android.R.drawable.ic_media_play);
    super.onPause();
  }

  /**
   * @see android.app.Activity#onResume()
   */
  @Override
  protected void onResume() {
    videoView.seekTo(savedPosition);
    videoView.start();
    // A zero video height is treated as no video yet: the button keeps the play icon and no hide
    // is scheduled.
    if (videoView.getVideoHeight() != 0){
      playButton.setImageResource(android.R.drawable.ic_media_pause);
      scheduleControlsHide();
    }
    Log.d("REQUEST", "NEW AD !");

    super.onResume();
  }

  /**
   * Called when the activity is destroyed.
   */
  @Override
  protected void onDestroy() {
    if (controlPopup.isShowing()) {
      controlPopup.dismiss();
      soundPopup.dismiss();
    }

    // Pending show/hide messages are dropped so the handler does not touch the popups after the
    // activity is gone.
    handler.removeMessages(MSG_SHOW_CONTROLS);
    handler.removeMessages(MSG_HIDE_CONTROLS);
    playlist.clear();
    super.onDestroy();
  }

  /**
   * Update screen size for the screen.
   */
  private void updateScreenSize() {

    Display display = getWindowManager().getDefaultDisplay();
    screenHeight = display.getHeight();
    screenWidth = display.getWidth();
    /**
     * Get the quarter size of the display or 80 pixels
     */
    controlHeight = screenHeight / 4;
    // Example: a 480-pixel-high screen gives 120, capped to 80; a 240-pixel screen gives 60.
    controlHeight = Math.min(controlHeight, 80);
  }

  /**
   * Hide the controls and remove the control pop up.
   */
  final void hideControls() {
    if (controlPopup.isShowing()) {
      // Hiding shrinks the popups to zero height instead of dismissing them, so they stay showing
      // and showControls only has to resize them.
      controlPopup.update(0, 0, 0, 0);
      soundPopup.update(0, 0, screenWidth, 0);
      panelShown = false;
    }
  }

  /**
   * Schedule hiding of the controls after a delay.
   */
  final void scheduleControlsHide() {
    // Each call queues another message; call cancelScheduledHide first so hides do not stack up.
    handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, hideDelayMillis);
  }

  /**
   * Update controls and show the panel.
   */
  final void showControls() {

    // PopupWindow.update only resizes a popup that is already showing; it never shows one.
    controlPopup.update(0, 0, screenWidth, controlHeight);
    if (soundPanelRaised){
    	// A raised sound panel sits at y 0; otherwise it is pushed down by 25 pixels.
    	soundPopup.update(0, 0, screenWidth, 60);
    }else{
        soundPopup.update(0, 25, screenWidth, 60);
    }
    panelShown = true;
  }

  /**
   * Remove the timer to hide the panel.
   */
  final void cancelScheduledHide() {
    handler.removeMessages(MSG_HIDE_CONTROLS);
  }

  /**
   * Set a new screen mode to the given state.
   * @param mode This can be one of the modes defined.
   * <i>SCREEN_MODE_FULL, SCREEN_MODE_NORMAL</i>.
   */
  final void applyScreenMode(final int mode) {

    ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
    switch (mode) {

    case SCREEN_MODE_FULL:
      Log.d(TAG, "screenWidth: " + screenWidth + " screenHeight: " + screenHeight);
      videoView.setVideoScale(screenWidth, screenHeight);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      break;
    case SCREEN_MODE_NORMAL:

      int videoWidth  = videoView.getVideoWidth();
      int videoHeight = videoView.getVideoHeight();
      int normalWidth  = screenWidth;
      // In normal mode 25 pixels are taken off the screen height.
      int normalHeight = screenHeight - 25;

      if (videoWidth > 0 && videoHeight > 0) {
        // Cross-multiplying compares aspect ratios without division. Example: a 1280x720 video in
        // an 800x455 area gives 582400 > 576000, so the height becomes 800*720/1280 = 450.
        if (videoWidth * normalHeight  > normalWidth * videoHeight) {
          normalHeight = normalWidth * videoHeight / videoWidth;
        } else if (videoWidth * normalHeight  < normalWidth * videoHeight) {
          normalWidth = normalHeight * videoWidth / videoHeight;
        }
      }
      videoView.setVideoScale(normalWidth,normalHeight);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      break;
      // Any other mode leaves the layout unchanged.
      default:
    }
  }


  /**
   * Scales the current volume to the range used by the sound panel.
   * @return The scaled volume value.
   */
  private int getVolumeScale() {
    if (this.audioManager != null) {
      // The result is 85 + currentVolume*119/maxVolume, so it runs from 85 to 204. Example: 7 of
      // 15 gives 85 + 55 = 140. Without an audio manager, 204 is the same as full volume.
      return 34 + (currentVolume * 119) / maxVolume + 51;
    } else {
      return 204;
    }
  }

  /**
   * @param volume The new volume to be set.
   */
  private void setVolume(final int volume) {
   
    if (audioManager != null) {
    	// When muted, the stream is set to 0 but currentVolume still keeps the requested level.
    	if(muted){
    		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    		
    	}else{
    		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    	}
      currentVolume = volume;
    }

  }
}
