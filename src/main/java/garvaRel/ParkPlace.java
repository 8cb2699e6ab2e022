/*
 * Models a parking spot as a graph node with two ends, front and back. Each end is a Direction
 * that can hold one neighbour and a distance. Every instance registers itself in the static
 * parkPlaces list. The connect methods take the first free end, link it both ways with the other
 * entity, and then ask Algorithms to place the pair on the map. deleteNeighbor clears a link on
 * both sides by calling the neighbour's deleteNeighbor2, which clears only the caller's side, and
 * delete removes the spot from the shared lists before unlinking every neighbour.
 */
package garvaRel;

import java.util.ArrayList;

public class ParkPlace implements Entity {

    static ArrayList<Entity> parkPlaces = new ArrayList<>();
    private static int idCounter = 1;
    /**
     * Field initialisers run before the constructor body increments idCounter, so the first spot
     * gets "pp1" and the second "pp2".
     */
    private String id = "pp" + idCounter;
    private boolean TraficLights = false;
    private int phase;

    Direction front;
    Direction back;

    private ArrayList<Direction> ends = new ArrayList<>();

    private Position mapPosition; //pixel position for displaying on a Map

    private Boolean isOccupied;


    public ParkPlace(){
        parkPlaces.add(this);
        front = new Direction('f');
        back = new Direction('b');

        // Only the front end is marked empty here, so freeDirections lists front first and the
        // first connection uses it; back keeps whatever emptiness Direction starts with.
        front.setEmpty(true);

        ends.add(front);
        ends.add(back);

        idCounter++;
        isOccupied = false;
    }

    @Override
    public Boolean connectCrossroad(char direction, Crossroad toConnect, int distance) {
        // The crossroad end named by direction must still be free. This spot's first free end then
        // takes the label direction, while the crossroad records the link on Crossroad.opposite of
        // that end.
        if (freeDirections().size() > 0) {
            if (toConnect.freeDirections().contains(toConnect.getDirection(direction))) {

                Direction parentFreeDirection = freeDirections().get(0);
                parentFreeDirection.addNeighbor(toConnect, distance);
                parentFreeDirection.setDirection(direction);

                Direction directionToConnect = toConnect.getDirection(direction);
                directionToConnect = Crossroad.opposite(directionToConnect, toConnect);
                directionToConnect.addNeighbor(this, distance);

                if (Run.firstConnection) {
                    Run.firstConnection = false;
                }

                // Reached only once both sides are linked; a false return leaves both entities and
                // their map positions untouched.
                Algorithms.newMapPositions(this, direction, toConnect, distance);

                return true;
            }
        }
        return false;
    }

    @Override
    public Boolean connectCrosswalk(char direction, Entity toConnect, int distance) {
        // Generic pairing, also used for other park places. Each side's first free end is linked
        // to the other, and the other end is labelled with Algorithms.oppositeChar(direction).
        if(freeDirections().size() > 0 && toConnect.freeDirections().size() > 0){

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
        return connectCrosswalk(direction, toConnect, distance);
    }

    @Override
    public void deleteNeighbor(Entity neighbor) {

        // Ignored unless neighbor is actually linked. The neighbour is told first, through
        // deleteNeighbor2, so it drops its own link without calling back here.
        if (getNeighbors().contains(neighbor)){
            if(front.getNeighbor() != null && front.getNeighbor().equals(neighbor)){
                front.getNeighbor().deleteNeighbor2(this);
                front.setHasNeighbor(false);
                front.setNeighbor(null);
            } else {
                back.getNeighbor().deleteNeighbor2(this);
                back.setHasNeighbor(false);
                back.setNeighbor(null);
            }
        }
    }

    @Override
    public void deleteNeighbor2(Entity parent) {
        // One-sided counterpart of deleteNeighbor: it clears only this spot's link and makes no
        // call back, which keeps the mutual unlinking from recursing. If front does not hold
        // parent, back is cleared.
        if(front.getNeighbor() != null && front.getNeighbor().equals(parent)) {
            front.setHasNeighbor(false);
            front.setNeighbor(null);
        } else {
            back.setHasNeighbor(false);
            back.setNeighbor(null);
        }
    }

    @Override
    public ArrayList<Direction> freeDirections() {

        ArrayList<Direction> toReturn = new ArrayList<>();

        // Order follows ends, front then back, which is why get(0) in the connect methods prefers
        // front.
        for(Direction d : ends){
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
    public ArrayList<Entity> getNeighbors() {
        ArrayList<Entity> toReturn = new ArrayList<>();
        for(Direction d : ends){
            if(d.getHasNeighbor()){
                toReturn.add(d.getNeighbor());
            }
        }
        return toReturn;
    }

    @Override
    public ArrayList<Direction> getDirections() {
        // Connected ends only: a fresh copy of ends minus the free ones, so callers cannot alter
        // ends through it.
        ArrayList<Direction> toReturn = new ArrayList<>(this.ends);
        toReturn.removeAll(freeDirections());
        return toReturn;
    }

    @Override
    public boolean getTraficLights() {
        return TraficLights;
    }

    @Override
    public ColorEnum getTLColor(Direction d) {
        return null;
    }

    @Override
    public Position getMapPosition() {
        return mapPosition;
    }

    @Override
    public Direction getDirection(char direction) {
        for (Direction d : getDirections()){
            if (d.getDirection() == direction){
                return d;
            }
        }
        return null;
    }

    @Override
    public Pedestrian[] getPedestrians(){
        return null;
    }

    @Override
    public void setMapPosition(int x, int y) {
        this.mapPosition = new Position(x,y);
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
        return phase;
    }

    @Override
    public void delete() {
        ParkPlace.parkPlaces.remove(this);
        Run.entities.remove(this);
        // getNeighbors builds a fresh list, so each neighbour's deleteNeighbor can clear this
        // spot's ends while the loop runs.
        for(Entity neighbor : this.getNeighbors()){
            neighbor.deleteNeighbor(this);
        }
    }

    @Override
    public Boolean getIsOCcupied() {
        return isOccupied;
    }

    public void setOccupied(Boolean occupied) {
        isOccupied = occupied;
    }
}
