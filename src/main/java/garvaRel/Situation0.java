/*
 * Demo 0 builds a road graph of six crossroads, two crosswalks and one park place, then fills the
 * crosswalks with pedestrians. It plans routes with BFS and drives three cars over them. Entities
 * must exist and be linked before the map is reformatted and BFS walks the neighbours, and the
 * cars need their paths before the map runs.
 */
package garvaRel;

import java.util.ArrayList;
import java.util.Random;

public class Situation0 {

    public static void simulation(){
        Algorithms alg;
        Random rand = new Random();

            Crossroad c1 = new Crossroad(false);
            Crossroad c2 = new Crossroad(true);
            Crossroad c3 = new Crossroad(false);
            Crossroad c4 = new Crossroad(true);
            Crossroad c5 = new Crossroad(true);
            Crossroad c6 = new Crossroad(false);
            Crosswalk cw1 = new Crosswalk();
            Crosswalk cw2 = new Crosswalk();
            ParkPlace pp1 = new ParkPlace();

            // Run.entities becomes the same list object as Crossroad.crossroads, so the following
            // addAll calls also extend that registry.
            Run.entities = Crossroad.crossroads;
            Run.entities.addAll(Crosswalk.crosswalks);
            Run.entities.addAll(ParkPlace.parkPlaces);

            c1.connectCrossroad('n',c2,3000);
            c2.connectCrossroad('n',c3,2000);
            c2.connectCrosswalk('w',cw1,1500);
            c2.connectParkPlace('e',pp1,1000);
            cw1.connectCrossroad('w',c4,1500);
            c4.connectCrossroad('n',c5,2000);
            c3.connectCrosswalk('w',cw2,1500);
            cw2.connectCrossroad('w', c5,1500);
            pp1.connectCrossroad('e', c6,500);

            // Each crosswalk gets 2 to 4 pedestrians.
            for (Entity cw : Crosswalk.crosswalks) {
                ((Crosswalk) cw).addPedestrians(2 + rand.nextInt(3));
            }

            Map.reformatMap(Run.entities);

            Entity start1 = c3;
            Entity finish1 = c1;
            Entity start2 = c3;
            Entity finish2 = cw1;
            Entity start3 = c2;

            alg = new Algorithms();

            ArrayList<Entity> bfs1 = alg.BFS(start1,finish1);
            ArrayList<Entity> bfs2 = alg.BFS(start2,finish2);
            // Reverse route, computed but not kept.
            alg.BFS(finish1,start1);
            ArrayList<Entity> bfs4 = alg.BFS(start3, finish1);

            //cars
            Car car1 = new Car(true, false, 200, 24, 5, 5,
                    start1, finish1, bfs1);
            Car car2 = new Car(false,false, 200, 42, 4, 10,
                    start2, finish2, bfs2);
            Car car3 = new Car(false,false, 100, 10, 5, 4,
                    start3, finish1, bfs4);

            Run.map = new Map(Run.entities);

            Run.map.run();
            System.out.println();
            System.out.println("Test of driving...");
            car1.start();
            car2.start();
            car3.start();

            // Spins without pausing while Car's list holds exactly two cars, then waits five more
            // seconds before the end message.
            while(Car.getCarList().size() == 2){
                //wait;
            }

            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            System.out.println("END in garvaRel.Run main");


    }
}
