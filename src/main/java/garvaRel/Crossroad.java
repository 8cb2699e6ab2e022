/*
 * A crossroad node of the road graph with four ends, n, e, s and w, each a Direction holding at
 * most one neighbor and its distance. Each instance registers itself in static lists on
 * construction, split by traffic lights, and delete removes it and unlinks both sides of each
 * connection. Connect methods link a free end here with a free end of the other entity, then place
 * that entity on the map relative to this one. Lights follow a 12-step phase advanced by updateTL,
 * read separately for north-south and west-east ends and painted onto the terrain grid by
 * drawAllTL.
 */
package garvaRel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Random;

public class Crossroad implements Entity {

	/**
	 * Registry of every live crossroad; the two lists below split them by traffic lights. The
	 * constructor and delete keep all three in step.
	 */
	static ArrayList<Entity> crossroads = new ArrayList<Entity>();
	static ArrayList<Crossroad> crossroadTL = new ArrayList<Crossroad>();
	static ArrayList<Crossroad> crossroadNoTL = new ArrayList<Crossroad>();

	Random rand = new Random();
	/**
	 * Current step of the light cycle, 0 to 11, shared by both axes.
	 */
	private int phase;

	// Static counter
	private static int idCounter = 1;

	/**
	 * Field initializers run before the constructor body increments the counter, so the first
	 * crossroad is c1, the next c2.
	 */
	private String id = "c" + idCounter;
	private Boolean traficLights; 
	private Direction n, e, s, w; 
	/**
	 * Holds the same four Direction objects as n, e, s and w, in that order; the neighbor lookups
	 * iterate it.
	 */
	private ArrayList<Direction> ends;
	private Position mapPosition;

	public Crossroad(Boolean traficLights) {
		crossroads.add(this);
		this.traficLights = traficLights;
		// nextInt(11) starts the phase at 0 to 10; 11 is only reached through updateTL.
		phase = rand.nextInt(11);
		if (traficLights) {
			crossroadTL.add(this);
		} else {
			crossroadNoTL.add(this);
		}

		this.n = new Direction('n');
		this.w = new Direction('w');
		this.e = new Direction('e');
		this.s = new Direction('s');
		this.ends = new ArrayList<Direction>();
		this.ends.add(n);
		this.ends.add(e);
		this.ends.add(s);
		this.ends.add(w);

		// Update static ID counter
		idCounter++;
	}

	/**
	 * Unlinks both sides: the neighbor's end is cleared through deleteNeighbor2 while this end
	 * still holds the reference, then this end is cleared. A neighbor on none of n, e or w is
	 * taken to be on s.
	 */
	public void deleteNeighbor(Entity neighbor) {
		if (getNeighbors().contains(neighbor)) {
			if (n.getHasNeighbor() && n.getNeighbor().equals(neighbor)) {
				n.getNeighbor().deleteNeighbor2(this);
				n.setHasNeighbor(false);
				n.setNeighbor(null);
			} else if (e.getHasNeighbor() && e.getNeighbor().equals(neighbor)) {
				e.getNeighbor().deleteNeighbor2(this);
				e.setHasNeighbor(false);
				e.setNeighbor(null);
			} else if (w.getHasNeighbor() && w.getNeighbor().equals(neighbor)) {
				w.getNeighbor().deleteNeighbor2(this);
				w.setHasNeighbor(false);
				w.setNeighbor(null);
			} else {
				s.getNeighbor().deleteNeighbor2(this);
				s.setHasNeighbor(false);
				s.setNeighbor(null);
			}
		}
	}

	/**
	 * Clears only this side of the link, as the counterpart of another entity's deleteNeighbor, so
	 * it does not call back.
	 */
	public void deleteNeighbor2(Entity parent) {
		if (getNeighbors().contains(parent)) {
			if (n.getHasNeighbor() && n.getNeighbor().equals(parent)) {
				n.setHasNeighbor(false);
				n.setNeighbor(null);
			} else if (e.getHasNeighbor() && e.getNeighbor().equals(parent)) {
				e.setHasNeighbor(false);
				e.setNeighbor(null);
			} else if (w.getHasNeighbor() && w.getNeighbor().equals(parent)) {
				w.setHasNeighbor(false);
				w.setNeighbor(null);
			} else {
				s.setHasNeighbor(false);
				s.setNeighbor(null);
			}
		}
	}

	/**
	 * Connected ends: a copy of ends minus the free ones, leaving ends itself unchanged.
	 */
	public ArrayList<Direction> getDirections() {
		ArrayList<Direction> toReturn = (ArrayList<Direction>) ends.clone();
		toReturn.removeAll(freeDirections());
		return toReturn;
	}

	public ArrayList<Entity> getNeighbors() {
		ArrayList<Entity> toReturn = new ArrayList<Entity>();
		for (Direction d : ends) {
			if (d.getHasNeighbor()) {
				toReturn.add(d.getNeighbor());
			}
		}
		return toReturn;
	}

	/**
	 * Links this end and the other crossroad's opposite end at the same distance, then positions
	 * the other crossroad. Returns false with no change unless both ends are free; an unknown
	 * letter has no end here and also gives false.
	 */
	public Boolean connectCrossroad(char direction, Crossroad toConnect, int distance) {
		if (freeDirections().contains(getDirection(direction)) &&
				toConnect.freeDirections().contains(opposite(toConnect.getDirection(direction), toConnect))) {
			switch (direction) {
			case 'e':
				e.addNeighbor(toConnect, distance);
				toConnect.getDirection('w').addNeighbor(this, distance);
				Algorithms.newMapPositions(this, direction, toConnect, distance);
				break;
			case 'n':
				n.addNeighbor(toConnect, distance);
				toConnect.getDirection('s').addNeighbor(this, distance);
				Algorithms.newMapPositions(this, direction, toConnect, distance);
				break;
			case 's':
				s.addNeighbor(toConnect, distance);
				toConnect.getDirection('n').addNeighbor(this, distance);
				Algorithms.newMapPositions(this, direction, toConnect, distance);
				break;
			case 'w':
				w.addNeighbor(toConnect, distance);
				toConnect.getDirection('e').addNeighbor(this, distance);
				Algorithms.newMapPositions(this, direction, toConnect, distance);
				break;
			default:
				return false;
			}
			// After the first successful connection, later placements are relative to existing map
			// positions rather than the origin.
			if (Run.firstConnection) Run.firstConnection = false;
			return true;
		} else {
			return false;
		}
	}
	
	public void delete() {
		crossroads.remove(this);
		if (traficLights) {
			crossroadTL.remove(this);
		} else {
			crossroadNoTL.remove(this);
		}

		Run.entities.remove(this);
		// getNeighbors returns a fresh list, so unlinking during the loop does not disturb the
		// iteration.
		for (Entity neighbor : getNeighbors()) {
			neighbor.deleteNeighbor(this);
		}		
	}
	
	public Boolean getIsOCcupied() {
		return null;
	}

	/**
	 * For non-crossroad entities the other side's first free end is used whatever its letter, and
	 * is relabelled opposite to the given direction; connecting east gives it a 'w' end.
	 */
	public Boolean connectCrosswalk(char direction, Entity toConnect, int distance) {
		if (freeDirections().contains(getDirection(direction)) && toConnect.freeDirections().size() != 0) {
			getDirection(direction).addNeighbor(toConnect, distance);
			Direction connectableDirection = toConnect.freeDirections().get(0);
			connectableDirection.addNeighbor(this, distance);
			connectableDirection.setDirection(Algorithms.oppositeChar(direction));
			Algorithms.newMapPositions(this, direction, toConnect, distance);
			if (Run.firstConnection) Run.firstConnection = false;
			return true;
		}
		return false;
	}

	public Boolean connectParkPlace(char direction, Entity toConnect, int distance) {
		return connectCrosswalk(direction, toConnect, distance);
	}

	/**
	 * Ends whose Direction reports empty; an empty result means nothing more can connect.
	 */
	public ArrayList<Direction> freeDirections() {
		ArrayList<Direction> toReturn = new ArrayList<Direction>();
		for (Direction d : ends) {
			if (d.getEmpty()) {
				toReturn.add(d);
			}
		}
		return toReturn;
	}

	/**
	 * Returns c's end opposite d's letter, or null for any other letter.
	 */
	public static Direction opposite(Direction d, Crossroad c) {
		switch (d.getDirection()) {
		case 'n':
			return c.s;
		case 'e':
			return c.w;
		case 's':
			return c.n;
		case 'w':
			return c.e;
		default:
			return null;
		}
	}

	public Direction getDirection(char d) {
		switch (d) {
		case 'n':
			return n;
		case 'e':
			return e;
		case 's':
			return s;
		case 'w':
			return w;
		default:
			return null;
		}
	}

	public Pedestrian[] getPedestrians() {
		return null;
	}

	public String getId() {
		return this.id;
	}

	/**
	 * n and s ends read the north-south schedule; every other letter reads the west-east one.
	 */
	public ColorEnum getTLColor(Direction d) {
		if (d.getDirection() == 'n' || d.getDirection() == 's')
			return getTLColorNS();
		else
			return getTLColorWE();
	}
	
	// OBSERVATION
	public ColorEnum getTLColorAtGivenPhase(Direction d, int phase) {
		if (d.getDirection() == 'n' || d.getDirection() == 's')
			return getTLColorNS(phase);
		else
			return getTLColorWE(phase);
	}
	
	/**
	 * North-south schedule: 0-3 green, 4-5 yellow, 6-9 red, 10-11 yellow.
	 */
	private ColorEnum getTLColorNS(int givenPhase) {
		if(givenPhase < 4) {
			return ColorEnum.green;
		}else if(givenPhase < 6) {
			return ColorEnum.yellow;
		}else if(givenPhase < 10) {
			return ColorEnum.red;
		}else {
			return ColorEnum.yellow;
		}
	}
	
	/**
	 * Same schedule, applied to the current phase.
	 */
	private ColorEnum getTLColorNS() {
		if(phase < 4) {
			return ColorEnum.green;
		}else if(phase < 6) {
			return ColorEnum.yellow;
		}else if(phase < 10) {
			return ColorEnum.red;
		}else {
			return ColorEnum.yellow;
		}
	}
	
	/**
	 * West-east schedule: 0 yellow, 1-4 red, 5-6 yellow, 7-10 green, 11 yellow, so its green steps
	 * never overlap the north-south green steps.
	 */
	private ColorEnum getTLColorWE(int givenPhase) {
		if(givenPhase == 0) {
			return ColorEnum.yellow;
		}else if(givenPhase < 5) {
			return ColorEnum.red;
		}else if(givenPhase < 7) {
			return ColorEnum.yellow;
		}else if(givenPhase < 11) {
			return ColorEnum.green;
		}else {
			return ColorEnum.yellow;
		}
	}
	
	/**
	 * Same schedule, applied to the current phase.
	 */
	private ColorEnum getTLColorWE() {
		if(phase == 0) {
			return ColorEnum.yellow;
		}else if(phase < 5) {
			return ColorEnum.red;
		}else if(phase < 7) {
			return ColorEnum.yellow;
		}else if(phase < 11) {
			return ColorEnum.green;
		}else {
			return ColorEnum.yellow;
		}
	}
	
	/**
	 * Repaints each traffic-light crossroad for its current phase, then pauses the calling thread
	 * 10 ms.
	 */
	public static void drawAllTL(){
		ColorEnum colorNS;
		ColorEnum colorWE;
		for(Crossroad c : crossroadTL){
			colorNS = c.getTLColorNS();
			drawNS(c, colorNS);
			colorWE = c.getTLColorWE();
			drawWE(c, colorWE);
		}
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private static void drawNS(Crossroad cr, ColorEnum c){
		Color colorTL = Color.BLACK;
		switch(c.toString()) {
		case "yellow":
			colorTL = Color.YELLOW;
			break;
		case "green":
			colorTL = Color.GREEN;
			break;
		case "red":
			colorTL = Color.RED;
			break;
		}
		
		// North-south lights use cells (x-1, y-1) and (x+1, y+1); a color outside the three cases
		// stays black. The crossroad needs a map position, and both cells must lie inside the
		// grid.
		Map.getTerrainGrid()[cr.getMapPosition().getX() - 1][cr.getMapPosition().getY() - 1] = colorTL;
		Map.getTerrainGrid()[cr.getMapPosition().getX() + 1][cr.getMapPosition().getY() + 1] = colorTL;
		Map.getFrame().repaint();
	}
	
	private static void drawWE(Crossroad cr, ColorEnum c){
		Color colorTL = Color.BLACK;
		switch(c.toString()) {
		case "yellow":
			colorTL = Color.YELLOW;
			break;
		case "green":
			colorTL = Color.GREEN;
			break;
		case "red":
			colorTL = Color.RED;
			break;
		}
		// West-east lights use the other diagonal, (x+1, y-1) and (x-1, y+1).
		Map.getTerrainGrid()[cr.getMapPosition().getX() + 1][cr.getMapPosition().getY() - 1] = colorTL;
		Map.getTerrainGrid()[cr.getMapPosition().getX() - 1][cr.getMapPosition().getY() + 1] = colorTL;
		Map.getFrame().repaint();
	}
	
	private static void drawTL(Position p, ColorEnum c) {
		Color colorTL = Color.BLACK;
		
		switch(c.toString()) {
		case "yellow":
			colorTL = Color.YELLOW;
			break;
		case "green":
			colorTL = Color.GREEN;
			break;
		case "red":
			colorTL = Color.RED;
			break;
		}
		
		Map.getTerrainGrid()[p.getX() + 1][p.getY() - 1] = colorTL;
		Map.getFrame().repaint();
	}
	
	public boolean getTraficLights() {
		return traficLights;
	}

	public Position getMapPosition() {
		return mapPosition;
	}

	public int getPhase() {
		return phase;
	}

	public void setMapPosition(int x, int y) {
		this.mapPosition = new Position(x, y);
	}

	public ArrayList<Direction> getEnds() {
		return ends;
	}

	// Technical functions
	public static void updateTL() {
		// Advances each traffic-light crossroad one step, wrapping 11 back to 0; crossroads
		// without lights keep their phase.
		for (Crossroad entity : crossroadTL) {
			if (entity.phase == 11) {
				entity.phase = 0;
			} else {
				entity.phase++;
			}
		}
	}
}
