/*
 * Simulates a pedestrian walking near a crosswalk and randomly deciding whether to cross. The
 * constructor picks an approach side from the crosswalk's front or back. setDistance moves the
 * pedestrian closer each time step and respawns it farther away on arrival. nextDirection records
 * a crossing decision when the pedestrian is close and then picks a new heading. The four static
 * lists gather one sample per close-range decision, at the same index, across all pedestrians.
 */
package garvaRel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Pedestrian {

    static List<Character> approachDirectionList = new ArrayList<>();
    static List<Character> currentDirectionList = new ArrayList<>();
    static List<Double> distanceToCWList = new ArrayList<>();
    static List<Boolean> isCrossingList = new ArrayList<>();
    public static int maxDistance_10m = 10;
    Random rand = new Random();
    public static int isCloseDistance = 7;

    private char currentDirection; // direction that pedestrian is walking
    private char approachDirection; // direction that pedestrian is approaching to a Crosswalk
    private char crossingDirection; // direction that pedestrian is going to cross a road and continue walking to

    /**
     * Starts at 0 to 45 in steps of 5; speed is 1 to 5.
     */
    private double distance = (rand.nextInt(10) * 5); // distance from a Crosswalk
    private double speed = 1 + (rand.nextInt(5));
    private Boolean isCrossing = false;


    public Pedestrian(Crosswalk cw){
        if(rand.nextBoolean()){
            approachDirection = cw.getFront().getDirection();
        } else {
            approachDirection = cw.getBack().getDirection();
        }
        currentDirection = Algorithms.oppositeChar(approachDirection);
        crossingDirection = getCrossingDirection(approachDirection);
    }

    /**
     * Maps each compass letter to the heading that crosses the road; any other letter gives a
     * space. For every approach, this equals the first choice that chooseDirection offers.
     */
    static char getCrossingDirection(char approachDirection){
        switch (approachDirection) {
            case 'e':
                return 'n';
            case 'n':
                return 'w';
            case 's':
                return 'e';
            case 'w':
                return 's';
        }
        return ' ';
    }

    private char chooseDirection(){
        switch (approachDirection){
            case 'e':
                return choose('n','w');
            case 'n':
                return choose('w','s');
            case 's':
                return choose('e','n');
            case 'w':
                 return choose('s','e');
        }
        return ' ';
    }
    private char choose(char towardsRoad, char straightOn){
        // The threshold lies between 0.3 and 0.5, so towardsRoad is picked about 40% of the time.
        if(rand.nextDouble() < 0.4 + 0.2*rand.nextDouble() - 0.1){
            return towardsRoad;
        } else {
            return straightOn;
        }
    }

    public void nextDirection(){
        if(distance < isCloseDistance) {
            double rndDouble = rand.nextDouble();
            // The decision uses the heading from the previous call, since a new one is chosen only
            // afterwards. Heading for the crossing gives a 0.7 to 0.9 chance of crossing; any
            // other heading gives 0.05 to 0.15.
            if (currentDirection == crossingDirection){
                if(rndDouble < 0.8 + 0.2*rand.nextDouble() - 0.1) {
                    isCrossing = true;
                } else {
                    isCrossing = false;
                }
            } else {
                if(rndDouble < 0.1 + 0.1*rand.nextDouble() - 0.05) {
                    isCrossing = true;
                } else {
                    isCrossing = false;
                }
            }
            approachDirectionList.add(approachDirection);
            currentDirectionList.add(currentDirection);
            distanceToCWList.add(distance);
            isCrossingList.add(isCrossing);
        } else {
            isCrossing = false;
        }
        currentDirection = chooseDirection();
    }

    public double getDistance() {
        return distance;
    }

    public char getCurrentDirection() {
        return currentDirection;
    }

    public char getApproachDirection() {
        return approachDirection;
    }

    public void setDistance() {
        // With Run.timeStep 0.5 and speed 3, distance drops by 6 per call. At or below zero it
        // respawns at 0 to 90 and faces away from the crosswalk again.
        this.distance -= (speed / Run.timeStep);
        if(distance <= 0){
            this.distance = (rand.nextInt(10) * maxDistance_10m);
            this.currentDirection = Algorithms.oppositeChar(approachDirection);
        }
    }

    public Boolean getCrossing(){
        return isCrossing;
    }
}
