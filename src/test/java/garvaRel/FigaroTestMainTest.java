/*
 * Runs FigaroTest.main with standard output captured and checks that both labelled values it
 * prints parse as doubles from 0 to 1.
 */
package garvaRel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class FigaroTestMainTest {

	@Test
	void printsBothProbabilities() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			FigaroTest.main(new String[0]);
		} finally {
			// Restored in finally so that a failing main leaves System.out as it was for later
			// tests.
			System.setOut(out);
		}
		for (String label : new String[] {"brake at TL: ", "prob of braking: "}) {
			Matcher m = Pattern.compile(label + "(\\S+)").matcher(buffer.toString());
			assertTrue(m.find(), buffer.toString());
			double p = Double.parseDouble(m.group(1));
			assertTrue(p >= 0 && p <= 1, label + p);
		}
	}
}
