package garvaRel;

/**
 * A cell of the map grid. Two positions are equal when both coordinates are.
 */
public class Position {
	private final int x;
	private final int y;

	public Position(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Position)) {
			return false;
		}
		Position p = (Position) o;
		return x == p.x && y == p.y;
	}

	@Override
	public int hashCode() {
		return 31 * x + y;
	}
}
