/*
 * Plain holder of estimated probabilities about the car ahead (slowing, stopping, turning left,
 * right or not at all, parking), together with an index and a goal entity. The no-argument
 * constructor zeroes the six probabilities and leaves the index at 0 and the goal null.
 */
package garvaRel;

public class ProbsCarAhead {

    Double isSlowing;
    Double isStopping;
    Double turnsLeft;
    Double turnsRight;
    Double turnsNone;
    Double isParking;
    int indexOfCarAheadBrake;
    Entity goal;

    public ProbsCarAhead(){
        isSlowing = 0.0;
        isStopping = 0.0;
        turnsLeft = 0.0;
        turnsRight = 0.0;
        turnsNone = 0.0;
        isParking = 0.0;
    }

    public ProbsCarAhead(Double isSlowing, Double isStopping,
                         Double turnsLeft, Double turnsRight, Double turnsNone, Double isParking,
                         int index, Entity goal){
        this.isSlowing = isSlowing;
        this.isStopping = isStopping;
        this.turnsLeft = turnsLeft;
        this.turnsRight = turnsRight;
        this.turnsNone = turnsNone;
        this.isParking = isParking;
        this.indexOfCarAheadBrake = index;
        this.goal = goal;
    }
}
