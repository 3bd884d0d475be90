/*
 * Shows one film passed in the intent as a Serializable Movie, with its name, an introduction, a
 * trailer thumbnail that can start playback and a horizontal strip of stills. Each onResume
 * re-reads the movie and sends three independent requests keyed by its id. The detail reply
 * replaces mMovie and fills the introduction. The trailer reply decides whether the thumbnail is
 * playable and which image it shows. The photos reply builds one ImageView per still but loads
 * images only for those near the visible area; scroll callbacks load the rest using the URL stored
 * in each view's tag.
 */
package com.brivezo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivezo.app.SpecialMovieApp;
import com.brivezo.app.VideoPalyerActivity;
import com.brivezo.bingo.R;
import com.brivezo.core.ImageManager;
import com.brivezo.movie.app.ActivityBaseCommonTitle;
import com.brivezo.movie.app.ActivityController;
import com.brivezo.movie.module.Movie;
import com.brivezo.movie.module.MoviePhoto;
import com.brivezo.movie.module.Trailer;
import com.brivezo.movie.net.Request;
import com.brivezo.net.wrapper.SimpleOnRespondListener;
import com.brivezo.util.CollectionUtil;
import com.brivezo.util.TextUtil;
import com.brivezo.widget.LoadMoreHScrollView;
import com.brivezo.widget.TrailerView;

import java.util.ArrayList;
import java.util.List;

public class ActivityMovieDetail extends ActivityBaseCommonTitle implements
		View.OnClickListener, LoadMoreHScrollView.IOnScrollListener {
	/**
	 * Intent extra key for the Movie; onResume casts and uses it without a null check, so callers
	 * must supply it.
	 */
	public static final String EXTRA_MOVIE = "extra_movie";

	/** 影片对象 */
	private Movie mMovie;

	private TextView tvMovieName, tvMovieIntro;

	private TrailerView ibtnTrailer;
	private Trailer mTrailer;

	private LinearLayout layMoviePhotos, layPhotoContent;

	private LoadMoreHScrollView svPhotos;

	/** 剧照Item尺寸 */
	private int mPhotoSize;
	/** 剧照Item间距 */
	private int mPhotoMargin;

	/**
	 * Kept in strip order, so index i matches both the R.id.first tag and the child position in
	 * layPhotoContent.
	 */
	private ArrayList<ImageView> lstPhotosImageView = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_detail);

		ibtnTrailer = (TrailerView) findViewById(R.id.ibtn_trailer);
		ibtnTrailer.setOnClickListener(this);

		tvMovieName = (TextView) findViewById(R.id.tv_movie_name);
		tvMovieIntro = (TextView) findViewById(R.id.tv_movie_intro);

		layMoviePhotos = (LinearLayout) findViewById(R.id.lay_movie_photos);
		// Stays hidden until a photos reply with at least one entry arrives.
		layMoviePhotos.setVisibility(View.GONE);

		svPhotos = (LoadMoreHScrollView) findViewById(R.id.sv_photos);
		svPhotos.setIOnScrollListener(this);

		layPhotoContent = (LinearLayout) findViewById(R.id.lay_photo_content);

		// Converted once here and used both for the layout params and for mapping a scroll offset
		// back to an item index.
		mPhotoSize = dp2px(120);
		mPhotoMargin = dp2px(3);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-read on every resume, which replaces any Movie that an earlier detail reply stored.
		mMovie = (Movie) getIntent().getSerializableExtra(EXTRA_MOVIE);

		setTitleText(SpecialMovieApp.getCinemaName());
		tvMovieName.setText("\u300a" + mMovie.getMovieName() + "\u300b");
		sendQueryMovieDetail();
		sendQueryMovieTrailer();
		sendQueryMoviePhotos();
	}

	/** 发送影片详情请求 */
	private void sendQueryMovieDetail() {
		Request.MovieQuery.detail(mContext, mMovie.getMovieId(),
				new SimpleOnRespondListener<Movie>() {
					@Override
					public void onSuccess(Movie movie) {
						// A null reply keeps the intent's movie, so the intro still comes from it.
						if (movie != null) {
							mMovie = movie;
						}
						tvMovieIntro.setText(mMovie.getIntro());
					}
				});
	}

	/** 发送查询影片预告片请求 */
	private void sendQueryMovieTrailer() {
		Request.MovieQuery.trailer(mContext, mMovie.getMovieId(),
				new SimpleOnRespondListener<Trailer>() {

					@Override
					public void onSuccess(Trailer trailer) {
						mTrailer = trailer;
						// Playable only with a non-empty path; onClick repeats the same check
						// before starting playback.
						if (mTrailer != null
								&& !TextUtil.isEmpty(mTrailer.getTrailerPath())) {
							ibtnTrailer.setPlayable(true);
						} else {
							ibtnTrailer.setPlayable(false);
						}

						// Falls back to the movie's horizontal image when the trailer or its cover
						// is missing.
						if (mTrailer != null
								&& !TextUtil.isEmpty(mTrailer
										.getTrailerCover())) {
							ImageManager.loadImage(mTrailer.getTrailerCover(),
									ibtnTrailer);
						} else {
							ImageManager.loadImage(
									mMovie.getPathHorizonB(), ibtnTrailer);
						}
					}
				});
	}

	/** 发送查询影片剧照请求 */
	private void sendQueryMoviePhotos() {
		Request.MovieQuery.photos(mContext, mMovie.getMovieId(),
				new SimpleOnRespondListener<List<MoviePhoto>>() {
					@Override
					public void onSuccess(List<MoviePhoto> photos) {
						updateMoviePhotos(photos);
					}
				});
	}

	/**
	 * 更新影片剧照
	 * 
	 * @param photos
	 */
	private void updateMoviePhotos(List<MoviePhoto> photos) {
		// Cleared even for an empty reply, so scroll callbacks find no views from an earlier list.
		lstPhotosImageView.clear();
		final int size = CollectionUtil.size(photos);
		// 有剧照时才显示剧照部分区域
		if (size > 0) {
			layMoviePhotos.setVisibility(View.VISIBLE);
			layPhotoContent.removeAllViews();
			// 屏幕能容纳的剧照数量
			final int screenCount = getScreenPhotoCount();
			for (int i = 0; i < size; i++) {
				MoviePhoto photo = photos.get(i);
				// 设置剧照Item
				ImageView iv = new ImageView(this);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setBackgroundResource(R.color.white);
				// The first tag holds the index and the second the small-image URL that
				// updateVisibleItem reloads from.
				iv.setTag(R.id.first, Integer.valueOf(i));
				iv.setTag(R.id.second, photo.getImageSmall());

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						mPhotoSize, mPhotoSize);
				// Only the last item has no right margin, so n stills span n*size + (n-1)*margin
				// pixels.
				if (i != size - 1) {
					lp.setMargins(0, 0, mPhotoMargin, 0);
				}

				layPhotoContent.addView(iv, lp);
				lstPhotosImageView.add(iv);

				// 当前屏幕内载入显示剧照
				if (i < screenCount) {
					// Only the first screenCount stills load now; the rest wait for scroll
					// callbacks.
					iv.setImageBitmap(ImageManager.loadImage(
							photo.getImageSmall(), iv));
				}
			}
		} else {
			if (layMoviePhotos != null) {
				layMoviePhotos.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 获取当前屏幕能容纳的剧照数量
	 * 
	 * @return
	 */
	private int getScreenPhotoCount() {
		// Integer division plus one covers a partly visible item; a 1080-pixel width with
		// 240-pixel items gives 4 + 1 = 5.
		return getScreenWidth() / mPhotoSize + 1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ibtn_trailer: {
			if (mTrailer != null
					&& !TextUtil.isEmpty(mTrailer.getTrailerPath())) {
				Intent intent = new Intent(mContext, VideoPalyerActivity.class);
				intent.putExtra("extra_video_url",
						mTrailer.getTrailerPath());
				ActivityController.startActivity(this, intent);
			}
		}
			break;
		}
	}

	@Override
	public void updateVisibleItem(int scrollX) {
		// Maps the offset to an item index and widens the range by three on each side. For
		// example, scrollX 740 with size 240 and margin 6 gives 740/246 = 3, so first = 0; with 5
		// items per screen, last = 0 + 5 + 3 = 8.
		int first = (scrollX / (mPhotoMargin + mPhotoSize)) - 3;
		int last = first + getScreenPhotoCount() + 3;
		for (int i = first; i <= last; i++) {
			// Indices outside the list, including the negative ones near the start, are skipped.
			if (i >= 0 && i < lstPhotosImageView.size()) {
				ImageView iv = lstPhotosImageView.get(i);
				String url = (String) iv.getTag(R.id.second);
				iv.setImageBitmap(ImageManager.loadImage(url, iv));
			}
		}
	}

	@Override
	public void loadMore(LoadMoreHScrollView v) {

	}

}
