package garvaRel;

/**
 * How long an overtake takes and how far the overtaking car drives meanwhile.
 */
public class TimeAndDistance {
	private final double time;
	private final double distance;

	public TimeAndDistance(double time, double distance) {
		this.time = time;
		this.distance = distance;
	}

	public double getTime() {
		return time;
	}

	public double getDistance() {
		return distance;
	}
}
