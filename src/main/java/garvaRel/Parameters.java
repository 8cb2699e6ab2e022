/*
 * Holds integer parameters grouped in A and B pairs, fills some of them from JSON files in the
 * working directory, and can write the whole object to a serialized file. The constructor runs
 * updateParameters, which reads the TL, pedestrian and slowing files one after another inside a
 * single try block. loadFromJSON later refreshes only the TL and pedestrian groups, and each of
 * its two files is handled on its own. Callers then read values through getters and change them
 * through add methods, which accumulate, or set methods, which replace. Every field starts at 1
 * until a file or a caller changes it.
 */
package garvaRel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 *
 * Manages the parameters for the traffic light controller and for the pedestrian controller. These are loaded
 * from .json files in the main folder.
 */
public class Parameters implements Serializable {
    /**
     * The twelve green, red and yellow fields are read from the TL-prefixed keys of
     * parametersTL.json, in both updateParameters and loadFromJSON. A later load replaces any
     * totals built up through the add methods.
     */
    private int greenCloseA = 1;
    private int greenCloseB = 1;
    private int greenFarA = 1;
    private int greenFarB = 1;
    private int redCloseA = 1;
    private int redCloseB = 1;
    private int redFarA = 1;
    private int redFarB = 1;
    private int yellowCloseA = 1;
    private int yellowCloseB = 1;
    private int yellowFarA = 1;
    private int yellowFarB = 1;
    /**
     * Package-private, like the reach fields below, so classes in garvaRel can assign them
     * directly without going through the add or set methods.
     */
    int straightCrossingA = 1;
    int straightCrossingB = 1;
    int towardsCrossingA = 1;
    int towardsCrossingB = 1;
    /**
     * No method in this class reads this field or the brake and accelerating fields below it from
     * a file. Each starts at 1 and changes only through its add method, so after three calls of
     * addFarPedestrianA(1) farPedestrianA holds 4.
     */
    private int closePedestrianA = 1;
    private int ClosePedestrianB = 1;
    private int farPedestrianA = 1;
    private int farPedestrianB = 1;
    private int noneBrakeTLCloseA = 1;
    private int noneBrakeTLCloseB = 1;
    private int accBrakeTLCloseA = 1;
    private int accBrakeTLCloseB = 1;
    private int notBrakeTLCloseA = 1;
    private int notBrakeTLCloseB = 1;
    private int brakeTLFarA = 1;
    private int brakeTLFarB = 1;
    private int notBrakeTLFarA = 1;
    private int notBrakeTLFarB = 1;
    private int acceleratingFarA = 1;
    private int acceleratingFarB = 1;
    private int notBrakeAnywhereFarA = 1;
    private int notBrakeAnywhereFarB = 1;
    /**
     * The reach and notReach fields are read only by updateParameters, from
     * parametersSlowing3.json. loadFromJSON leaves them unchanged, and their set methods replace
     * the value instead of adding to it.
     */
    int reachCloseBrakeTLCarA = 1;
    int reachCloseBrakeTLCarB = 1;
    int reachCloseNotBrakeTLCarA = 1;
    int reachCloseNotBrakeTLCarB = 1;
    int reachNotCloseBrakeTLCarA = 1;
    int reachNotCloseBrakeTLCarB = 1;
    int reachNotCloseNotBrakeTLCarA = 1;
    int reachNotCloseNotBrakeTLCarB = 1;
    int notReachCarA = 1;
    int notReachCarB = 1;
    int reachCloseBrakeTLNoCarA = 1;
    int reachCloseBrakeTLNoCarB = 1;
    int reachCloseNotBrakeTLNoCarA = 1;
    int reachCloseNotBrakeTLNoCarB = 1;
    int reachNotCloseBrakeTLNoCarA = 1;
    int reachNotCloseBrakeTLNoCarB = 1;
    int reachNotCloseNotBrakeTLNoCarA = 1;
    int reachNotCloseNotBrakeTLNoCarB = 1;
    int notReachNoCarA = 1;
    int notReachNoCarB = 1;


    /**
     * If a file cannot be found or parsed, the error is printed and the constructor still returns,
     * with the fields at their defaults of 1 or partly loaded. A key missing from a file that was
     * read throws NullPointerException out of the constructor, so no object is created.
     */
    public Parameters() {
        updateParameters();
    }

    /**
     * Updates the internal data structure with data read from the .json files.
     */
    void updateParameters() {
        // One parser is reused for all three files. Each parse call takes its own FileReader and
        // returns a new object, so reusing the parser carries no data from one file to the next.
        JSONParser parser = new JSONParser();

        try {
            // The file names are relative, so java.io resolves them against the process working
            // directory. If the top-level JSON value is not an object, the cast throws
            // ClassCastException, which none of the catch blocks handles.
            JSONObject parameters = (JSONObject) parser.parse(new FileReader("parametersTL.json"));
            // json-simple returns whole numbers as Long, so the cast to long unboxes the value and
            // the cast to int narrows it. A missing key yields null and throws
            // NullPointerException. A decimal such as 2.5 parses as Double and throws
            // ClassCastException. A number outside int range keeps only its low 32 bits, so
            // 4294967297 becomes 1.
            greenCloseA = (int) (long) parameters.get("TLgreenCloseA");
            greenCloseB = (int) (long) parameters.get("TLgreenCloseB");
            greenFarA = (int) (long) parameters.get("TLgreenFarA");
            greenFarB = (int) (long) parameters.get("TLgreenFarB");
            redCloseA = (int) (long) parameters.get("TLredCloseA");
            redCloseB = (int) (long) parameters.get("TLredCloseB");
            redFarA = (int) (long) parameters.get("TLredFarA");
            redFarB = (int) (long) parameters.get("TLredFarB");
            yellowCloseA = (int) (long) parameters.get("TLyellowCloseA");
            yellowCloseB = (int) (long) parameters.get("TLyellowCloseB");
            yellowFarA = (int) (long) parameters.get("TLyellowFarA");
            yellowFarB = (int) (long) parameters.get("TLyellowFarB");

            // This line runs only if the TL file was read without error. A FileNotFoundException
            // for parametersTL.json jumps straight to the catch, which skips this file and the
            // slowing file and leaves their fields as they were.
            parameters = (JSONObject) parser.parse(new FileReader("parametersPedestrian.json"));
            straightCrossingA = (int) (long) parameters.get("straightCrossingA");
            straightCrossingB = (int) (long) parameters.get("straightCrossingB");
            towardsCrossingA = (int) (long) parameters.get("towardsCrossingA");
            towardsCrossingB = (int) (long) parameters.get("towardsCrossingB");

            // This is the only place the reach fields are loaded from a file. They are loaded
            // last, so a failure in either earlier file keeps them at their previous values.
            parameters = (JSONObject) parser.parse(new FileReader("parametersSlowing3.json"));
            reachCloseBrakeTLCarA = (int) (long) parameters.get("reachCloseBrakeTLCarA");
            reachCloseBrakeTLCarB = (int) (long) parameters.get("reachCloseBrakeTLCarB");
            reachCloseNotBrakeTLCarA = (int) (long) parameters.get("reachCloseNotBrakeTLCarA");
            reachCloseNotBrakeTLCarB = (int) (long) parameters.get("reachCloseNotBrakeTLCarB");
            reachNotCloseBrakeTLCarA = (int) (long) parameters.get("reachNotCloseBrakeTLCarA");
            reachNotCloseBrakeTLCarB = (int) (long) parameters.get("reachNotCloseBrakeTLCarB");
            reachNotCloseNotBrakeTLCarA = (int) (long) parameters.get("reachNotCloseNotBrakeTLCarA");
            reachNotCloseNotBrakeTLCarB = (int) (long) parameters.get("reachNotCloseNotBrakeTLCarB");
            notReachCarA = (int) (long) parameters.get("notReachCarA");
            notReachCarB = (int) (long) parameters.get("notReachCarB");
            reachCloseBrakeTLNoCarA = (int) (long) parameters.get("reachCloseBrakeTLNoCarA");
            reachCloseBrakeTLNoCarB = (int) (long) parameters.get("reachCloseBrakeTLNoCarB");
            reachCloseNotBrakeTLNoCarA = (int) (long) parameters.get("reachCloseNotBrakeTLNoCarA");
            reachCloseNotBrakeTLNoCarB = (int) (long) parameters.get("reachCloseNotBrakeTLNoCarB");
            reachNotCloseBrakeTLNoCarA = (int) (long) parameters.get("reachNotCloseBrakeTLNoCarA");
            reachNotCloseBrakeTLNoCarB = (int) (long) parameters.get("reachNotCloseBrakeTLNoCarB");
            reachNotCloseNotBrakeTLNoCarA = (int) (long) parameters.get("reachNotCloseNotBrakeTLNoCarA");
            reachNotCloseNotBrakeTLNoCarB = (int) (long) parameters.get("reachNotCloseNotBrakeTLNoCarB");
            notReachNoCarA = (int) (long) parameters.get("notReachNoCarA");
            notReachNoCarB = (int) (long) parameters.get("notReachNoCarB");
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes this whole object, with every int field, through Java serialization to parameters.ser
     * in the working directory, replacing any earlier file of that name. No method in this class
     * reads that file back.
     */
    public void saveParameters(){
        try {
            FileOutputStream fileOut = new FileOutputStream("parameters.ser");
            ObjectOutputStream out = new ObjectOutputStream(fileOut);
            // Writing works because the class implements Serializable and all its fields are
            // primitive ints.
            out.writeObject(this);
            out.close();
            fileOut.close();
            // printf is given no newline, so the next console output continues on the same line.
            System.out.printf("Serialized data is saved in parameters.ser");
        } catch(IOException i) {
            i.printStackTrace();
        }
    }

    /**
     * Loads the parameters from the json files and updates the internal data structure.
     */
    public void loadFromJSON(){
        // Starts from an empty object, which stays empty when the file is absent or fails to parse;
        // the assignments below then do not run and the traffic-light fields keep their values.
        JSONObject parameters = new JSONObject();
        // Checking exists and isDirectory first means an absent file is skipped without a stack
        // trace. A file that exists but cannot be read or parsed still reaches the catch blocks
        // below.
        File f = new File("parametersTL.json");

        if(f.exists() && !f.isDirectory()) {
            JSONParser parser = new JSONParser();

            try {
                // If parsing fails, this assignment does not happen and parameters stays the empty
                // object created above.
                parameters = (JSONObject) parser.parse(new FileReader("parametersTL.json"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // A file that parses to {} also counts as empty, so no field changes. A non-empty file
        // that lacks one of these keys throws NullPointerException, in the same way as in
        // updateParameters.
        if(!parameters.isEmpty()) {
            greenCloseA = (int) (long) parameters.get("TLgreenCloseA");
            greenCloseB = (int) (long) parameters.get("TLgreenCloseB");
            greenFarA = (int) (long) parameters.get("TLgreenFarA");
            greenFarB = (int) (long) parameters.get("TLgreenFarB");
            redCloseA = (int) (long) parameters.get("TLredCloseA");
            redCloseB = (int) (long) parameters.get("TLredCloseB");
            redFarA = (int) (long) parameters.get("TLredFarA");
            redFarB = (int) (long) parameters.get("TLredFarB");
            yellowCloseA = (int) (long) parameters.get("TLyellowCloseA");
            yellowCloseB = (int) (long) parameters.get("TLyellowCloseB");
            yellowFarA = (int) (long) parameters.get("TLyellowFarA");
            yellowFarB = (int) (long) parameters.get("TLyellowFarB");
        }

        // The pedestrian file is read only after the traffic-light keys. An exception above (a key
        // missing from a file that was read) ends the method before this point, so the pedestrian
        // fields then stay as they were.
        parameters = new JSONObject();
        f = new File("parametersPedestrian.json");

        if(f.exists() && !f.isDirectory()) {
            JSONParser parser = new JSONParser();

            try {
                parameters = (JSONObject) parser.parse(new FileReader("parametersPedestrian.json"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // This applies the same empty check as the TL block. Because the pedestrian file is
        // handled separately, it still loads when parametersTL.json is absent, unlike in
        // updateParameters.
        if(!parameters.isEmpty()) {
            straightCrossingA = (int) (long) parameters.get("straightCrossingA");
            straightCrossingB = (int) (long) parameters.get("straightCrossingB");
            towardsCrossingA = (int) (long) parameters.get("towardsCrossingA");
            towardsCrossingB = (int) (long) parameters.get("towardsCrossingB");
        }
    }

    public int getGreenCloseA() {
        return greenCloseA;
    }

    /**
     * Adds the argument to the current value rather than replacing it; every add method in this
     * class works this way. Starting from 1, addGreenCloseA(3) and then addGreenCloseA(-2) leave
     * 2. Sums past Integer.MAX_VALUE wrap to negative values. There is no setter, so a value
     * returns to the file's number only when updateParameters or loadFromJSON runs again.
     */
    public void addGreenCloseA(int greenCloseA) {
        this.greenCloseA += greenCloseA;
    }

    public int getGreenCloseB() {
        return greenCloseB;
    }

    public void addGreenCloseB(int greenCloseB) {
        this.greenCloseB += greenCloseB;
    }

    public int getGreenFarA() {
        return greenFarA;
    }

    public void addGreenFarA(int greenFarA) {
        this.greenFarA += greenFarA;
    }

    public int getGreenFarB() {
        return greenFarB;
    }

    public void addGreenFarB(int greenFarB) {
        this.greenFarB += greenFarB;
    }

    public int getRedCloseA() {
        return redCloseA;
    }

    public void addRedCloseA(int redCloseA) {
        this.redCloseA += redCloseA;
    }

    public int getRedCloseB() {
        return redCloseB;
    }

    public void addRedCloseB(int redCloseB) {
        this.redCloseB += redCloseB;
    }

    public int getRedFarA() {
        return redFarA;
    }

    public void addRedFarA(int redFarA) {
        this.redFarA += redFarA;
    }

    public int getRedFarB() {
        return redFarB;
    }

    public void addRedFarB(int redFarB) {
        this.redFarB += redFarB;
    }

    public int getYellowCloseA() {
        return yellowCloseA;
    }

    public void addYellowCloseA(int yellowCloseA) {
        this.yellowCloseA += yellowCloseA;
    }

    public int getYellowCloseB() {
        return yellowCloseB;
    }

    public void addYellowCloseB(int yellowCloseB) {
        this.yellowCloseB += yellowCloseB;
    }

    public int getYellowFarA() {
        return yellowFarA;
    }

    public void addYellowFarA(int yellowFarA) {
        this.yellowFarA += yellowFarA;
    }

    public int getYellowFarB() {
        return yellowFarB;
    }

    public void addYellowFarB(int yellowFarB) {
        this.yellowFarB += yellowFarB;
    }

    public int getStraightCrossingA() {
        return straightCrossingA;
    }

    /**
     * straightCrossingA is package-private, so classes in garvaRel can also overwrite it directly.
     * A later call to either load method then replaces whatever was added here.
     */
    public void addStraightCrossingA(int straightCrossingA) {
        this.straightCrossingA += straightCrossingA;
    }

    public int getStraightCrossingB() {
        return straightCrossingB;
    }

    public void addStraightCrossingB(int straightCrossingB) {
        this.straightCrossingB += straightCrossingB;
    }

    public int getTowardsCrossingA() {
        return towardsCrossingA;
    }

    public void addTowardsCrossingA(int towardsCrossingA) {
        this.towardsCrossingA += towardsCrossingA;
    }

    public int getTowardsCrossingB() {
        return towardsCrossingB;
    }

    public void addTowardsCrossingB(int towardsCrossingB) {
        this.towardsCrossingB += towardsCrossingB;
    }

    public int getClosePedestrianA() {
        return closePedestrianA;
    }

    /**
     * closePedestrianA is not loaded from any file, so its value is 1 plus the sum of every
     * argument passed here.
     */
    public void addClosePedestrianA(int closePedestrianA) {
        this.closePedestrianA += closePedestrianA;
    }

    public int getClosePedestrianB() {
        return ClosePedestrianB;
    }

    public void addClosePedestrianB(int closePedestrianB) {
        // The field name ClosePedestrianB starts with a capital letter, unlike the parameter, so
        // the parameter does not hide it and no this. qualifier is needed.
        ClosePedestrianB += closePedestrianB;
    }

    public int getFarPedestrianA() {
        return farPedestrianA;
    }

    public void addFarPedestrianA(int farPedestrianA) {
        this.farPedestrianA += farPedestrianA;
    }

    public int getFarPedestrianB() {
        return farPedestrianB;
    }

    public void addFarPedestrianB(int farPedestrianB) {
        this.farPedestrianB += farPedestrianB;
    }

    /**
     * noneBrakeTLCloseA starts at 1 and changes only through this add method. None of the JSON
     * loads touches it, so its total survives both updateParameters and loadFromJSON.
     */
    public int getNoneBrakeTLCloseA() {
        return noneBrakeTLCloseA;
    }

    public void addNoneBrakeTLCloseA(int noneBrakeTLCloseA) {
        this.noneBrakeTLCloseA += noneBrakeTLCloseA;
    }

    public int getNoneBrakeTLCloseB() {
        return noneBrakeTLCloseB;
    }

    public void addNoneBrakeTLCloseB(int noneBrakeTLCloseB) {
        this.noneBrakeTLCloseB += noneBrakeTLCloseB;
    }

    public int getAccBrakeTLCloseA() {
        return accBrakeTLCloseA;
    }

    public void addAccBrakeTLCloseA(int accBrakeTLCloseA) {
        this.accBrakeTLCloseA += accBrakeTLCloseA;
    }

    public int getAccBrakeTLCloseB() {
        return accBrakeTLCloseB;
    }

    public void addAccBrakeTLCloseB(int accBrakeTLCloseB) {
        this.accBrakeTLCloseB += accBrakeTLCloseB;
    }

    public int getNotBrakeTLCloseA() {
        return notBrakeTLCloseA;
    }

    public void addNotBrakeTLCloseA(int notBrakeTLCloseA) {
        this.notBrakeTLCloseA += notBrakeTLCloseA;
    }

    public int getNotBrakeTLCloseB() {
        return notBrakeTLCloseB;
    }

    public void addNotBrakeTLCloseB(int notBrakeTLCloseB) {
        this.notBrakeTLCloseB += notBrakeTLCloseB;
    }

    public int getBrakeTLFarA() {
        return brakeTLFarA;
    }

    public void addBrakeTLFarA(int brakeTLFarA) {
        this.brakeTLFarA += brakeTLFarA;
    }

    public int getBrakeTLFarB() {
        return brakeTLFarB;
    }

    public void addBrakeTLFarB(int brakeTLFarB) {
        this.brakeTLFarB += brakeTLFarB;
    }

    public int getNotBrakeTLFarA() {
        return notBrakeTLFarA;
    }

    public void addNotBrakeTLFarA(int notBrakeTLFarA) {
        this.notBrakeTLFarA += notBrakeTLFarA;
    }

    public int getNotBrakeTLFarB() {
        return notBrakeTLFarB;
    }

    public void addNotBrakeTLFarB(int notBrakeTLFarB) {
        this.notBrakeTLFarB += notBrakeTLFarB;
    }

    /**
     * acceleratingFarA follows the same rule: it is never loaded from a file and only accumulates.
     */
    public int getAcceleratingFarA() {
        return acceleratingFarA;
    }

    public void addAcceleratingFarA(int acceleratingFarA) {
        this.acceleratingFarA += acceleratingFarA;
    }

    public int getAcceleratingFarB() {
        return acceleratingFarB;
    }

    public void addAcceleratingFarB(int acceleratingFarB) {
        this.acceleratingFarB += acceleratingFarB;
    }

    public int getNotBrakeAnywhereFarA() {
        return notBrakeAnywhereFarA;
    }

    public void addNotBrakeAnywhereFarA(int notBrakeAnywhereFarA) {
        this.notBrakeAnywhereFarA += notBrakeAnywhereFarA;
    }

    public int getNotBrakeAnywhereFarB() {
        return notBrakeAnywhereFarB;
    }

    /**
     * notBrakeAnywhereFarB closes the group of fields that only accumulate. Every reach and
     * notReach field after it has a setter instead.
     */
    public void addNotBrakeAnywhereFarB(int notBrakeAnywhereFarB) {
        this.notBrakeAnywhereFarB += notBrakeAnywhereFarB;
    }

    /**
     * Returns the last value from parametersSlowing3.json or from a setter, whichever came later,
     * or 1 if neither has run.
     */
    public int getReachCloseBrakeTLCarA() {
        return reachCloseBrakeTLCarA;
    }

    /**
     * Replaces the value outright. loadFromJSON keeps this value, but a later updateParameters
     * call overwrites it with the number from parametersSlowing3.json.
     */
    public void setReachCloseBrakeTLCarA(int reachCloseBrakeTLCarA) {
        this.reachCloseBrakeTLCarA = reachCloseBrakeTLCarA;
    }

    public int getReachCloseBrakeTLCarB() {
        return reachCloseBrakeTLCarB;
    }

    public void setReachCloseBrakeTLCarB(int reachCloseBrakeTLCarB) {
        this.reachCloseBrakeTLCarB = reachCloseBrakeTLCarB;
    }

    public int getReachCloseNotBrakeTLCarA() {
        return reachCloseNotBrakeTLCarA;
    }

    public void setReachCloseNotBrakeTLCarA(int reachCloseNotBrakeTLCarA) {
        this.reachCloseNotBrakeTLCarA = reachCloseNotBrakeTLCarA;
    }

    public int getReachCloseNotBrakeTLCarB() {
        return reachCloseNotBrakeTLCarB;
    }

    public void setReachCloseNotBrakeTLCarB(int reachCloseNotBrakeTLCarB) {
        this.reachCloseNotBrakeTLCarB = reachCloseNotBrakeTLCarB;
    }

    public int getReachNotCloseBrakeTLCarA() {
        return reachNotCloseBrakeTLCarA;
    }

    public void setReachNotCloseBrakeTLCarA(int reachNotCloseBrakeTLCarA) {
        this.reachNotCloseBrakeTLCarA = reachNotCloseBrakeTLCarA;
    }

    public int getReachNotCloseBrakeTLCarB() {
        return reachNotCloseBrakeTLCarB;
    }

    public void setReachNotCloseBrakeTLCarB(int reachNotCloseBrakeTLCarB) {
        this.reachNotCloseBrakeTLCarB = reachNotCloseBrakeTLCarB;
    }

    public int getReachNotCloseNotBrakeTLCarA() {
        return reachNotCloseNotBrakeTLCarA;
    }

    public void setReachNotCloseNotBrakeTLCarA(int reachNotCloseNotBrakeTLCarA) {
        this.reachNotCloseNotBrakeTLCarA = reachNotCloseNotBrakeTLCarA;
    }

    public int getReachNotCloseNotBrakeTLCarB() {
        return reachNotCloseNotBrakeTLCarB;
    }

    public void setReachNotCloseNotBrakeTLCarB(int reachNotCloseNotBrakeTLCarB) {
        this.reachNotCloseNotBrakeTLCarB = reachNotCloseNotBrakeTLCarB;
    }

    /**
     * notReachCarA is read from the notReachCarA key of parametersSlowing3.json, and a key with
     * the same name supplies each reach field.
     */
    public int getNotReachCarA() {
        return notReachCarA;
    }

    public void setNotReachCarA(int notReachCarA) {
        this.notReachCarA = notReachCarA;
    }

    public int getNotReachCarB() {
        return notReachCarB;
    }

    /**
     * This is a plain replacement: setNotReachCarB(5) followed by setNotReachCarB(2) leaves 2,
     * unlike an add method, which would leave 8 from a start of 1.
     */
    public void setNotReachCarB(int notReachCarB) {
        this.notReachCarB = notReachCarB;
    }

    /**
     * The NoCar fields mirror the Car fields above key for key, and they load from the same file
     * in the same single pass.
     */
    public int getReachCloseBrakeTLNoCarA() {
        return reachCloseBrakeTLNoCarA;
    }

    public void setReachCloseBrakeTLNoCarA(int reachCloseBrakeTLNoCarA) {
        this.reachCloseBrakeTLNoCarA = reachCloseBrakeTLNoCarA;
    }

    public int getReachCloseBrakeTLNoCarB() {
        return reachCloseBrakeTLNoCarB;
    }

    public void setReachCloseBrakeTLNoCarB(int reachCloseBrakeTLNoCarB) {
        this.reachCloseBrakeTLNoCarB = reachCloseBrakeTLNoCarB;
    }

    public int getReachCloseNotBrakeTLNoCarA() {
        return reachCloseNotBrakeTLNoCarA;
    }

    public void setReachCloseNotBrakeTLNoCarA(int reachCloseNotBrakeTLNoCarA) {
        this.reachCloseNotBrakeTLNoCarA = reachCloseNotBrakeTLNoCarA;
    }

    public int getReachCloseNotBrakeTLNoCarB() {
        return reachCloseNotBrakeTLNoCarB;
    }

    public void setReachCloseNotBrakeTLNoCarB(int reachCloseNotBrakeTLNoCarB) {
        this.reachCloseNotBrakeTLNoCarB = reachCloseNotBrakeTLNoCarB;
    }

    public int getReachNotCloseBrakeTLNoCarA() {
        return reachNotCloseBrakeTLNoCarA;
    }

    public void setReachNotCloseBrakeTLNoCarA(int reachNotCloseBrakeTLNoCarA) {
        this.reachNotCloseBrakeTLNoCarA = reachNotCloseBrakeTLNoCarA;
    }

    public int getReachNotCloseBrakeTLNoCarB() {
        return reachNotCloseBrakeTLNoCarB;
    }

    public void setReachNotCloseBrakeTLNoCarB(int reachNotCloseBrakeTLNoCarB) {
        this.reachNotCloseBrakeTLNoCarB = reachNotCloseBrakeTLNoCarB;
    }

    public int getReachNotCloseNotBrakeTLNoCarA() {
        return reachNotCloseNotBrakeTLNoCarA;
    }

    public void setReachNotCloseNotBrakeTLNoCarA(int reachNotCloseNotBrakeTLNoCarA) {
        this.reachNotCloseNotBrakeTLNoCarA = reachNotCloseNotBrakeTLNoCarA;
    }

    public int getReachNotCloseNotBrakeTLNoCarB() {
        return reachNotCloseNotBrakeTLNoCarB;
    }

    public void setReachNotCloseNotBrakeTLNoCarB(int reachNotCloseNotBrakeTLNoCarB) {
        this.reachNotCloseNotBrakeTLNoCarB = reachNotCloseNotBrakeTLNoCarB;
    }

    /**
     * notReachNoCarA is the next-to-last field loaded by updateParameters. If its key were
     * missing, notReachNoCarB would not be assigned, though all earlier fields would already hold
     * their new values.
     */
    public int getNotReachNoCarA() {
        return notReachNoCarA;
    }

    public void setNotReachNoCarA(int notReachNoCarA) {
        this.notReachNoCarA = notReachNoCarA;
    }

    public int getNotReachNoCarB() {
        return notReachNoCarB;
    }

    /**
     * This is the last setter. Like the others, it accepts any int, including zero and negative
     * values, without checking.
     */
    public void setNotReachNoCarB(int notReachNoCarB) {
        this.notReachNoCarB = notReachNoCarB;
    }
}
