package apk.my3arts.com.runavimochananarsimhastotram;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric (not a test; the plain test run leaves it out):
 * mvn test -Dtest=StartApp. It does the device's part, sets MainActivity up and saves its screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	static final int DURATION = 5000;

	/** The device's part: the duration it reads from each audio file. */
	static void knowAudio() {
		for (int res : new int[] {R.raw.runa_vimochana_narasimha_stotram, R.raw.lnks, R.raw.np, R.raw.nvk}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
					+ "apk.my3arts.com.runavimochananarsimhastotram/" + res), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
		}
	}

	@Test
	public void start() throws Exception {
		knowAudio();
		View screen = Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main screen: " + png.getAbsolutePath());
	}
}
