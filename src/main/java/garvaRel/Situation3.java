/*
 * Sets up a smaller network of five crossroads and one crosswalk with no parking place, adds
 * random pedestrians, and routes three cars with Algorithms.BFS. It then runs the map, starts the
 * cars, waits on the car list size and sleeps five seconds before printing its end line.
 */
package garvaRel;

import java.util.ArrayList;
import java.util.Random;

/**
 * Situation 3 module
 */
public class Situation3 {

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

        // Run.entities is the same list object as Crossroad.crossroads, so the crosswalk is added
        // to that list too.
        Run.entities = Crossroad.crossroads;
        Run.entities.addAll(Crosswalk.crosswalks);


        //connection (direction, neighbour, length)
        c1.connectCrossroad('n', c2, 1000);
        // A length of 0 places cw1 directly at c2.
        c2.connectCrosswalk('w', cw1, 0);
        cw1.connectCrossroad('w', c4, 500);
        c2.connectCrossroad('n', c3, 2000);
        // c2 gets a third neighbour here, so c5 is one hop from c2; car2 drives exactly that link.
        c2.connectCrossroad('e', c5, 2000);
        for (Entity cw : Crosswalk.crosswalks) {
            ((Crosswalk) cw).addPedestrians((2 + rand.nextInt(3)));
        }
        Map.reformatMap(Run.entities);

        Entity start1 = c4;
        Entity finish1 = c5;
        Entity start2 = c2;
        Entity finish2 = c5;
        Entity start3 = c5;
        Entity finish3 = c1;

        Algorithms alg = new Algorithms();
        ArrayList<Entity> bfs1 = alg.BFS(start1, finish1);
        ArrayList<Entity> bfs2 = alg.BFS(start2, finish2);
        ArrayList<Entity> bfs3 = alg.BFS(start3, finish3);

        Car car1 = new Car(true, false, 100, 30, 5, 10, start1, finish1, bfs1);
        Car car2 = new Car(false, false, 50, 17, 4, 5, start2, finish2, bfs2);
        Car car3 = new Car(false, false, 50, 30, 5, 10, start3, finish3, bfs3);


        Run.map = new Map(Run.entities);
        Run.map.run();
        System.out.println();
        System.out.println("Test of driving...");
        car1.start();
        car2.start();
        car3.start();

        // Spins only while exactly two cars are listed; any other size ends the loop immediately.
        while (Car.getCarList().size() == 2) {

        }

        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        System.out.println("END in garvaRel.Run main");
    }
}
