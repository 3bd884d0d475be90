/*
 * Shows the club card image at full screen width with a fixed aspect ratio.
 */
package com.brivezo.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivezo.bingo.R;
import com.brivezo.core.Configurators;
import com.brivezo.movie.app.ActivityBaseCommonTitle;

public class ActivityClubCard extends ActivityBaseCommonTitle {

	private ImageView ivClubCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_club_card);

		ivClubCard = (ImageView) findViewById(R.id.iv_club_card);
		// Height is width × 248 / 480 in integer math, multiplied first; a 1080-pixel width gives
		// 558.
		ivClubCard.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, Configurators
						.getScreenWidth(mContext) * 248 / 480));
	}

}
