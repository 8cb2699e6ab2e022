/*
 * Represents one end of an entity: a compass character label, at most one neighbouring entity with
 * the distance to it, and the cars on that stretch. The hasNeighbor flag, not the neighbor field,
 * decides whether a link exists.
 */
package garvaRel;

import java.util.ArrayList;

public class Direction {
	private char direction;
	private Boolean hasNeighbor = false;
	private Entity neighbor;
	private double distance;
	private ArrayList<Car> cars;

			
	public Direction(char direction){
		this.direction = direction;
		this.distance = 0;
		this.cars = new ArrayList<Car>();
	}

	public Entity getNeighbor (){
		// A neighbour still stored in the field after the flag is cleared is not returned.
		if(this.hasNeighbor){
			return this.neighbor;
		}
		return null;
	}

	public Boolean addNeighbor(Entity neighbor, int distance){
		// An existing link is never overwritten, and false means the end was already taken.
		if(!hasNeighbor){
			this.neighbor = neighbor;
			hasNeighbor = true;
			this.distance = distance;
			return true;
		}
		return false;
	}

	public void deleteNeighbor(){
		this.hasNeighbor = false;
		this.neighbor = null;
	}

	public Boolean getEmpty (){
		return !this.hasNeighbor;
	}

	public void setEmpty(Boolean empty){
		this.hasNeighbor = !empty;
	}

	public char getDirection (){
		return this.direction;
	}

	public Boolean getHasNeighbor() {
		return hasNeighbor;
	}

	public void setHasNeighbor(Boolean hasNeighbor) {
		this.hasNeighbor = hasNeighbor;
	}

	public void setNeighbor(Entity neighbor) {
		this.neighbor = neighbor;
	}


	public double getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setDirection(char direction) {
		this.direction = direction;
	}
	public ArrayList<Car> getCars() {
		return cars;
	}
	public ArrayList<Car> getOtherCars(Car thisCar) {
		// This is a shallow copy, so removing thisCar leaves the shared list unchanged.
		ArrayList<Car> toReturn = (ArrayList<Car>)cars.clone();
		toReturn.remove(thisCar);
		return toReturn;
	}
	public void setCars(ArrayList<Car> cars) {
		this.cars = cars;
	}
	public Direction getUpstream(){
		// Returns the neighbour's linked end labelled with the opposite character. It reads the
		// field directly, so a neighbour must be set.
		return neighbor.getDirection(Algorithms.oppositeChar(direction));
	}
}
