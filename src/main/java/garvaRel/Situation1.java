/*
 * Demo 1 links five crossroads, one crosswalk and one park place, then adds pedestrians. It plans
 * three routes to c1 with BFS and starts three cars along them, then waits and prints an end
 * message. It also carries its own parameter loader and a reset helper that act on the shared
 * Run.parameters.
 */
package garvaRel;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Random;

public class Situation1 {

    public static void simulation(){
        Algorithms alg;
        Random rand = new Random();

        Crossroad c1 = new Crossroad(false);
        Crossroad c2 = new Crossroad(true);
        Crossroad c3 = new Crossroad(false);
        Crossroad c4 = new Crossroad(true);
        Crossroad c5 = new Crossroad(false);
        Crosswalk cw1 = new Crosswalk();
        ParkPlace pp1 = new ParkPlace();

        // Aliases Run.entities to Crossroad.crossroads, so the addAll calls also append the
        // crosswalk and the park place to that registry.
        Run.entities = Crossroad.crossroads;
        Run.entities.addAll(Crosswalk.crosswalks);
        Run.entities.addAll(ParkPlace.parkPlaces);

        // All links are made before reformatMap and BFS, which read the neighbours these calls
        // set. c2 ends up linked to c1, cw1, pp1 and c3.
        c1.connectCrossroad('n',c2,3000);
        c2.connectCrosswalk('w',cw1,2000);
        c2.connectParkPlace('e',pp1,1000);
        cw1.connectCrossroad('w',c4,1000);
        c2.connectCrossroad('n',c3,2000);
        pp1.connectCrossroad('e', c5,500);

        // 2 + nextInt(3) gives each crosswalk 2, 3 or 4 pedestrians.
        for (Entity cw : Crosswalk.crosswalks) {
            ((Crosswalk) cw).addPedestrians(2 + rand.nextInt(3));
        }

        Map.reformatMap(Run.entities);

        Entity start1 = c4;
        Entity finish1 = c1;
        // A route may start at the crosswalk itself, not only at a crossroad.
        Entity start2 = cw1;
        Entity start3 = c3;

        alg = new Algorithms();

        ArrayList<Entity> bfs1 = alg.BFS(start1,finish1);
        ArrayList<Entity> bfs2 = alg.BFS(start2,finish1);
        ArrayList<Entity> bfs3 = alg.BFS(start3,finish1);
        // Repeats the third search; its result is not kept.
        alg.BFS(start3, finish1);

        //cars
        Car car1 = new Car(true, false, 100, 32, 5, 10,
                start1, finish1, bfs1);
        Car car2 = new Car(false,false, 100, 21, 4, 8,
                start2, finish1, bfs2);
        Car car3 = new Car(false,false, 100, 25, 5, 8,
                start3, finish1, bfs3);

        // Built after the cars, once every entity is linked and placed.
        Run.map = new Map(Run.entities);

        Run.map.run();
        System.out.println();
        System.out.println("Test of driving...");
        car1.start();
        car2.start();
        car3.start();

        // Busy-waits only while exactly two cars are in Car's list, then sleeps five seconds
        // before the end message.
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
    /**
     * Reads parameters.ser through an ObjectInputStream. On an IO or class-lookup failure it
     * prints the trace and returns null, leaving the fallback to the caller.
     */
    public static Parameters loadParameters(){
        try {
            FileInputStream fileIn = new FileInputStream("parameters.ser");
            ObjectInputStream in = new ObjectInputStream(fileIn);

            Parameters params = (Parameters) in.readObject();

            in.close();
            fileIn.close();

            return params;
        } catch (IOException i) {
            i.printStackTrace();
            return null;
        } catch (ClassNotFoundException c) {
            System.out.println("garvaRel.Parameters class not found");
            c.printStackTrace();
            return null;
        }
    }

    /**
     * Works on Run.parameters, which must already be set. Each call passes minus the current value
     * plus one, so a summing add would leave every A and B value at 1; for example, 0.4 plus 0.6.
     */
    private static void resetSlowingParameters(){
        Run.parameters.addClosePedestrianA(- Run.parameters.getClosePedestrianA() + 1);
        Run.parameters.addClosePedestrianB(- Run.parameters.getClosePedestrianB() + 1);
        Run.parameters.addFarPedestrianA(- Run.parameters.getFarPedestrianA() + 1);
        Run.parameters.addFarPedestrianB(- Run.parameters.getFarPedestrianB() + 1);

        Run.parameters.addNoneBrakeTLCloseA(- Run.parameters.getNoneBrakeTLCloseA() + 1);
        Run.parameters.addNoneBrakeTLCloseB(- Run.parameters.getNoneBrakeTLCloseB() + 1);
        Run.parameters.addAccBrakeTLCloseA(- Run.parameters.getAccBrakeTLCloseA() + 1);
        Run.parameters.addAccBrakeTLCloseB(- Run.parameters.getAccBrakeTLCloseB() + 1);
        Run.parameters.addNotBrakeTLCloseA(- Run.parameters.getNotBrakeTLCloseA() + 1);
        Run.parameters.addNotBrakeTLCloseB(- Run.parameters.getNotBrakeTLCloseB() + 1);

        Run.parameters.addBrakeTLFarA(- Run.parameters.getBrakeTLFarA() + 1);
        Run.parameters.addBrakeTLFarB(- Run.parameters.getBrakeTLFarB() + 1);
        Run.parameters.addNotBrakeTLFarA(- Run.parameters.getNotBrakeTLFarA() + 1);
        Run.parameters.addNotBrakeTLFarB(- Run.parameters.getNotBrakeTLFarB() + 1);
        Run.parameters.addAcceleratingFarA(- Run.parameters.getAcceleratingFarA() + 1);
        Run.parameters.addAcceleratingFarB(- Run.parameters.getAcceleratingFarB() + 1);
        Run.parameters.addNotBrakeAnywhereFarA(- Run.parameters.getNotBrakeAnywhereFarA() + 1);
        Run.parameters.addNotBrakeAnywhereFarB(- Run.parameters.getNotBrakeAnywhereFarB() + 1);
    }
}
