/*
 * Video player screen. It reads the URL from EXTRA_VIDEO_URL and closes at once when the URL is
 * missing or empty. Otherwise it plays the video in a VideoView with standard media controls and
 * finishes when playback completes.
 */
package com.brivezo.app;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brivezo.framework.R;

/**
 * 视频播放界面: 播放Intent中"extra_video_url"给出的视频地址, 播放完毕后关闭.
 */
public class VideoPalyerActivity extends BaseActivity {
	public static final String EXTRA_VIDEO_URL = "extra_video_url";

	private VideoView mVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_core_activity_video_player);

		String url = getIntent().getStringExtra(EXTRA_VIDEO_URL);
		if (TextUtils.isEmpty(url)) {
			finish();
			return;
		}
		mVideoView = (VideoView) findViewById(R.id.video_view);
		mVideoView.setMediaController(new MediaController(this));
		// Also reached after the default "can't play" error dialog is dismissed.
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		mVideoView.setVideoURI(Uri.parse(url));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mVideoView stays null when onCreate returned early for a missing URL. Start is repeated
		// on every resume so playback continues when the activity comes back.
		if (mVideoView != null) {
			mVideoView.start();
		}
	}
}
