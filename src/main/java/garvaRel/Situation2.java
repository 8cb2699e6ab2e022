/*
 * Builds a fixed road network of five crossroads, one crosswalk and one parking place, links them
 * with lengths, and puts a random number of pedestrians on each crosswalk. It then computes a
 * route for each of three cars with Algorithms.BFS. The nodes and the map are shared through Run's
 * static fields. The map is built and run before the cars start. The method then waits on the size
 * of the car list and sleeps before printing its end line. Parameters can also be loaded from a
 * serialized file, and the slowing parameters held in Run.parameters can be reset.
 */
package garvaRel;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Random;

public class Situation2 {

    /**
     * Method to prepare the simulation.
     */
    public static void simulation() {
        Random rand = new Random();
//setting
        Crossroad c1 = new Crossroad(false);//true = crossroad with traffic light
        Crossroad c2 = new Crossroad(true);
        Crossroad c3 = new Crossroad(false);
        Crossroad c4 = new Crossroad(true);
        Crossroad c5 = new Crossroad(false);
        Crosswalk cw1 = new Crosswalk();
        ParkPlace pp1 = new ParkPlace();

        // Run.entities becomes the very list object held in Crossroad.crossroads, so the two
        // addAll calls below also add the crosswalk and the parking place to Crossroad.crossroads.
        Run.entities = Crossroad.crossroads;
        Run.entities.addAll(Crosswalk.crosswalks);
        Run.entities.addAll(ParkPlace.parkPlaces);


        //connection (direction, neighbour, length)
        c1.connectCrossroad('n', c2, 3000);
        c2.connectCrosswalk('w', cw1, 1000);
        c2.connectParkPlace('e', pp1, 1500);
        cw1.connectCrossroad('w', c4, 500);
        c2.connectCrossroad('n', c3, 1000);
        pp1.connectCrossroad('e', c5, 500);

        // nextInt(3) yields 0 to 2, so each crosswalk in Crosswalk.crosswalks receives between 2
        // and 4 pedestrians.
        for (Entity cw : Crosswalk.crosswalks) {
            ((Crosswalk) cw).addPedestrians((2 + rand.nextInt(3)));
        }
        Map.reformatMap(Run.entities);

        Entity start1 = cw1;
        Entity finish1 = c5;
        Entity start2 = c2;
        Entity finish2 = c5;
        Entity start3 = c3;
        Entity finish3 = c1;

        Algorithms alg = new Algorithms();
        // Each search result is handed to the matching Car below, together with the same start and
        // finish.
        ArrayList<Entity> bfs1 = alg.BFS(start1, finish1);
        ArrayList<Entity> bfs2 = alg.BFS(start2, finish2);
        ArrayList<Entity> bfs3 = alg.BFS(start3, finish3);

        Car car1 = new Car(true, false, 100, 30, 5, 10, start1, finish1, bfs1);
        Car car2 = new Car(false, true, 150, 16, 5, 6, start2, finish2, bfs2);

        Car car3 = new Car(false, false, 100, 25, 5, 8, start3, finish3, bfs3);


        // run() is called directly on this thread, so it returns before any car is started.
        Run.map = new Map(Run.entities);


        Run.map.run();

        System.out.println();
        System.out.println("Test of driving...");
        car1.start();
        car2.start();
        car3.start();

        // Spins without sleeping for as long as Car.getCarList() holds exactly two cars; any other
        // size, including three, ends the loop at once.
        while (Car.getCarList().size() == 2) {

        }

        try {

            // The pause lasts five seconds; if it is interrupted, the trace is printed and the end
            // message still follows.
            Thread.sleep(5000);

        } catch (InterruptedException e) {

            e.printStackTrace();
        }

        System.out.println("END in garvaRel.Run main");
    }

    /**
     * Method will load (deserialize) the parameters saves in file.
     */
    public static Parameters loadParameters() {
        try {
            // Reads parameters.ser from the working directory and casts the single deserialized
            // object to Parameters.
            FileInputStream fileIn = new FileInputStream("parameters.ser");
            ObjectInputStream in = new ObjectInputStream(fileIn);
            Parameters params = (Parameters) in.readObject();
            in.close();
            fileIn.close();
            return params;
        } catch (IOException i) {
            i.printStackTrace();
            // A missing or unreadable file yields null, so callers must check the result before
            // use.
            return null;
        } catch (ClassNotFoundException c) {
            System.out.println("garvaRel.Parameters class not found");
            c.printStackTrace();
            return null;
        }
    }

    /**
     * This method reset slowing parameters to 1
     */
    private static void resetSlowingParameters() {
        // Each add call receives one minus the current value; if the add methods sum onto the
        // stored value, 0.4 becomes 0.4 + 0.6 = 1, and the same holds for all eighteen fields
        // here.
        Run.parameters.addClosePedestrianA(-Run.parameters.getClosePedestrianA() + 1);
        Run.parameters.addClosePedestrianB(-Run.parameters.getClosePedestrianB() + 1);
        Run.parameters.addFarPedestrianA(-Run.parameters.getFarPedestrianA() + 1);
        Run.parameters.addFarPedestrianB(-Run.parameters.getFarPedestrianB() + 1);
        Run.parameters.addNoneBrakeTLCloseA(-Run.parameters.getNoneBrakeTLCloseA() + 1);
        Run.parameters.addNoneBrakeTLCloseB(-Run.parameters.getNoneBrakeTLCloseB() + 1);
        Run.parameters.addAccBrakeTLCloseA(-Run.parameters.getAccBrakeTLCloseA() + 1);
        Run.parameters.addAccBrakeTLCloseB(-Run.parameters.getAccBrakeTLCloseB() + 1);
        Run.parameters.addNotBrakeTLCloseA(-Run.parameters.getNotBrakeTLCloseA() + 1);
        Run.parameters.addNotBrakeTLCloseB(-Run.parameters.getNotBrakeTLCloseB() + 1);
        Run.parameters.addBrakeTLFarA(-Run.parameters.getBrakeTLFarA() + 1);
        Run.parameters.addBrakeTLFarB(-Run.parameters.getBrakeTLFarB() + 1);
        Run.parameters.addNotBrakeTLFarA(-Run.parameters.getNotBrakeTLFarA() + 1);
        Run.parameters.addNotBrakeTLFarB(-Run.parameters.getNotBrakeTLFarB() + 1);
        Run.parameters.addAcceleratingFarA(-Run.parameters.getAcceleratingFarA() + 1);
        Run.parameters.addAcceleratingFarB(-Run.parameters.getAcceleratingFarB() + 1);
        Run.parameters.addNotBrakeAnywhereFarA(-Run.parameters.getNotBrakeAnywhereFarA() + 1);
        Run.parameters.addNotBrakeAnywhereFarB(-Run.parameters.getNotBrakeAnywhereFarB() + 1);
    }
}
