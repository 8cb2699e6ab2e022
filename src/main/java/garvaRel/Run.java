/*
 * Program entry point and home of the global simulation state that the entities and demo setups
 * read and change. main loads saved Parameters from parameters.ser, or falls back to new defaults.
 * It then asks on standard input for a demo number and runs the matching Situation setup.
 */
package garvaRel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Scanner;

public class Run {

    public static Map map;
    public static ArrayList<Entity> entities = new ArrayList<>();

    /**
     * Set to false by ParkPlace's connect methods after a successful link.
     */
    public static boolean firstConnection = true;
    public static int maxSpeedAllowed = 100;
    public static int maxPedestrians = 20;

    public static int maxDistance = 5000;
    public static int maxReach = 300;
    public static int entityCloseDistance = 150; // if the distance between a next Entity is lower than this Entity is "approaching"
    public static int pedCloseToZebra = 3;
    /**
     * Divides a pedestrian's speed in Pedestrian.setDistance, so halving it doubles the distance
     * covered per step.
     */
    public static double timeStep = 0.5;
    public static Parameters parameters;

    public static void main(String[] args) {
        File f = new File("parameters.ser");
        if(f.exists() && !f.isDirectory()){
            parameters = loadParameters();
        }
        // Covers both a missing file and a failed load, since loadParameters returns null on
        // error.
        if(parameters == null) {
            parameters = new Parameters();
        }

        int demoNumber;
        Scanner keyboard = new Scanner(System.in);

        // Repeats until the number lies in 0 to 4; Scanner.nextInt throws on input that is not an
        // integer.
        do {
            System.out.print("Please, choose a DEMO number from 0 to 4:");
            demoNumber = keyboard.nextInt();
        } while (demoNumber < 0 || demoNumber > 4);
        System.out.println("Starting DEMO number " + demoNumber);
        switch (demoNumber){
            case 0 : Situation0.simulation(); break;
            case 1 : Situation1.simulation(); break;
            case 2 : Situation2.simulation(); break;
            case 3 : Situation3.simulation(); break;
            case 4 : Situation4.simulation(); break;
        }

    }

    /**
     * Deserialises a Parameters object. Any IO or class-lookup failure is printed and yields null,
     * which the caller replaces.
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
     * Each call passes minus the current value plus one. If the add methods sum their argument,
     * every value ends at 1; for example, 3.5 plus -2.5.
     */
    private static void resetSlowingParameters(){
        parameters.addClosePedestrianA(- parameters.getClosePedestrianA() + 1);
        parameters.addClosePedestrianB(- parameters.getClosePedestrianB() + 1);
        parameters.addFarPedestrianA(- parameters.getFarPedestrianA() + 1);
        parameters.addFarPedestrianB(- parameters.getFarPedestrianB() + 1);

        parameters.addNoneBrakeTLCloseA(- parameters.getNoneBrakeTLCloseA() + 1);
        parameters.addNoneBrakeTLCloseB(- parameters.getNoneBrakeTLCloseB() + 1);
        parameters.addAccBrakeTLCloseA(- parameters.getAccBrakeTLCloseA() + 1);
        parameters.addAccBrakeTLCloseB(- parameters.getAccBrakeTLCloseB() + 1);
        parameters.addNotBrakeTLCloseA(- parameters.getNotBrakeTLCloseA() + 1);
        parameters.addNotBrakeTLCloseB(- parameters.getNotBrakeTLCloseB() + 1);

        parameters.addBrakeTLFarA(- parameters.getBrakeTLFarA() + 1);
        parameters.addBrakeTLFarB(- parameters.getBrakeTLFarB() + 1);
        parameters.addNotBrakeTLFarA(- parameters.getNotBrakeTLFarA() + 1);
        parameters.addNotBrakeTLFarB(- parameters.getNotBrakeTLFarB() + 1);
        parameters.addAcceleratingFarA(- parameters.getAcceleratingFarA() + 1);
        parameters.addAcceleratingFarB(- parameters.getAcceleratingFarB() + 1);
        parameters.addNotBrakeAnywhereFarA(- parameters.getNotBrakeAnywhereFarA() + 1);
        parameters.addNotBrakeAnywhereFarB(- parameters.getNotBrakeAnywhereFarB() + 1);
    }
}
