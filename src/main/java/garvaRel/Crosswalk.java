/*
 * Models a crosswalk as a map node with two ends, front and back. Each end is a Direction that can
 * link to one neighbouring entity. Every crosswalk that is built adds itself to the static
 * crosswalks list, and the static update pass walks that list to move pedestrians. The connect
 * methods take the first free end, link both sides, give the ends compass characters and pass
 * placement to Algorithms.newMapPositions, while the delete methods remove links on both sides.
 */
package garvaRel;

import java.util.ArrayList;

public class Crosswalk implements Entity
{
	Pedestrian[] pedestrians;
	/**
	 * The constructor adds each crosswalk to this registry, delete removes it, and update iterates
	 * over it.
	 */
	static ArrayList<Entity> crosswalks = new ArrayList<Entity>();
	private static int idCounter = 1;
	/**
	 * This initializer runs before the constructor body increments idCounter, so the first
	 * crosswalk gets "cw1" and the second gets "cw2".
	 */
	private String id = "cw" + idCounter;
	private boolean TraficLights = false; //Indicates if the crosswalk is required to have traffic lights.
	private int phase;
	Direction front, back;
	private ArrayList<Direction> ends = new ArrayList<Direction>();
	private Position mapPosition;

	public Crosswalk(){
		crosswalks.add(this);
		// Ends start labelled 'f' and 'b' and get a compass character only when connected; both
		// start without a neighbour.
		front = new Direction('f');
		back = new Direction('b');
		front.setEmpty(true);
		ends.add(front);
		ends.add(back);
		idCounter++;
	}
	/**
	 * Counts above Run.maxPedestrians are cut to that maximum, and calling this again replaces the
	 * earlier array.
	 */
	public void addPedestrians(int numPedestrians){
		if(numPedestrians > Run.maxPedestrians){
			numPedestrians = Run.maxPedestrians;
		}
		pedestrians = new Pedestrian[numPedestrians];
		for(int i = 0; i < numPedestrians; i++){
			pedestrians[i] = new Pedestrian(this);
		}
	}

	/**
	 * Connects the crosswalk to a crossroad.
	 */
	@Override
	public Boolean connectCrossroad(char direction, Crossroad toConnect, int distance) {
		// Nothing is linked and false is returned unless this crosswalk has a free end and the
		// crossroad's end for the given character is free.
		if(freeDirections().size() > 0 && toConnect.freeDirections().contains( toConnect.getDirection(direction))){
			Direction parentFreeDirection = freeDirections().get(0);
			parentFreeDirection.addNeighbor(toConnect, distance);
			parentFreeDirection.setDirection(direction);
			Direction directionToConnect = toConnect.getDirection(direction);
			// The link back to this crosswalk goes on the end that Crossroad.opposite returns for
			// that direction, not on the end checked above.
			directionToConnect = Crossroad.opposite(directionToConnect, toConnect);
			directionToConnect.addNeighbor(this, distance);
			if(Run.firstConnection){
				Run.firstConnection = false;
			}
			Algorithms.newMapPositions(this, direction, toConnect, distance);
			return true;
		}
		return false;
	}

	@Override
	public Boolean connectCrosswalk(char direction, Entity toConnect, int distance) {
		if(freeDirections().size() > 0 && toConnect.freeDirections().size() > 0){
			// Each side uses its first free end, which on a fresh crosswalk is front and then
			// back. This end gets the given character, and the other side's end gets
			// Algorithms.oppositeChar of it.
			Direction connectableDirection = freeDirections().get(0); 
			connectableDirection.addNeighbor(toConnect, distance);
			Direction toConnectDirection = toConnect.freeDirections().get(0);
			toConnectDirection.addNeighbor(this, distance);
			if(Run.firstConnection){
				Run.firstConnection = false;
			}
			connectableDirection.setDirection(direction);
			toConnectDirection.setDirection(Algorithms.oppositeChar(direction));
			Algorithms.newMapPositions(this, direction, toConnect, distance);
			return true;
		}
		return false;
	}

	@Override
	public Boolean connectParkPlace(char direction, Entity toConnect, int distance) {
		return this.connectCrosswalk(direction, toConnect, distance);
	}

	@Override
	public void deleteNeighbor(Entity neighbor) {
		// Nothing happens unless neighbor is linked to one of the ends. The neighbour is first
		// told through deleteNeighbor2 to drop its own end, and then this end is cleared, so both
		// sides end up unlinked.
		if(this.getNeighbors().contains(neighbor)){
			if(this.front.getNeighbor() != null && this.front.getNeighbor().equals(neighbor)){
				this.front.getNeighbor().deleteNeighbor2(this);
				this.front.setHasNeighbor(false);
				this.front.setNeighbor(null);	
			}
			else{
				this.back.getNeighbor().deleteNeighbor2(this);
				this.back.setHasNeighbor(false);
				this.back.setNeighbor(null);
			}
		}
	}

	@Override
	public void deleteNeighbor2(Entity parent) {
		// Clears only this side; if front does not hold parent, the back end is cleared without
		// being checked.
		if(this.front.getNeighbor() != null && this.front.getNeighbor().equals(parent)){
			this.front.setHasNeighbor(false);
			this.front.setNeighbor(null);
		}
		else{
			this.back.setHasNeighbor(false);
			this.back.setNeighbor(null);
		}
	}

	@Override
	public ArrayList<Direction> freeDirections() {
		ArrayList<Direction> toReturn = new ArrayList<Direction>();
		for(Direction d : this.ends){
			if(d.getEmpty()){
				toReturn.add(d);
			}
		}
		return toReturn;
	}

	@Override
	public String getId() {
		return this.id;
	}


	@Override
	public Boolean getIsOCcupied() {
		return null;
	}

	@Override
	public ArrayList<Entity> getNeighbors() {
		ArrayList<Entity> toReturn = new ArrayList<Entity>();
		for(Direction d : ends){
			if(d.getHasNeighbor()){
				toReturn.add(d.getNeighbor());
			}
		}
		return toReturn;
	}

	public static void update(){
		// Requires addPedestrians to have run on every registered crosswalk, because pedestrians
		// is otherwise null here. Each pedestrian gets setDistance before nextDirection.
		for(Entity cw : Crosswalk.crosswalks){
			for(int i = 0; i < ((Crosswalk) cw).pedestrians.length; i++){
				((Crosswalk) cw).pedestrians[i].setDistance();
				((Crosswalk) cw).pedestrians[i].nextDirection();
			}
		}	
	}

	@Override
	public ArrayList<Direction> getDirections() {
		// Copies ends and removes the free ones, leaving only linked ends in front-then-back
		// order.
		ArrayList<Direction> toReturn = new ArrayList<Direction>(this.ends);
		toReturn.removeAll(this.freeDirections());
		return toReturn;
	}

	@Override
	public boolean getTraficLights() {
		return TraficLights;
	}

	@Override
	public ColorEnum getTLColor(Direction d){
		return null;
	}

	@Override
	public Position getMapPosition() {
		return mapPosition;
	}

	@Override
	public Direction getDirection(char direction) {
		// Only linked ends are searched, so an unconnected end or an unknown character gives null.
		for(Direction d : getDirections()){
			if(d.getDirection() == direction) return d;
		}
		return null;
	}

	@Override
	public Pedestrian[] getPedestrians() {
		return pedestrians;
	}

	@Override
	public void setMapPosition(int x, int y) {
		this.mapPosition = new Position(x, y);		
	}

	public Direction getFront() {
		return front;
	}

	public Direction getBack() {
		return back;
	}

	@Override
	public ArrayList<Direction> getEnds() {
		return ends;
	}

	@Override
	public int getPhase() {
		return this.phase;
	}
	@Override
	public void delete() {
		// getNeighbors builds a new list, so neighbours can unlink themselves from this crosswalk
		// while the loop runs.
		crosswalks.remove(this);
		Run.entities.remove(this);
		for(Entity neighbor : getNeighbors()){
			neighbor.deleteNeighbor(this);
		}
	}
}
