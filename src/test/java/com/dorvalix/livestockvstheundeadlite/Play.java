/*
 * The start: plays the game as a player would, from a plain-text script, in the real Activity
 * hosted by Robolectric (native graphics, so frames are really drawn). One action a line:
 *   wait MS | tap X Y | drag X1 Y1 X2 Y2 | back | pause | resume | focus on|off | shot NAME | quit
 * After each line it prints the game's mode, level and cash, and the game's log since the last
 * line. Run: mvn -q test -Dtest=Play -Dplay.script=FILE
 */
package com.dorvalix.livestockvstheundeadlite;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShadow.class, qualifiers = "w480dp-h800dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	private int logsShown;

	@Test
	public void play() throws Exception {
		String script = System.getProperty("play.script", "");
		if (script.isEmpty()) {
			throw new IllegalArgumentException("name the script: -Dplay.script=FILE");
		}
		List<String> lines = Files.readAllLines(Paths.get(script));
		Harness h = Harness.launch(null);
		System.out.println("launched: " + h.status());
		printLog();
		for (String line : lines) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#")) {
				continue;
			}
			switch (w[0]) {
			case "wait": h.idle(Long.parseLong(w[1])); break;
			case "tap": h.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "drag": h.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4])); break;
			case "back": h.activity.onBackPressed(); h.idle(40); break;
			case "pause": h.controller.pause(); break;
			case "resume": h.controller.resume(); break;
			case "focus": h.controller.windowFocusChanged(w[1].equals("on")); h.idle(40); break;
			case "shot": shot(h, w[1].endsWith(".png") ? w[1] : w[1] + ".png"); break;
			case "quit": h.controller.pause(); h.close(); h.controller.stop().destroy(); break;
			default: throw new IllegalArgumentException("unknown action: " + line);
			}
			System.out.println("> " + line.trim() + "  | " + h.status() + (h.activity.isFinishing() ? " finished" : ""));
			printLog();
			if (w[0].equals("quit")) {
				return;
			}
		}
		h.close();
	}

	private void shot(Harness h, String file) throws Exception {
		Bitmap frame = h.screen.lastFrame();
		if (frame == null) {
			System.out.println("no frame drawn yet");
			return;
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		frame.recycle();
		System.out.println("wrote " + file);
	}

	/** The game's log since the last line, a run of the same message shown once with its count. */
	private void printLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		String last = null;
		int repeats = 0;
		for (; logsShown < logs.size(); logsShown++) {
			ShadowLog.LogItem item = logs.get(logsShown);
			String text = "  log " + item.tag + ": " + item.msg;
			if (text.equals(last)) {
				repeats++;
				continue;
			}
			if (repeats > 0) {
				System.out.println("    (" + repeats + " more)");
			}
			System.out.println(text);
			last = text;
			repeats = 0;
		}
		if (repeats > 0) {
			System.out.println("    (" + repeats + " more)");
		}
	}
}
