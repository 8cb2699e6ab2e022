package garvaRel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.jupiter.api.Test;

/**
 * Each demo as a user runs it: garvaRel.Run in a process and a folder of its own, the number typed
 * in. The window keeps the program alive, so the test ends it once the cars are done.
 */
class DemoTest {
	private static final String[] FILES = {"parametersTL.json", "parametersSlowing3.json",
			"parametersPedestrian.json", "parameters.ser"};

	@Test
	void demo0AfterAnOutOfRangeNumber() throws Exception {
		runDemo("7\n0\n", 0, "Please, choose a DEMO number from 0 to 4:Please, choose a DEMO number");
	}

	@Test
	void demo1() throws Exception {
		runDemo("1\n", 1);
	}

	@Test
	void demo2ParksCar2() throws Exception {
		runDemo("2\n", 2, "car2 reached its goal (pp1)");
	}

	@Test
	void demo3KeepsWhatTheLastRunSaved() throws Exception {
		File folder = Files.createTempDirectory("demo3").toFile();
		Parameters saved = new Parameters();
		saved.addClosePedestrianA(999);
		File ser = new File(folder, "parameters.ser");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(ser))) {
			out.writeObject(saved);
		}
		// dated 1970, so that the run is not taken as done until it has saved the file anew
		ser.setLastModified(0);
		runDemo(folder, "3\n", 3);
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(ser))) {
			assertEquals(1000, ((Parameters) in.readObject()).getClosePedestrianA());
		}
	}

	@Test
	void demo4ParksCar2() throws Exception {
		runDemo("4\n", 4, "car2 reached its goal (pp1)");
	}

	/**
	 * Passes once every car has reached its goal and the four files are written, when the output
	 * also holds each of the expected texts.
	 */
	private void runDemo(String input, int number, String... expected) throws Exception {
		runDemo(Files.createTempDirectory("demo" + number).toFile(), input, number, expected);
	}

	private void runDemo(File folder, String input, int number, String... expected) throws Exception {
		Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "garvaRel.Run")
				.directory(folder).redirectErrorStream(true).start();
		StringBuilder output = new StringBuilder();
		try {
			assertTimeoutPreemptively(Duration.ofMinutes(10), () -> {
				try (OutputStream in = run.getOutputStream()) {
					in.write(input.getBytes());
				}
				BufferedReader out = new BufferedReader(new InputStreamReader(run.getInputStream()));
				int reached = 0;
				while (reached < 3) {
					String line = out.readLine();
					assertTrue(line != null, output.toString());
					output.append(line).append('\n');
					if (line.matches("car[123] reached its goal \\(.*\\)")) {
						reached++;
					}
				}
				while (!written(folder)) {
					Thread.sleep(100);
				}
				// a moment for the last file to be written to its end
				Thread.sleep(1000);
			}, output::toString);
		} finally {
			run.destroyForcibly().waitFor();
		}
		assertTrue(output.toString().contains("Starting DEMO number " + number), output.toString());
		for (String text : expected) {
			assertTrue(output.toString().contains(text), output.toString());
		}
	}

	private static boolean written(File folder) {
		for (String name : FILES) {
			// 0 when the file is absent, or dated 1970 by the test
			if (new File(folder, name).lastModified() == 0) {
				return false;
			}
		}
		return true;
	}
}
