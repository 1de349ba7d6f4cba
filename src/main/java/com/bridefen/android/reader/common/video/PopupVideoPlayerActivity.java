/*
 * Plays one video full screen from the intent extras "fileName", "bookPath", "key", "encryption"
 * and "locationType", choosing between a book file, a decrypted copy, an external file or a
 * network stream. onCreate builds two PopupWindows, one for the play controls and one for volume,
 * and hands events to separate listener classes that reach back into the package-visible fields.
 * showControls and hideControls resize the popups and set controlsShown, while
 * scheduleHideControls posts HIDE_CONTROLS to the shared handler after hideDelay. The playback
 * position is saved in onPause and restored in onResume.
 */
package com.bridefen.android.reader.common.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bridefen.android.crypto.FileCrypto;
import com.bridefen.android.pad.test.LayoutIds;
import com.bridefen.android.pad.test.ViewIds;
import com.bridefen.android.reader.storage.StoragePaths;
import com.bridefen.android.reader.mainfile.AppConfig;

import java.io.File;
import java.util.LinkedList;

/**
 * 视频播放动话
 * 
 * 
 */
public class PopupVideoPlayerActivity extends Activity {

	private static final String TAG = "VideoPlayerActivity";

	private static final int SCALE_FULL = 0;
	private static final int SCALE_FIT = 1;

	// 播放列表
	public LinkedList playlist = new LinkedList();

	// video播放及控件
	VideoView videoView = null;
	SeekBar seekBar = null;
	TextView currentTimeView = null;
	TextView durationView = null;
	private GestureDetector gestureDetector = null;
	private AudioManager audioManager = null;
	private int maxVolume = 0, currentVolume = 0;

	ProgressBar progressBar;
	ImageButton playButton = null;
	private View controlView = null;
	PopupWindow controlPopup = null;

	private SoundView soundView = null;
	private View volumeView = null;
	PopupWindow volumePopup = null;
	int screenWidth = 0;
	private int screenHeight = 0;

	int controlHeight = 0;
	private final int hideDelay = 6868;
	/**
	 * controlsShown records whether the popups currently have their visible sizes; volumeAtTop
	 * picks the volume popup's y offset in showControls.
	 */
	boolean controlsShown = true, paused = false, volumeAtTop = false;
	private boolean muted = false, wasPlaying = false;
	private int savedPosition;
	int selectedIndex;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(LayoutIds.videoPlayerLayout);
		switch (AppConfig.pageWidth){
        case 0:
	        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
	        break;
        case 1:
	        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
	        break;
        default:
	        break;
        }

		// The storage state is checked here but acted on later: without mounted external storage
		// the activity finishes before the video view is used.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);

		updateScreenSize();

		Log.d("OnCreate", getIntent().toString());

		// 主线程空闲时回调
		Looper.myQueue().addIdleHandler(new PlayerIdleHandler(this));
		
		// 播放控件
		controlView = getLayoutInflater().inflate(LayoutIds.videoControlLayout, null);
		controlPopup = new PopupWindow(controlView);
		currentTimeView = (TextView) controlView.findViewById(ViewIds.currentTimeText);
		durationView = (TextView) controlView.findViewById(ViewIds.durationText);

		if (progressBar == null) System.out.println("meioyosjdkfjsklfj;sj;j");

		volumeView = getLayoutInflater().inflate(LayoutIds.videoVolumeLayout, null);
		volumePopup = new PopupWindow(volumeView);

		ImageButton button = (ImageButton) volumeView.findViewById(ViewIds.backButton);
				
		// -1 marks that no playlist entry has been chosen; onActivityResult replaces it with the
		// picked index.
		selectedIndex = -1;
		
		button.setOnClickListener(new BackButtonListener(this));
		// 播放按钮
		playButton = (ImageButton) controlView.findViewById(ViewIds.playButton);

		String filename = getIntent().getStringExtra("fileName");
		String bookPath = getIntent().getStringExtra("bookPath");
		String key = getIntent().getStringExtra("key");
		String isEncryption = getIntent().getStringExtra("encryption");
		String locationType = getIntent().getStringExtra("locationType");
		if (locationType == null || locationType.equalsIgnoreCase("")) {
			locationType = "1";
		}
		String videoPath = bookPath + filename;
		// 检查扩展内存
		if (!sdCardExist) {
			this.finish();
			return;
		}
		videoView = (VideoView) this.findViewById(ViewIds.videoView);

		// Only local names are resolved here. Names starting with "http" skip this block and are
		// handled as streams after it.
		if(sdCardExist && !filename.startsWith("http")){
			if (locationType.equalsIgnoreCase("1")) {
				// For book files marked encrypted, a missing source ends the activity. A decrypted
				// copy is written to decryptDir only if one is not already there, so later
				// openings reuse it.
				if ("1".equals(isEncryption)) {
					String orginFile = bookPath + filename;
					File f = new File(orginFile);
					// If the source file is missing, the player closes.
					if (!f.exists()) {
						this.finish();
						return;
					}
					String decryptFile = StoragePaths.decryptDir + "/" + filename;
					File ff = new File(decryptFile);
					if (!ff.exists()) {
						FileCrypto.decryptFile(this,
								new Integer(locationType).intValue(), key,
								bookPath + filename, decryptFile);
					}
					videoPath = bookPath + filename;
				} else {
					videoPath = bookPath + filename;
				}
			} else {
				// For other location types, an encrypted file is decrypted if needed to decryptDir
				// followed directly by the name, and is played from there. An unencrypted file is
				// played from the bare name and marked external on the video view.
				if ("1".equals(isEncryption)) {
					String orginFile = bookPath + filename;
					String decryptFile = StoragePaths.decryptDir + filename;
					File ff = new File(decryptFile);
					if (!ff.exists()) {
						FileCrypto.decryptFile(this,
								new Integer(locationType).intValue(), key,
								bookPath + filename, decryptFile);
					}
					videoPath = decryptFile;
				} else {
					videoPath = filename;
					videoView.setExternalVideo(true);
				}
			}
		}
		
		progressBar = (ProgressBar) findViewById(ViewIds.videoProgressBar);
		// 区别本地和外地文件
		if (filename.startsWith("http")) {
			// Network names override whatever path the local branch chose, and the view is marked
			// as playing a stream.
			videoPath = filename;
			videoView.setNetworkVideo(true);
		}

		// The play icon shows until playback starts; onResume switches it to pause once the video
		// has a known height.
		playButton.setImageResource(android.R.drawable.ic_media_play);
	    videoView.setVideoPath(videoPath);
		
		videoView.setOnErrorListener(new VideoErrorListener(this));

		playButton.setAlpha(187);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The volume range and current level of the music stream are read once here and used by
		// getVolumeLevel and setVolume.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		playButton.setOnClickListener(new PlayButtonListener(this));

		seekBar = (SeekBar) controlView.findViewById(ViewIds.seekBar);
		seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));

		updateScreenSize();

		gestureDetector = new GestureDetector(new PlayerGestureListener(this));

		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnSizeChangedListener(new VideoSizeChangedListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestcode, int resultcode, Intent intent) {
		// Only request code 0 with RESULT_OK is handled here. The "CHOOSE" extra is an index into
		// playlist, and -1 means nothing was picked, so the current video stays.
		if(requestcode == 0 && resultcode == RESULT_OK) {
			int choose = intent.getIntExtra("CHOOSE", -1);
			Log.d("RESULT", "" + choose);
			if(choose != -1) {
				videoView.setVideoPath(((VideoItem)playlist.get(choose)).path);
				selectedIndex = choose;
			}
		} else {
			super.onActivityResult(requestcode, resultcode, intent);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = gestureDetector.onTouchEvent(event);
		if (!handled && event.getAction() == MotionEvent.ACTION_UP) {
			// 未处理的触屏动作
		}

		return handled ? handled : super.onTouchEvent(event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// 当手机翻转，获得焦点时触发更新控件位置
		updateScreenSize();
		// A rotation changes the screen size, so visible controls are collapsed and reopened at
		// the new size. The old hide timer is cancelled first so that it cannot fire early, and
		// then a new one is scheduled.
		if (controlsShown) {
			cancelHideControls();
			hideControls();
			showControls();
			scheduleHideControls();
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause() {
		savedPosition = videoView.getCurrentPosition();
		videoView.pause();
		playButton.setImageResource(android.R.drawable.ic_media_play);
		super.onPause();
	}

	@Override
	protected void onResume() {
		videoView.seekTo(savedPosition);
		videoView.start();
		// A zero video height means no video size is known yet, so the icon stays on play and no
		// hide is scheduled.
		if (videoView.getVideoHeight() != 0) {
			playButton.setImageResource(android.R.drawable.ic_media_pause);
			scheduleHideControls();
		}
		Log.d("REQUEST", "NEW AD !");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (controlPopup.isShowing()) {
			controlPopup.dismiss();
			volumePopup.dismiss();
		}
		// Pending handler messages are removed so that no progress update or hide runs against a
		// destroyed activity.
		handler.removeMessages(UPDATE_PROGRESS);
		handler.removeMessages(HIDE_CONTROLS);
		playlist.clear();
		super.onDestroy();
	}

	private void updateScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		// The control bar height is a quarter of the screen height, capped at 80. A 480-high
		// screen gives 120, which is capped to 80; a 240-high screen gives 60.
		controlHeight = screenHeight / 4;
		controlHeight = Math.min(controlHeight, 80);
	}

	final void hideControls() {
		if (controlPopup.isShowing()) {
			// The popups stay showing but are resized to nothing, so showControls only has to
			// resize them back.
			controlPopup.update(0, 0, 0, 0);
			volumePopup.update(0, 0, screenWidth, 0);
			controlsShown = false;
		}
	}

	final void scheduleHideControls() {
		handler.sendEmptyMessageDelayed(HIDE_CONTROLS, hideDelay);
	}

	final void showControls() {
		// The controls span the screen width at controlHeight. The volume popup is 60 high, at y 0
		// when volumeAtTop is set and at y 25 otherwise.
		controlPopup.update(0, 0, screenWidth, controlHeight);

		if (volumeAtTop) {
			volumePopup.update(0, 0, screenWidth, 60);
		} else {
			volumePopup.update(0, 25, screenWidth, 60);
		}

		controlsShown = true;
	}

	final void cancelHideControls() {
		handler.removeMessages(HIDE_CONTROLS);
	}

	final void setScaleMode(int mode) {
		videoView.getLayoutParams();
		switch (mode) {
		case SCALE_FULL:
			Log.d(TAG, "screenWidth: " + this.screenWidth + " screenHeight: "
					+ this.screenHeight);
			videoView.setVideoScale(this.screenWidth, this.screenHeight);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		case SCALE_FIT:
			int videoWidth = videoView.getVideoWidth();
			int videoHeight = videoView.getVideoHeight();
			int windowWidth = screenWidth;
			int windowHeight = screenHeight - 25;
			int w;
			int h;
			if (videoWidth > 0 && videoHeight > 0) {
				// Cross-multiplying compares the aspect ratios without division: a wider video
				// fills the width, a taller one fills the height. For an 800 by 455 area and a 640
				// by 360 video, 291200 exceeds 288000, so w is 800 and h is 450.
				if (videoWidth * windowHeight > windowWidth * videoHeight) {
					w = windowWidth;
					h = w * videoHeight / videoWidth;
				} else if (videoWidth * windowHeight < windowWidth * videoHeight) {
					h = windowHeight;
					w = h * videoWidth / videoHeight;
				} else {
					w = windowWidth;
					h = windowHeight;
				}
			} else {
				w = windowWidth;
				h = windowHeight;
			}
			videoView.setVideoScale(w, h);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		}
	}

	private int getVolumeLevel() {
		if (audioManager != null) {
			// Maps the current volume linearly onto 85 to 204. Volume 0 gives 136 - 51 = 85, and
			// the maximum gives 119 + 85 = 204, which is also the value returned without an audio
			// manager.
			return (currentVolume * 255 * (255 - 136) / maxVolume / 255) + 136 - 51;
		}
		return 204;
	}

	/**
	 * 0 - no volume
	 * 
	 * 
	 * @param vol
	 */
	private void setVolume(int vol) {
		if (audioManager != null) {
			// When muted, the stream is set to 0 but vol is still stored as currentVolume. Flag 0
			// asks for no system volume UI.
			if (muted) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			} else {
				audioManager
						.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
			}
			currentVolume = vol;
		}
	}

	private static final int UPDATE_PROGRESS = 0;
	private static final int HIDE_CONTROLS = 1;
	/**
	 * Because this is a field initializer, the handler exists as soon as the activity is
	 * constructed, before onCreate or any listener posts to it.
	 */
	Handler handler = new ControlsHandler(this);

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back finishes the activity, Home and the left and right D-pad keys are swallowed, and
		// all other keys go to the default handling.
		boolean bRet = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		} else if (keyCode == KeyEvent.KEYCODE_HOME
				|| keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			// TO DO NOTHING , 对于这些按键不处理
		} else {
			bRet = super.onKeyUp(keyCode, event);
		}

		return bRet;
	}
}
