package garvaRel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

/**
 * Stateless graph and map helpers. Only newMapPositions and oppositeChar are static.
 */
public class Algorithms {

	/**
	 * A simple Breadth First Search algorithm that finds the path from start
	 * entity to finish entity list (if there is any).
	 */
	public ArrayList<Entity> BFS(Entity start, Entity goal) {
		LinkedList<ExtendedEntity> open = new LinkedList<ExtendedEntity>();
		// An entity is marked closed only when it is polled. So it can be queued more than once
		// before then. FIFO order still polls its shallowest copy first.
		LinkedList<Entity> closed = new LinkedList<Entity>();
		ExtendedEntity current = new ExtendedEntity(start, 0, null);
		int depth = 0;
		open.add(current);
		while (open.size() > 0) {
			current = open.poll();
			closed.add(current.entity);

			if (current.entity.equals(goal)) {
				return getPath(current, start);
			}
			depth++;
			for (Entity e : current.entity.getNeighbors()) {
				if (!closed.contains(e)) {
					ExtendedEntity ext = new ExtendedEntity(e, depth, current);
					open.add(ext);
				}
			}
		}
		// Returns null when the goal cannot be reached from start.
		return null;
	}

	/**
	 * Follows the parent links back to the start and returns the path
	 * (without the start entity).
	 */
	private ArrayList<Entity> getPath(ExtendedEntity finish, Entity start) {
		// The returned path leaves out start. For example, A→B→C from A gives [B, C], and A from A
		// gives [].
		ArrayList<Entity> path = new ArrayList<Entity>();
		while (!finish.entity.equals(start)) {
			path.add(finish.entity);
			finish = finish.parent;
		}
		Collections.reverse(path);
		return path;
	}

	/**
	 * Supplementary class for search algorithms which simplifies several things.
	 */
	private class ExtendedEntity {
		Entity entity;
		int depth;
		ExtendedEntity parent;

		public ExtendedEntity(Entity entity, int depth, ExtendedEntity parent) {
			this.entity = entity;
			this.depth = depth;
			this.parent = parent;
		}
	}

	/**
	 * After the connection of roads, crossroads, parkplaces, crosswalks this
	 * function calculates their new maplocation.
	 */
	public static void newMapPositions(Entity parent, char direction, Entity toConnect, int distance) {
		// Converts distance to grid cells with a minimum gap of 3. For example, 250 gives 2+3 = 5
		// cells and 40 gives 3.
		distance = (distance / 100) + 3;
		if (Run.firstConnection) {
			// The first connection anchors the parent at the origin. Every later position is
			// relative to it.
			parent.setMapPosition(0, 0);
			switch (direction) {
			case 'e':
				toConnect.setMapPosition(distance, 0);
				break;
			case 'n':
				toConnect.setMapPosition(0, -distance);
				break;
			case 's':
				toConnect.setMapPosition(0, distance);
				break;
			case 'w':
				toConnect.setMapPosition(-distance, 0);
				break;
			}
		} else {
			Position parentPosition = parent.getMapPosition();
			// If the parent has no position yet, the roles are swapped and the direction is
			// reversed. The entity that already has a position becomes the reference. For example,
			// toConnect at (5,0) with 'e' puts the parent at (5-d, 0).
			if (parentPosition == null) {
				parentPosition = toConnect.getMapPosition();
				Entity holder = parent;
				parent = toConnect;
				toConnect = holder;
				direction = oppositeChar(direction);
			}
			switch (direction) {
			case 'e':
				toConnect.setMapPosition(parentPosition.getX() + distance, parentPosition.getY());
				break;
			case 'n':
				toConnect.setMapPosition(parentPosition.getX(), parentPosition.getY() - distance);
				break;
			case 's':
				toConnect.setMapPosition(parentPosition.getX(), parentPosition.getY() + distance);
				break;
			case 'w':
				toConnect.setMapPosition(parentPosition.getX() - distance, parentPosition.getY());
				break;
			}
		}
	}

	/**
	 * Returns the opposite direction of given char.
	 */
	public static char oppositeChar(char d) {
		switch (d) {
		case 'n':
			return 's';
		case 'e':
			return 'w';
		case 's':
			return 'n';
		case 'w':
			return 'e';
		default:
			// Unknown input gives ' '. No case in newMapPositions matches it, so nothing is
			// placed.
			return ' ';
		}
	}

	/**
	 * Returns a readable list of the entity's neighbors.
	 */
	public String getNeighborsString(Entity e) {
		Boolean hasNeighbor = false;
		String toReturn = e.getId() + " neighbors: ";
		for (Direction d : e.getEnds()) {
			if (d.getHasNeighbor()) {
				hasNeighbor = true;
				toReturn += d.getNeighbor().getId() + "(" + d.getDirection() + "," + d.getDistance() + "km)" + ", ";
			}
		}
		// When neighbors exist, the string keeps a trailing ", ".
		if (!hasNeighbor) {
			toReturn += "none";
		}
		return toReturn;
	}
}
