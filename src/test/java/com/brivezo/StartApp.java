/*
 * Runs the app from its launcher intent. It builds the splash activity from the package's launch
 * intent, idles the main looper for a second, then builds the home screen from the intent the
 * splash started. It waits until home's first trailer button carries a Trailer tag. It then prints
 * the application class, the splash-to-home hand-over, any activity home opened, each tile's two
 * titles and each trailer. Last, it waits for the covers and renders the decor view to
 * target/home.png.
 */
package com.brivezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivezo.activity.ActivityHome;
import com.brivezo.activity.ActivityLoading;
import com.brivezo.bingo.R;
import com.brivezo.movie.module.Trailer;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (not part of the normal test run): mvn -q test -Dtest=StartApp
 * Launches the launcher (splash) with the real application against the stub server, lets it hand over to the
 * home screen, prints what it shows and saves target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() drives the splash through create, start, resume and visible. The following
		// one-second idle lets anything the splash posts within that time run before its started
		// intent is read.
		Activity splash = Robolectric.buildActivity(ActivityLoading.class, launch).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Robolectric only records the intent the splash started, so the home screen is built by
		// hand from that same intent; getNextStartedActivity also removes it from the queue.
		Activity home = Robolectric.buildActivity(ActivityHome.class,
				shadowOf(splash).getNextStartedActivity()).setup().get();
		int[] ids = {R.id.ibtn_trailer1, R.id.ibtn_trailer2, R.id.ibtn_trailer3};
		// The first trailer button's tag is the signal that home's data has arrived; the tile and
		// trailer prints below read state that exists only after that.
		waitFor(() -> home.findViewById(ids[0]).getTag() != null);

		System.out.println("[start] " + home.getApplication().getClass().getSimpleName() + ": "
				+ splash.getClass().getSimpleName() + " -> " + home.getClass().getSimpleName()
				+ (shadowOf(home).peekNextStartedActivity() != null
						? ", opened " + shadowOf(home).peekNextStartedActivity().getComponent().getClassName().replaceAll(".*\\.", "") : ""));
		// Tiles are the children of the two column layouts; a child without a tvTitle view is
		// skipped.
		for (ViewGroup column : new ViewGroup[] {home.findViewById(R.id.lin_left), home.findViewById(R.id.lin_right)}) {
			for (int i = 0; i < column.getChildCount(); i++) {
				TextView title = column.getChildAt(i).findViewById(R.id.tvTitle);
				TextView sub = column.getChildAt(i).findViewById(R.id.tvETitle);
				if (title != null) System.out.println("[start] tile: " + title.getText() + " / " + sub.getText());
			}
		}
		for (int id : ids) {
			// The Trailer object stored as each button's tag supplies the printed path and cover;
			// an untagged button prints a dash.
			Trailer t = (Trailer) home.findViewById(id).getTag();
			System.out.println("[start] trailer: " + (t == null ? "-" : t.getTrailerPath() + " (cover " + t.getTrailerCover() + ")"));
		}

		// Let the covers load, then draw the whole window.
		for (int id : ids) {
			ImageView cover = home.findViewById(id);
			// A button without a tag has no cover to load, so it counts as done; otherwise the
			// wait lasts until its image has a drawable.
			waitFor(() -> cover.getTag() == null || cover.getDrawable() != null);
		}
		View decor = home.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; the class's NATIVE graphics mode is
		// what makes the draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			// PNG is lossless, so the quality argument of 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[start] saved target/home.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
	}
}
