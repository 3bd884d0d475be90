/*
 * Builds the home screen from square tiles, each one third of the screen width, less a margin.
 * There are six menu tiles and a tall panel of three trailer slots. A click on a menu tile is
 * routed by the tile's integer tag to another activity. On create the screen may first open the
 * cinema chooser, then opens a ticket order detail if the launching intent carries one. Each
 * resume fetches coming movies while none are held. onSuccess keeps up to three movies that have a
 * trailer path and fills the slots in order; a click on a filled slot starts the video player with
 * that trailer's path. Back must be pressed twice within two seconds to finish.
 */
package com.brivezo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivezo.app.SpecialMovieApp;
import com.brivezo.app.VideoPalyerActivity;
import com.brivezo.bingo.R;
import com.brivezo.core.Configurators;
import com.brivezo.core.ImageManager;
import com.brivezo.movie.app.ActivityBase;
import com.brivezo.movie.app.ActivityController;
import com.brivezo.movie.module.Movie;
import com.brivezo.movie.module.Trailer;
import com.brivezo.movie.module.order.TicketOrder;
import com.brivezo.movie.net.Request;
import com.brivezo.net.wrapper.IOnRespondWrapperListener;
import com.brivezo.util.CollectionUtil;
import com.brivezo.util.TextUtil;
import com.brivezo.widget.TrailerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ActivityHome extends ActivityBase implements View.OnClickListener,
        IOnRespondWrapperListener<List<Movie>> {
    /**
     * Window in milliseconds in which a second back press finishes the screen.
     */
    private static final long CLICK_INTERVAL_EXIT = 2000;

    public static final String EXTRA_ORDER_TYPE = "com.brivezo.movie.order_type";
    /**
     * Key of the serialized order inside the homepage bundle read by gotoOrderDetail.
     */
    public static final String EXTRA_ORDER_DETAIL = "com.brivezo.movie.order_detail";

    private LinearLayout linLeft;
    private LinearLayout linRight;
    private ImageView ivLogo;
    /**
     * Filled by addTrailerView at indexes 0, 1 and 2 respectively.
     */
    private TrailerView trailer1, trailer2, trailer3;

    /**
     * Set in onCreate before initView, which sizes every tile from it.
     */
    private int itemWidth;
    /**
     * Starts at 0, so the first back press is always farther than 2000 ms from it and only shows
     * the toast.
     */
    private long lastClickedBack;

    /**
     * Indexed by tile tag 0 to 5, in step with ITEM_SUBTITLE, ITEM_ICON and the cases in onClick;
     * all four must keep the same order and length.
     */
    private static final int[] ITEM_TITLE = {
            R.string.txt_home_buy,
            R.string.txt_home_cinema,
            R.string.txt_home_prepare,
            R.string.txt_home_privilege,
            R.string.txt_home_account,
            R.string.txt_home_vip
    };
    private static final int[] ITEM_SUBTITLE = {
            R.string.txt_home_ebuy,
            R.string.txt_home_ecinema,
            R.string.txt_home_eupcoming,
            R.string.txt_home_eprivilege,
            R.string.txt_home_eaccount,
            R.string.txt_home_evip
    };
    private static final int[] ITEM_ICON = {
            R.drawable.home_icon_buy,
            R.drawable.home_icon_cinema,
            R.drawable.home_icon_prepare,
            R.drawable.home_icon_privilege,
            R.drawable.home_icon_account,
            R.drawable.home_icon_vip
    };
    /**
     * Movies whose trailers fill the slots; while empty, each resume asks the server again.
     */
    private List<Movie> movieTrailers = new ArrayList<Movie>();
    private View.OnClickListener clickedTrailer = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Only addTrailerView sets this tag, so a slot with no trailer has a null tag and its
            // click does nothing.
            Object obj = view.getTag();
            if (obj != null) {
                Trailer trailer = (Trailer) obj;
                Intent intent = new Intent(mContext, VideoPalyerActivity.class);
                intent.putExtra("extra_video_url", trailer.getTrailerPath());
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Example: a 1080 px wide screen at density 3 gives dp2px(16) = 48, so (1080 - 48) / 3 =
        // 344 px per tile.
        itemWidth = (Configurators.getScreenWidth(mContext) - dp2px(16)) / 3; // 16dp
        initView();
        // The chooser is started before gotoOrderDetail, so an order detail, if any, opens on top
        // of it.
        if (SpecialMovieApp.needChooseCinema()) {
            Intent intent = new Intent(mContext, ActivityCinemas.class);
            ActivityController.startActivity(this, intent);
        }
        gotoOrderDetail(getIntent());
    }

    /** ActivityWebsitePay returns here with a paid ticket order, whose detail then opens. */
    private void gotoOrderDetail(Intent intent) {
        Bundle data = intent.getBundleExtra(ActivityController.EXTRA_HOMEPAGE_DATA);
        // A missing bundle, a missing value or a value that is not a TicketOrder all fail the
        // instanceof check, and nothing opens.
        Object order = data == null ? null : data.getSerializable(EXTRA_ORDER_DETAIL);
        if (order instanceof TicketOrder) {
            Intent detail = new Intent(mContext, ActivityTicketOrderDetail.class);
            detail.putExtra(ActivityTicketOrderDetail.EXTRA_ORDER, (TicketOrder) order);
            ActivityController.startActivity(this, detail);
        }
    }

    private void initView() {
        int dp8 = dp2px(8);
        // Left shift by one doubles dp8.
        int dp16 = dp8 << 1;

        linLeft = (LinearLayout) findViewById(R.id.lin_left);
        linRight = (LinearLayout) findViewById(R.id.lin_right);
        // Children are cleared before the tiles are added.
        linLeft.removeAllViews();
        linRight.removeAllViews();

        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        ivLogo.setVisibility(View.VISIBLE);
        // Square logo of itemWidth - 16dp, pinned right and aligned to the top of the view with id
        // first, 8dp lower.
        RelativeLayout.LayoutParams logoRl = new RelativeLayout.LayoutParams(itemWidth - dp16, itemWidth - dp16);
        logoRl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoRl.addRule(RelativeLayout.ALIGN_TOP, R.id.first);
        logoRl.topMargin = dp8;
        ivLogo.setLayoutParams(logoRl);

        // Four tiles with tags 0 to 3; all but the first get an 8dp top gap. With 344 px tiles and
        // 24 px gaps the column is 4*344 + 3*24 = 1448 px.
        for (int i = 0; i < 4; i++) {
            View childLeft = LayoutInflater.from(this).inflate(R.layout.item_home_common, null);
            android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(itemWidth, itemWidth);
            if (i != 0) {
                lp.topMargin = dp8;
            }
            childLeft.setLayoutParams(lp);
            // The tag must be set before fillChildItem, which picks the title, subtitle and icon
            // by it; onClick routes by it too.
            childLeft.setTag(i);
            childLeft.setOnClickListener(this);

            RelativeLayout layRoot = (RelativeLayout) childLeft.findViewById(R.id.lay_root);
            layRoot.setBackgroundResource(R.drawable.home_item_bg);

            linLeft.addView(childLeft);
            fillChildItem(childLeft);
        }

        // Tag 4 heads the right column, so it gets no top gap.
        View childAccount = LayoutInflater.from(this).inflate(R.layout.item_home_common, null);
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(itemWidth, itemWidth);
        childAccount.setLayoutParams(lp);
        childAccount.setTag(4);
        childAccount.setOnClickListener(this);

        RelativeLayout layRootAccount = (RelativeLayout) childAccount.findViewById(R.id.lay_root);
        layRootAccount.setBackgroundResource(R.drawable.home_item_bg);
        linRight.addView(childAccount);
        fillChildItem(childAccount);


        // Tag 5 uses a layout with a flag; its size and 8dp gap go on the inner view with id
        // third, not on the inflated root.
        View childVip = LayoutInflater.from(this).inflate(R.layout.item_home_with_flag, null);
        childVip.setTag(5);
        childVip.setOnClickListener(this);
        RelativeLayout relVip = (RelativeLayout) childVip.findViewById(R.id.third);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
        rl.topMargin = dp8;
        relVip.setLayoutParams(rl);
        childAccount.setLayoutParams(new android.widget.LinearLayout.LayoutParams(itemWidth, itemWidth));
        relVip.setBackgroundResource(R.drawable.home_item_bg);
        linRight.addView(childVip);
        fillChildItem(childVip);

        View childRight = LayoutInflater.from(this).inflate(R.layout.item_home_trailers, null);
        LinearLayout film = (LinearLayout) childRight.findViewById(R.id.second);
        // Two tiles tall plus one gap, e.g. 2*344 + 24 = 712. The right column's set sizes then
        // sum to 344 + (24+344) + (24+712) = 1448, the same as the left column.
        RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(itemWidth, itemWidth * 2 + dp8);
        rl2.topMargin = dp8;
        film.setLayoutParams(rl2);

        // All three slots share clickedTrailer, which reads the trailer from the clicked view's
        // tag.
        trailer1 = (TrailerView) childRight.findViewById(R.id.ibtn_trailer1);
        trailer1.setOnClickListener(clickedTrailer);

        trailer2 = (TrailerView) childRight.findViewById(R.id.ibtn_trailer2);
        trailer2.setOnClickListener(clickedTrailer);

        trailer3 = (TrailerView) childRight.findViewById(R.id.ibtn_trailer3);
        trailer3.setOnClickListener(clickedTrailer);

        linRight.addView(childRight);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a reply that filled at least one slot, the list stays non-empty and no more
        // requests go out. A reply with no usable trailer leaves it empty, so the next resume asks
        // again.
        if (CollectionUtil.isEmpty(movieTrailers)) {
            sendQueryTrailers();
        }
    }

    /**
     * 请求即将上映影片的预告片
     */
    private void sendQueryTrailers() {
        Request.MovieQuery.coming(mContext, this);
    }

    @Override
    public void onSuccess(List<Movie> movies) {
        // Each reply replaces the list and fills slots again from index 0.
        movieTrailers = new ArrayList<>();
        int index = 0;

        int size = CollectionUtil.size(movies);
        // Stops after three trailers or at the end of the reply, whichever comes first.
        for (int i = 0; i < size && index < 3; i++) {
            Movie movie = movies.get(i);
            Trailer trailer = movie.getTrailer();
            // Movies with no trailer or an empty path are skipped without using a slot. Example:
            // [A without trailer, B, C with empty path, D] puts B in slot 0 and D in slot 1.
            if (trailer != null && !TextUtil.isEmpty(trailer.getTrailerPath())) {
                movieTrailers.add(movie);
                addTrailerView(trailer, index++);
            }

        }
    }

    private void addTrailerView(Trailer trailer, int index) {

        // Indexes other than 0, 1 and 2 are ignored; onSuccess never passes more than three.
        switch (index) {
            case 0:
                trailer1.setTag(trailer);
                trailer1.setPlayable(true);
                ImageManager.loadImage(trailer.getTrailerCover(), trailer1);
                break;
            case 1:
                trailer2.setTag(trailer);
                trailer2.setPlayable(true);
                ImageManager.loadImage(trailer.getTrailerCover(), trailer2);
                break;
            case 2:
                trailer3.setTag(trailer);
                trailer3.setPlayable(true);
                ImageManager.loadImage(trailer.getTrailerCover(), trailer3);
                break;
        }
    }

    /**
     * 填充每个item具体信息
     *
     * @param v
     */
    private void fillChildItem(View v) {
        Object obj = v.getTag();
        if (obj != null) {
            // Tags outside 0 to 5 leave the tile's text and icon as inflated.
            int tag = (Integer) obj;
            if (tag >= 0 && tag < ITEM_TITLE.length) {
                TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                TextView tvETitle = (TextView) v.findViewById(R.id.tvETitle);
                ImageView ivIco = (ImageView) v.findViewById(R.id.ivIco);
                tvTitle.setText(ITEM_TITLE[tag]);
                tvETitle.setText(ITEM_SUBTITLE[tag]);
                ivIco.setImageResource(ITEM_ICON[tag]);

                tvTitle.setTextColor(getColor(R.color.white));
                tvETitle.setTextColor(getColor(R.color.white));
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Object obj = v.getTag();
        if (obj != null) {
            // Tags map to screens: 0 movies, 1 cinema list or detail, 2 upcoming, 3 privileges, 4
            // account, 5 club card.
            int tag = (Integer) obj;
            switch (tag) {
                case 0:
                    intent.setClass(this, ActivityMovies.class);
                    break;
                case 1:
                    // Uses the same check as onCreate to choose between the cinema list and a
                    // single cinema's detail.
                    if (SpecialMovieApp.needChooseCinema()) {
                        intent.setClass(this, ActivityCinemas.class);
                    } else {
                        intent.setClass(this, ActivityCinemaDetail.class);
                    }
                    break;
                case 2:
                    intent.setClass(this, ActivityPrepares.class);
                    break;
                case 3:
                    intent.setClass(this, ActivityPrivileges.class);
                    break;
                case 4:
                    intent.setClass(this, ActivityAccount.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case 5:
                    intent.setClass(this, ActivityClubCard.class);
                    break;
            }

            startActivity(intent);
        }
    }

    @Override
    public void onLoginExpired(Intent intent) {

    }

    @Override
    public void onError(int errcode, String message) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long nowl = System.currentTimeMillis();
            // Example: a press at 5000 ms toasts and records 5000. A press at 6500 is 1500 ms
            // later, under 2000, so it finishes. A press at 7500 instead would toast again.
            if (nowl - lastClickedBack > CLICK_INTERVAL_EXIT) {
                toastShort("再按一次返回退出程序");
                lastClickedBack = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back handling never runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Holder for a list of trailers, with a getter, a setter and a toString that prints the list.
     */
    public static class TrailerData{
        private List<Trailer> trailers;

        public List<Trailer> getTrailers() {
            return trailers;
        }

        public void setTrailers(List<Trailer> trailers) {
            this.trailers = trailers;
        }

        @Override
        public String toString() {
            return "TrailerData [trailers=" + trailers + "]";
        }
    }
}
