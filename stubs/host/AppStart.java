package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import api.GitHubApiStub;

import com.github.pelravex.R;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Stand-in for the Android device that hosts the app: Robolectric runs it. Starts the GitHub API stand-in, starts the
 * app from its manifest's launcher intent, runs the main looper until the repository list shows, saves the splash
 * and the list as PNGs under target/ and prints their paths and the rows that the list shows. Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Activity splash = launch();
		save(splash, "target/splash.png");
		Activity list = next(splash);
		RecyclerView rows = list.findViewById(R.id.repo_recycler_view);
		loopUntil(() -> false, Duration.ofSeconds(2)); // avatars and the fade-in
		save(list, "target/repository-list.png");
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			System.out.println(text(row, R.id.repo_name) + " | " + text(row, R.id.repo_forks) + " | "
					+ text(row, R.id.repo_watchers));
		}
	}

	/** Starts the stand-in and the activity that the manifest's launcher intent names. */
	public static Activity launch() throws Exception {
		GitHubApiStub.startOnce();
		Context context = RuntimeEnvironment.getApplication();
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** Waits for the activity that the given one starts, and starts it as the device would. */
	public static Activity next(Activity from) throws Exception {
		loopUntil(() -> shadowOf(from).peekNextStartedActivity() != null, Duration.ofSeconds(10));
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Runs the main looper, its clock going on with the real one, until the condition holds or the time is up. */
	public static void loopUntil(BooleanSupplier condition, Duration most) throws InterruptedException {
		for (long end = System.nanoTime() + most.toNanos(); !condition.getAsBoolean() && System.nanoTime() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}

	private static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/** The text of the TextView with that id in the view. */
	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void save(Activity activity, String path) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + path);
	}
}
