/*
 * Turns lists of per-step driving observations into category counts for traffic lights, braking
 * and pedestrian crossings, and checks predicted slowing probabilities against the braking later
 * seen in the car ahead. Each processNewObservations method walks parallel lists by a shared index
 * and increments instance counters, where A marks that the event happened (braked, stopped,
 * crossed) and B that it did not. It then hands the totals to the shared Run.parameters object,
 * merges them into a JSON file in the working directory, or does both. Nothing resets the
 * counters, so repeated calls on one instance pass cumulative totals. printStatistics reports
 * traffic-light counts, and validation sorts predictions into probability bins and compares each
 * bin with observed braking.
 */
package garvaRel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * The counters below live as long as the instance and no method clears them. Every
 * processNewObservations call therefore adds to the totals of earlier calls on the same object
 * before pushing or saving them.
 */
public class ParameterComputation {
    /**
     * Per-colour totals from processNewObservationsTL. When printStatistics runs with total true,
     * it rebuilds them as the sum of each colour's four distance/outcome counters.
     */
    private int numGreens=0, numReds=0, numYellows=0;
    /**
     * Each colour has four counters, split by close/far and stop/go. The stop counters are
     * reported as A values and the go counters as B values, both in Run.parameters and in
     * parametersTL.json.
     */
    private int greenCloseAndStop=0, greenFarAndStop=0, greenCloseAndGo=0, greenFarAndGo=0;
    private int redCloseAndStop=0, redFarAndStop=0, redCloseAndGo=0, redFarAndGo=0;
    private int yellowCloseAndStop=0, yellowFarAndStop=0, yellowCloseAndGo=0, yellowFarAndGo=0;

    /**
     * Pedestrian counts taken only from close observations. They are split by whether the current
     * direction matches the crossing direction derived from the approach direction ("towards") or
     * not ("straight"), and by whether the pedestrian crossed.
     */
    private int straightCrossing, straightNotCrossing, towardsCrossing, towardsNotCrossing;

    private int closePedestrianA, closePedestrianB, farPedestrianA, farPedestrianB;
    /**
     * Counters filled by processNewObservationsBraking. Suffix A means the car braked in the
     * observation and B means it did not.
     */
    private int noneBrakeTLCloseA, noneBrakeTLCloseB, accBrakeTLCloseA, accBrakeTLCloseB, notBrakeTLCloseA, notBrakeTLCloseB;
    private int brakeTLFarA, brakeTLFarB, notBrakeTLFarA, notBrakeTLFarB;
    private int acceleratingFarA, acceleratingFarB, notBrakeAnywhereFarA, notBrakeAnywhereFarB;

    private int reachCloseBrakeTLA, reachCloseBrakeTLB, reachCloseNotBrakeTLA, reachCloseNotBrakeTLB, reachNotCloseBrakeTLA, reachNotCloseBrakeTLB,
            reachNotCloseNotBrakeTLA, reachNotCloseNotBrakeTLB, notReachA, notReachB;
    /**
     * Counters for processNewObservationsBraking3, split by whether a car ahead was in reach (Car)
     * or not (NoCar). With A for braking and B for not braking, each observation lands in exactly
     * one of these twenty.
     */
    int reachCloseBrakeTLCarA, reachCloseBrakeTLCarB, reachCloseNotBrakeTLCarA, reachCloseNotBrakeTLCarB, reachNotCloseBrakeTLCarA,
            reachNotCloseBrakeTLCarB, reachNotCloseNotBrakeTLCarA, reachNotCloseNotBrakeTLCarB, notReachCarA, notReachCarB;
    int reachCloseBrakeTLNoCarA, reachCloseBrakeTLNoCarB, reachCloseNotBrakeTLNoCarA, reachCloseNotBrakeTLNoCarB, reachNotCloseBrakeTLNoCarA,
            reachNotCloseBrakeTLNoCarB, reachNotCloseNotBrakeTLNoCarA, reachNotCloseNotBrakeTLNoCarB, notReachNoCarA, notReachNoCarB;

    /**
     * The loop length comes from willBrakeObservation, so every other list must be at least that
     * long, and a null Boolean entry throws NullPointerException when unboxed. Observations are
     * sorted by willBrake (A or B), then closeness, then shouldBrake, and finally by entity class.
     * An entity that is neither a Crosswalk nor a Crossroad can only ever reach
     * notBrakeAnywhereFar.
     */
    void processNewObservationsBraking(List<String> accelerationObservation, List<Boolean> brakeLightsObservation,
                                                List<Boolean> isCloseEntityObservation, List<Boolean> shouldBrakeObservations,
                                                List<Boolean> willBrakeObservation, List<Class> entityType){

        for(int i=0;i<willBrakeObservation.size();i++){
            String acceleration = accelerationObservation.get(i);
            Boolean brakeLights = brakeLightsObservation.get(i);
            Boolean isClose = isCloseEntityObservation.get(i);
            Boolean shouldBrake = shouldBrakeObservations.get(i);
            Boolean willBrake = willBrakeObservation.get(i);
            // The raw Class is compared with equals against Crosswalk.class and Crossroad.class,
            // so subclasses of those types do not match either branch.
            Class type = entityType.get(i);

            if(!shouldBrake && willBrake){
            }
            // observations where the car is already braking with brake lights on are skipped
            if(acceleration.equals("braking") && brakeLights){
                continue;
            }

            // Example: willBrake, isClose and shouldBrake all true, type Crossroad and
            // acceleration "accelerating" adds one to accBrakeTLCloseA. Any other acceleration
            // string sends the same case to noneBrakeTLCloseA.
            if (willBrake){ //A
                if (isClose){
                    if(shouldBrake){
                        if(type.equals(Crosswalk.class)){
                            closePedestrianA++;
                        }else if(type.equals(Crossroad.class)){
                            // Only "accelerating" is told apart from everything else. "braking"
                            // can still arrive here, because the skip above needs brake lights on
                            // as well.
                            if (acceleration.equals("accelerating")){
                                accBrakeTLCloseA++;
                            }else {
                                noneBrakeTLCloseA++;
                            }
                        }
                    }else{
                        // When braking was not required in the close case, only Crossroad entities
                        // are counted, and Crosswalk observations add nothing.
                        if(type.equals(Crossroad.class)){
                            notBrakeTLCloseA++;
                        }
                    }
                }else{ //far away
                    if (shouldBrake){
                        if(type.equals(Crosswalk.class)){
                            farPedestrianA++;
                        }else if(type.equals(Crossroad.class)){
                            brakeTLFarA++;
                        }
                    }else{
                        // A far Crossroad observation that needed no braking increments both
                        // notBrakeTLFarA and notBrakeAnywhereFarA. The latter counts every entity
                        // type.
                        if(type.equals(Crossroad.class)){
                            notBrakeTLFarA++;
                        }
                        notBrakeAnywhereFarA++;
                    }
                }
            } else{ //B
                // This branch mirrors the A branch counter for counter, for observations where the
                // car did not brake.
                if (isClose){
                    if(shouldBrake){
                        if(type.equals(Crosswalk.class)){
                            closePedestrianB++;
                        }else if(type.equals(Crossroad.class)){
                            if (acceleration.equals("accelerating")){
                                accBrakeTLCloseB++;
                            }else {
                                noneBrakeTLCloseB++;
                            }
                        }
                    }else{
                        if(type.equals(Crossroad.class)){
                            notBrakeTLCloseB++;
                        }
                    }
                }else{ //far away
                    if (shouldBrake){
                        if(type.equals(Crosswalk.class)){
                            farPedestrianB++;
                        }else if(type.equals(Crossroad.class)){
                            brakeTLFarB++;
                        }
                    }else{
                        if(type.equals(Crossroad.class)){
                            notBrakeTLFarB++;
                        }
                        notBrakeAnywhereFarB++;
                    }
                }
            }
        }


        // The running field totals, not just this call's counts, are handed to Run.parameters in
        // A/B pairs per category.
        Run.parameters.addClosePedestrianA(closePedestrianA);
        Run.parameters.addClosePedestrianB(closePedestrianB);
        Run.parameters.addFarPedestrianA(farPedestrianA);
        Run.parameters.addFarPedestrianB(farPedestrianB);
        Run.parameters.addNoneBrakeTLCloseA(noneBrakeTLCloseA);
        Run.parameters.addNoneBrakeTLCloseB(noneBrakeTLCloseB);
        Run.parameters.addAccBrakeTLCloseA(accBrakeTLCloseA);
        Run.parameters.addAccBrakeTLCloseB(accBrakeTLCloseB);
        Run.parameters.addNotBrakeTLCloseA(notBrakeTLCloseA);
        Run.parameters.addNotBrakeTLCloseB(notBrakeTLCloseB);
        Run.parameters.addBrakeTLFarA(brakeTLFarA);
        Run.parameters.addBrakeTLFarB(brakeTLFarB);
        Run.parameters.addNotBrakeTLFarA(notBrakeTLFarA);
        Run.parameters.addNotBrakeTLFarB(notBrakeTLFarB);
        Run.parameters.addAcceleratingFarA(acceleratingFarA);
        Run.parameters.addAcceleratingFarB(acceleratingFarB);
        Run.parameters.addNotBrakeAnywhereFarA(notBrakeAnywhereFarA);
        Run.parameters.addNotBrakeAnywhereFarB(notBrakeAnywhereFarB);
    }

    /**
     * The same parallel-list rule holds: the loop runs over willBrakeObservation, and null entries
     * throw on unboxing. Entities in reach are split by car ahead, closeness and brake-at-TL, then
     * by willBrake. Entities out of reach are split only by car ahead and willBrake. Example: in
     * reach, no car, close, brakeAtTL false and willBrake false adds one to
     * reachCloseNotBrakeTLNoCarB.
     */
    void processNewObservationsBraking3(List<Boolean> isInReachObservation,
                                        List<Boolean> isCloseEntityObservation, List<Boolean> brakeAtTLObservations,
                                        List<Boolean> willBrakeObservation, List<Boolean> carAheadInReach){

        for(int i=0;i<willBrakeObservation.size();i++){
            Boolean entityInReach = isInReachObservation.get(i);
            Boolean isCloseEntity = isCloseEntityObservation.get(i);
            Boolean brakeAtTL = brakeAtTLObservations.get(i);
            Boolean willBrake = willBrakeObservation.get(i);
            Boolean carInReach = carAheadInReach.get(i);

            if(entityInReach){
                if(carInReach){
                    if(isCloseEntity){
                        if(brakeAtTL){
                            if(willBrake){
                                reachCloseBrakeTLCarA++;
                            }else{
                                reachCloseBrakeTLCarB++;
                            }
                        }else {
                            if (willBrake) {
                                reachCloseNotBrakeTLCarA++;
                            } else {
                                reachCloseNotBrakeTLCarB++;
                            }
                        }
                    }else {
                        if (brakeAtTL) {
                            if (willBrake) {
                                reachNotCloseBrakeTLCarA++;
                            } else {
                                reachNotCloseBrakeTLCarB++;
                            }
                        } else {
                            if (willBrake) {
                                reachNotCloseNotBrakeTLCarA++;
                            } else {
                                reachNotCloseNotBrakeTLCarB++;
                            }
                        }
                    }
                }else{
                    if(isCloseEntity){
                        if(brakeAtTL){
                            if(willBrake){
                                reachCloseBrakeTLNoCarA++;
                            }else{
                                reachCloseBrakeTLNoCarB++;
                            }
                        }else {
                            if (willBrake) {
                                reachCloseNotBrakeTLNoCarA++;
                            } else {
                                reachCloseNotBrakeTLNoCarB++;
                            }
                        }
                    }else {
                        if (brakeAtTL) {
                            if (willBrake) {
                                reachNotCloseBrakeTLNoCarA++;
                            } else {
                                reachNotCloseBrakeTLNoCarB++;
                            }
                        } else {
                            if (willBrake) {
                                reachNotCloseNotBrakeTLNoCarA++;
                            } else {
                                reachNotCloseNotBrakeTLNoCarB++;
                            }
                        }
                    }
                }
            }else{
                // Out-of-reach observations ignore closeness and the brake-at-TL flag, giving four
                // of the twenty counters.
                if(carInReach){
                    if (willBrake) {
                        notReachCarA++;
                    } else {
                        notReachCarB++;
                    }
                }else{
                    if (willBrake) {
                        notReachNoCarA++;
                    } else {
                        notReachNoCarB++;
                    }
                }
            }
        }

        //Print to file

        JSONObject parameters = new JSONObject();
        // The totals are merged into parametersSlowing3.json in the working directory. If the file
        // exists, its stored values are added to. Otherwise each count is written plus one, so no
        // key starts at zero.
        File f = new File("parametersSlowing3.json");
        if(f.exists() && !f.isDirectory()) {
            JSONParser parser = new JSONParser();
            try {
                // json-simple parses integral numbers as Long, hence the casts. Every key must
                // already be in the file: a missing key gives null, and unboxing it throws
                // NullPointerException, which none of these catches handle. Example: stored 5 plus
                // field 3 writes 8.
                parameters = (JSONObject) parser.parse(new FileReader("parametersSlowing3.json"));
                parameters.put("reachCloseBrakeTLCarA", reachCloseBrakeTLCarA + (Long)parameters.get("reachCloseBrakeTLCarA"));
                parameters.put("reachCloseBrakeTLCarB", reachCloseBrakeTLCarB + (Long)parameters.get("reachCloseBrakeTLCarB"));
                parameters.put("reachCloseNotBrakeTLCarA", reachCloseNotBrakeTLCarA + (Long)parameters.get("reachCloseNotBrakeTLCarA"));
                parameters.put("reachCloseNotBrakeTLCarB", reachCloseNotBrakeTLCarB + (Long)parameters.get("reachCloseNotBrakeTLCarB"));
                parameters.put("reachNotCloseBrakeTLCarA", reachNotCloseBrakeTLCarA + (Long)parameters.get("reachNotCloseBrakeTLCarA"));
                parameters.put("reachNotCloseBrakeTLCarB", reachNotCloseBrakeTLCarB + (Long)parameters.get("reachNotCloseBrakeTLCarB"));
                parameters.put("reachNotCloseNotBrakeTLCarA", reachNotCloseNotBrakeTLCarA + (Long)parameters.get("reachNotCloseNotBrakeTLCarA"));
                parameters.put("reachNotCloseNotBrakeTLCarB", reachNotCloseNotBrakeTLCarB + (Long)parameters.get("reachNotCloseNotBrakeTLCarB"));
                parameters.put("notReachCarA", notReachCarA + (Long)parameters.get("notReachCarA"));
                parameters.put("notReachCarB", notReachCarB + (Long)parameters.get("notReachCarB"));

                parameters.put("reachCloseBrakeTLNoCarA", reachCloseBrakeTLNoCarA + (Long)parameters.get("reachCloseBrakeTLNoCarA"));
                parameters.put("reachCloseBrakeTLNoCarB", reachCloseBrakeTLNoCarB + (Long)parameters.get("reachCloseBrakeTLNoCarB"));
                parameters.put("reachCloseNotBrakeTLNoCarA", reachCloseNotBrakeTLNoCarA + (Long)parameters.get("reachCloseNotBrakeTLNoCarA"));
                parameters.put("reachCloseNotBrakeTLNoCarB", reachCloseNotBrakeTLNoCarB + (Long)parameters.get("reachCloseNotBrakeTLNoCarB"));
                parameters.put("reachNotCloseBrakeTLNoCarA", reachNotCloseBrakeTLNoCarA + (Long)parameters.get("reachNotCloseBrakeTLNoCarA"));
                parameters.put("reachNotCloseBrakeTLNoCarB", reachNotCloseBrakeTLNoCarB + (Long)parameters.get("reachNotCloseBrakeTLNoCarB"));
                parameters.put("reachNotCloseNotBrakeTLNoCarA", reachNotCloseNotBrakeTLNoCarA + (Long)parameters.get("reachNotCloseNotBrakeTLNoCarA"));
                parameters.put("reachNotCloseNotBrakeTLNoCarB", reachNotCloseNotBrakeTLNoCarB + (Long)parameters.get("reachNotCloseNotBrakeTLNoCarB"));
                parameters.put("notReachNoCarA", notReachNoCarA + (Long)parameters.get("notReachNoCarA"));
                parameters.put("notReachNoCarB", notReachNoCarB + (Long)parameters.get("notReachNoCarB"));
            } catch (FileNotFoundException e) {
                // If reading or parsing fails, the trace is printed and the map is still written
                // below. After a parse failure the map is still the empty object created above, so
                // the file is overwritten with {}.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        else {
            // With no file yet, each key is seeded as its count plus one, and later calls then add
            // raw counts on top of that. Example: 0 braking observations of a kind are written as
            // 1.
            parameters.put("reachCloseBrakeTLCarA", reachCloseBrakeTLCarA + 1);
            parameters.put("reachCloseBrakeTLCarB", reachCloseBrakeTLCarB + 1);
            parameters.put("reachCloseNotBrakeTLCarA", reachCloseNotBrakeTLCarA + 1);
            parameters.put("reachCloseNotBrakeTLCarB", reachCloseNotBrakeTLCarB + 1);
            parameters.put("reachNotCloseBrakeTLCarA", reachNotCloseBrakeTLCarA + 1);
            parameters.put("reachNotCloseBrakeTLCarB", reachNotCloseBrakeTLCarB + 1);
            parameters.put("reachNotCloseNotBrakeTLCarA", reachNotCloseNotBrakeTLCarA + 1);
            parameters.put("reachNotCloseNotBrakeTLCarB", reachNotCloseNotBrakeTLCarB + 1);
            parameters.put("notReachCarA", notReachCarA + 1);
            parameters.put("notReachCarB", notReachCarB + 1);

            parameters.put("reachCloseBrakeTLNoCarA", reachCloseBrakeTLNoCarA + 1);
            parameters.put("reachCloseBrakeTLNoCarB", reachCloseBrakeTLNoCarB + 1);
            parameters.put("reachCloseNotBrakeTLNoCarA", reachCloseNotBrakeTLNoCarA + 1);
            parameters.put("reachCloseNotBrakeTLNoCarB", reachCloseNotBrakeTLNoCarB + 1);
            parameters.put("reachNotCloseBrakeTLNoCarA", reachNotCloseBrakeTLNoCarA + 1);
            parameters.put("reachNotCloseBrakeTLNoCarB", reachNotCloseBrakeTLNoCarB + 1);
            parameters.put("reachNotCloseNotBrakeTLNoCarA", reachNotCloseNotBrakeTLNoCarA + 1);
            parameters.put("reachNotCloseNotBrakeTLNoCarB", reachNotCloseNotBrakeTLNoCarB + 1);
            parameters.put("notReachNoCarA", notReachNoCarA + 1);
            parameters.put("notReachNoCarB", notReachNoCarB + 1);

        }
        try {
            File file = new File("parametersSlowing3.json");
            // createNewFile does nothing when the file exists. FileWriter without append truncates
            // the file, so the whole JSON object replaces the old content.
            file.createNewFile();
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.write(parameters.toJSONString());
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The lists are read by a shared index, and the loop length comes from closeList. Each
     * observation adds to one colour total and to one of twelve colour/distance/outcome counters.
     * Any colour other than "green" or "red" counts as yellow, and a null colour makes the switch
     * throw NullPointerException. Example: close, "red" and carStops false raise numReds and
     * redCloseAndGo by one each, and the latter is saved as TLredCloseB.
     */
    void processNewObservationsTL(List<Boolean> closeList, List<String> colorList, List<Boolean> carStopsList, List<Long> speedList){

        String toReturn = "";
        for(int i=0;i<closeList.size();i++){
            // toReturn is rebuilt for each observation. The println after the loop therefore shows
            // the description of the last observation, or an empty line when the lists are empty.
            toReturn = new String();
            Boolean close = closeList.get(i);
            String color = colorList.get(i);
            Boolean carStops = carStopsList.get(i);
            // Unboxing into a primitive long throws NullPointerException for a null speed entry.
            long speed = speedList.get(i);

            toReturn += "car is ";
            if(close){
                toReturn += "close, ";
            }else{
                toReturn += "far, ";
            }
            toReturn += "driving in a speed of " + speed + ", ";

            toReturn += "TL color is ";
            switch (color){
                case "green":
                    toReturn += "green ";
                    numGreens++;
                    break;
                case "red":
                    toReturn += "red ";
                    numReds++;
                    break;
                default:
                    toReturn += "yellow ";
                    numYellows++;
                    break;
            }
            toReturn += "and car ";

            // carStops picks the Stop counters, which become A values; otherwise the Go counters
            // are used, which become B values.
            if(carStops) {
                toReturn += "needs to stop";
                switch (color){
                    case "green":
                        if(close){
                            greenCloseAndStop++;
                        }else{
                            greenFarAndStop++;
                        }
                        break;
                    case "red":
                        if(close){
                            redCloseAndStop++;
                        }else{
                            redFarAndStop++;
                        }
                        break;
                    default:
                        if(close){
                            yellowCloseAndStop++;
                        }else{
                            yellowFarAndStop++;
                        }
                        break;
                }
            } else{
                toReturn += "does not need stop";
                switch (color){
                    case "green":
                        if(close){
                            greenCloseAndGo++;
                        }else{
                            greenFarAndGo++;
                        }
                        break;
                    case "red":
                        if(close){
                            redCloseAndGo++;
                        }else{
                            redFarAndGo++;
                        }
                        break;
                    default:
                        if(close){
                            yellowCloseAndGo++;
                        }else{
                            yellowFarAndGo++;
                        }
                        break;
                }
            }

        }
        System.out.println(toReturn);

        //Print to file
        Run.parameters.addGreenCloseA(greenCloseAndStop);
        // The pairs passed to Run.parameters follow one pattern: the stop counter as A and the go
        // counter as B for each colour and distance. The values passed are the running field
        // totals.
        Run.parameters.addGreenCloseB(greenCloseAndGo);
        Run.parameters.addGreenFarA(greenFarAndStop);
        Run.parameters.addGreenFarB(greenFarAndGo);
        Run.parameters.addRedCloseA(redCloseAndStop);
        Run.parameters.addRedCloseB(redCloseAndGo);
        Run.parameters.addRedFarA(redFarAndStop);
        Run.parameters.addRedFarB(redFarAndGo);
        Run.parameters.addYellowCloseA(yellowCloseAndStop);
        Run.parameters.addYellowCloseB(yellowCloseAndGo);
        Run.parameters.addYellowFarA(yellowFarAndStop);
        Run.parameters.addYellowFarB(yellowFarAndGo);

        JSONObject parameters = new JSONObject();
        // parametersTL.json uses the same merge-or-seed scheme as the slowing file, with keys
        // prefixed TL and the same A=stop, B=go mapping.
        File f = new File("parametersTL.json");
        if(f.exists() && !f.isDirectory()) {
            JSONParser parser = new JSONParser();
            try {
                // Stored values come back as Long and are added to the running counters. A key
                // missing from an existing file causes a NullPointerException that the catches
                // below do not handle.
                parameters = (JSONObject) parser.parse(new FileReader("parametersTL.json"));
               
                parameters.put("TLgreenCloseA", greenCloseAndStop + (Long)parameters.get("TLgreenCloseA"));
                parameters.put("TLgreenCloseB", greenCloseAndGo + (Long)parameters.get("TLgreenCloseB"));
                parameters.put("TLgreenFarA", greenFarAndStop + (Long)parameters.get("TLgreenFarA"));
                parameters.put("TLgreenFarB", greenFarAndGo + (Long)parameters.get("TLgreenFarB"));
                parameters.put("TLredCloseA", redCloseAndStop + (Long)parameters.get("TLredCloseA"));
                parameters.put("TLredCloseB", redCloseAndGo + (Long)parameters.get("TLredCloseB"));
                parameters.put("TLredFarA", redFarAndStop + (Long)parameters.get("TLredFarA"));
                parameters.put("TLredFarB", redFarAndGo + (Long)parameters.get("TLredFarB"));
                parameters.put("TLyellowCloseA", yellowCloseAndStop + (Long)parameters.get("TLyellowCloseA"));
                parameters.put("TLyellowCloseB", yellowCloseAndGo + (Long)parameters.get("TLyellowCloseB"));
                parameters.put("TLyellowFarA", yellowFarAndStop + (Long)parameters.get("TLyellowFarA"));
                parameters.put("TLyellowFarB", yellowFarAndGo + (Long)parameters.get("TLyellowFarB"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        else {
            // With no file yet, each count is written plus one, so the first saved value of every
            // key is at least one.
            parameters.put("TLgreenCloseA", greenCloseAndStop + 1);
            parameters.put("TLgreenCloseB", greenCloseAndGo + 1);
            parameters.put("TLgreenFarA", greenFarAndStop + 1);
            parameters.put("TLgreenFarB", greenFarAndGo + 1);
            parameters.put("TLredCloseA", redCloseAndStop + 1);
            parameters.put("TLredCloseB", redCloseAndGo + 1);
            parameters.put("TLredFarA", redFarAndStop + 1);
            parameters.put("TLredFarB", redFarAndGo + 1);
            parameters.put("TLyellowCloseA", yellowCloseAndStop + 1);
            parameters.put("TLyellowCloseB", yellowCloseAndGo + 1);
            parameters.put("TLyellowFarA", yellowFarAndStop + 1);
            parameters.put("TLyellowFarB", yellowFarAndGo + 1);
        }
        try {
            File file = new File("parametersTL.json");
            file.createNewFile();
            // Without append, FileWriter replaces the file's content with the merged object.
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.write(parameters.toJSONString());
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only observations whose entry in the static Pedestrian.distanceToCWList is below
     * Pedestrian.isCloseDistance are counted. The loop runs over approachDirection, so that static
     * list and the other arguments need at least as many entries. An observation is "towards" when
     * Pedestrian.getCrossingDirection of its approach direction equals its current direction and
     * "straight" otherwise, then split by isCrossing. Example: close, matching direction and not
     * crossing adds one to towardsNotCrossing.
     */
    public void processNewObservationsPedestrians(List<Character> approachDirection, List<Character> currentDirection,
                                                  List<Double> distanceToCWList, List<Boolean> isCrossing){

        for(int i=0;i<approachDirection.size();i++){
            if(Pedestrian.distanceToCWList.get(i) < Pedestrian.isCloseDistance){
                if(Pedestrian.getCrossingDirection(approachDirection.get(i))==currentDirection.get(i)){
                    if(isCrossing.get(i)){
                        towardsCrossing++;
                    }else {
                        towardsNotCrossing++;
                    }
                }else{
                    if(isCrossing.get(i)){
                        straightCrossing++;
                    }else {
                        straightNotCrossing++;
                    }
                }
            }
        }

        //Print parameters to file
        Run.parameters.addStraightCrossingA(straightCrossing);
        // Crossing counts are the A values and not-crossing counts the B values, both here and in
        // the JSON keys below.
        Run.parameters.addStraightCrossingB(straightNotCrossing);
        Run.parameters.addTowardsCrossingA(towardsCrossing);
        Run.parameters.addTowardsCrossingB(towardsNotCrossing);

        JSONObject parameters = new JSONObject();
        // parametersPedestrian.json uses the same scheme: existing stored values are added to, and
        // a missing file gets each count plus one.
        File f = new File("parametersPedestrian.json");
        if(f.exists() && !f.isDirectory()) {
            JSONParser parser = new JSONParser();
            try {
                // All four keys must exist in a stored file, since a missing one unboxes null and
                // throws outside these catches.
                parameters = (JSONObject) parser.parse(new FileReader("parametersPedestrian.json"));
                parameters.put("straightCrossingA", straightCrossing + (Long)parameters.get("straightCrossingA"));
                parameters.put("straightCrossingB", straightNotCrossing + (Long)parameters.get("straightCrossingB"));
                parameters.put("towardsCrossingA", towardsCrossing + (Long)parameters.get("towardsCrossingA"));
                parameters.put("towardsCrossingB", towardsNotCrossing + (Long)parameters.get("towardsCrossingB"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        else {
            // Seeding with one keeps every saved count at least one on the first write.
            parameters.put("straightCrossingA", straightCrossing + 1);
            parameters.put("straightCrossingB", straightNotCrossing + 1);
            parameters.put("towardsCrossingA", towardsCrossing + 1);
            parameters.put("towardsCrossingB", towardsNotCrossing + 1);
        }
        try {
            File file = new File("parametersPedestrian.json");
            file.createNewFile();
            // The merged object overwrites the whole file rather than being appended.
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.write(parameters.toJSONString());
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * With total true, the colour counters are overwritten with the Run.parameters totals minus
     * one each, and the per-colour totals are rebuilt from them. This replaces the instance's
     * running counts, so later observation calls continue from those values. With total false, the
     * current field values are printed as they are.
     */
    private void printStatistics(Boolean total){
        if(total) {
            // Example: getGreenCloseA returning 6 sets greenCloseAndStop to 5.
            greenCloseAndStop = Run.parameters.getGreenCloseA() - 1;
            greenCloseAndGo = Run.parameters.getGreenCloseB() - 1;
            greenFarAndStop = Run.parameters.getGreenFarA() - 1;
            greenFarAndGo = Run.parameters.getGreenFarB() - 1;
            redCloseAndStop = Run.parameters.getRedCloseA() - 1;
            redCloseAndGo = Run.parameters.getRedCloseB() - 1;
            redFarAndStop = Run.parameters.getRedFarA() - 1;
            redFarAndGo = Run.parameters.getRedFarB() - 1;
            yellowCloseAndStop = Run.parameters.getYellowCloseA() - 1;
            yellowCloseAndGo = Run.parameters.getYellowCloseB() - 1;
            yellowFarAndStop = Run.parameters.getYellowFarA() - 1;
            yellowFarAndGo = Run.parameters.getYellowFarB() - 1;
            numGreens = greenCloseAndGo + greenCloseAndStop + greenFarAndGo + greenFarAndStop;
            numReds = redCloseAndGo + redCloseAndStop + redFarAndGo + redFarAndStop;
            numYellows = yellowCloseAndGo + yellowCloseAndStop + yellowFarAndGo + yellowFarAndStop;

            System.out.println();
            System.out.println("______ STATISTICS of all rides_______");
        }else{
            System.out.println();
            System.out.println("______ STATISTICS of last ride_______");
        }
        System.out.println();
        System.out.println("Green observed " + numGreens +", car had to");
        // The 100. literal forces floating-point division, so the share of stops among close green
        // observations prints as a double. Example: 3 stops and 1 go gives 75.0. When both
        // counters are zero, the result prints as NaN.
        System.out.println("   stop CLOSE " + greenCloseAndStop +
                " times (" + 100.*greenCloseAndStop/(greenCloseAndGo+greenCloseAndStop) +"%) and did not "
                + (numGreens - greenCloseAndStop - greenFarAndGo - greenFarAndStop) +" times.");
        System.out.println("   stop FAR " + greenFarAndStop +
                " times (" + 100.*greenFarAndStop/(greenFarAndGo+greenFarAndStop) +"%) and did not "
                + (numGreens - greenFarAndStop - greenCloseAndGo - greenCloseAndStop) + " times.");

        System.out.println("Red observed " + numReds +", car had to");
        // The red and yellow blocks repeat the green computation with their own counters, with
        // close and far shares each taken over their own pair.
        System.out.println("   stop CLOSE " + redCloseAndStop +
                " times (" + 100.*redCloseAndStop/(redCloseAndStop+redCloseAndGo) +"%) and did not "
                + (numReds - redCloseAndStop - redFarAndGo - redFarAndStop) +" times.");
        System.out.println("   stop FAR " + redFarAndStop +
                " times (" + 100.*redFarAndStop/(redFarAndGo+redFarAndStop) +"%) and did not "
                + (numReds - redFarAndStop - redCloseAndGo - redCloseAndStop) + " times.");

        System.out.println("Yellow observed " + numYellows +", car had to");
        System.out.println("   stop CLOSE " + yellowCloseAndStop +
                " times (" + 100.*yellowCloseAndStop/(yellowCloseAndStop+yellowCloseAndGo) +"%) and did not "
                + (numYellows - yellowCloseAndStop - yellowFarAndGo - yellowFarAndStop) +" times.");
        System.out.println("   stop FAR " + yellowFarAndStop +
                " times (" + 100.*yellowFarAndStop/(yellowFarAndGo+yellowFarAndStop) +"%) and did not "
                + (numYellows - yellowFarAndStop - yellowCloseAndGo - yellowCloseAndStop) + " times.");
    }

    /**
     * For each car that has predictions, every prediction's isSlowing probability goes into one of
     * ten bins: up to 0.15, then 0.1-wide bins up to 0.95, then above. The bin's probability sum
     * grows by that probability and its count by one. A prediction is also a hit for its bin when
     * one of up to three car-ahead entries, starting at indexOfCarAheadBrake, has the predicted
     * goal and is braking. Dividing by the counts afterwards gives each bin's mean predicted
     * probability and observed braking rate.
     */
    public void validation(HashMap<String, ArrayList<ProbsCarAhead>> probsCarAhead, HashMap<String,
            ArrayList<Car.booleanEntity>> carAheadBrakes){
        double probSlowing = 0.0, bin_0_15_probs=0 , bin_15_25_probs=0, bin_25_35_probs=0, bin_35_45_probs=0, bin_45_55_probs=0,
                bin_55_65_probs=0, bin_65_75_probs=0, bin_75_85_probs=0, bin_85_95_probs=0, bin_95_100_probs = 0;
        // Counts start at 1e-6 rather than zero so that the later division stays finite for bins
        // with no predictions. Such bins then end at 0 for both mean and rate, for example 0/1e-6
        // = 0.
        double bin_0_15_num = 1e-6, bin_15_25_num = 1e-6, bin_25_35_num = 1e-6, bin_35_45_num = 1e-6, bin_45_55_num = 1e-6,
                bin_55_65_num = 1e-6, bin_65_75_num = 1e-6, bin_75_85_num = 1e-6, bin_85_95_num = 1e-6, bin_95_100_num = 1e-6;
        double bin_0_15_brakes=0 , bin_15_25_brakes=0, bin_25_35_brakes=0, bin_35_45_brakes=0, bin_45_55_brakes=0,
                bin_55_65_brakes=0, bin_65_75_brakes=0, bin_75_85_brakes=0, bin_85_95_brakes=0, bin_95_100_brakes = 0;

        // Iteration follows the keys of carAheadBrakes, so cars that appear only in probsCarAhead
        // are never examined.
        for (String car: carAheadBrakes.keySet()){
            ArrayList<ProbsCarAhead> probs = probsCarAhead.get(car);
            // A car that was never ahead and in reach has no predictions; the other cars are still
            // examined.
            if(probs==null)
                continue;
            ArrayList<Car.booleanEntity> allCarAheadSlowGoal = carAheadBrakes.get(car);
            for(ProbsCarAhead allProbs: probs){
                probSlowing = allProbs.isSlowing;
                // Bounds are inclusive on the upper side. Example: 0.15 falls into the first bin,
                // 0.151 into 15_25 and 0.96 into 95_100.
                if (probSlowing <= 0.15) {
                    bin_0_15_probs += probSlowing;
                    bin_0_15_num++;
                } else if (probSlowing <= 0.25) {
                    bin_15_25_probs += probSlowing;
                    bin_15_25_num++;
                } else if (probSlowing <= 0.35) {
                    bin_25_35_probs += probSlowing;
                    bin_25_35_num++;
                } else if (probSlowing <= 0.45) {
                    bin_35_45_probs += probSlowing;
                    bin_35_45_num++;
                } else if (probSlowing <= 0.55) {
                    bin_45_55_probs += probSlowing;
                    bin_45_55_num++;
                } else if (probSlowing <= 0.65) {
                    bin_55_65_probs += probSlowing;
                    bin_55_65_num++;
                } else if (probSlowing <= 0.75) {
                    bin_65_75_probs += probSlowing;
                    bin_65_75_num++;
                } else if (probSlowing <= 0.85) {
                    bin_75_85_probs += probSlowing;
                    bin_75_85_num++;
                } else if (probSlowing <= 0.95) {
                    bin_85_95_probs += probSlowing;
                    bin_85_95_num++;
                } else {
                    bin_95_100_probs += probSlowing;
                    bin_95_100_num++;
                }
                // look at up to three observations of the car ahead starting at the predicted index
                for(int i=0; i<3 && allCarAheadSlowGoal.size()>allProbs.indexOfCarAheadBrake+i; i++){
                    // The loop stops early when fewer than three entries remain. Example: index 8
                    // in a list of 10 checks only entries 8 and 9.
                    Entity carAheadGoal = allCarAheadSlowGoal.get(allProbs.indexOfCarAheadBrake+i).goal;
                    if(carAheadGoal.equals(allProbs.goal)){
                        // Entries with another goal, or with the predicted goal but no braking,
                        // let the scan go on to the next entry.
                        if(allCarAheadSlowGoal.get(allProbs.indexOfCarAheadBrake+i).isBraking){
                            // The same thresholds as above are repeated, so a hit lands in the
                            // same bin as the prediction that produced it.
                            if (probSlowing <= 0.15) {
                                bin_0_15_brakes++;
                            } else if (probSlowing <= 0.25) {
                                bin_15_25_brakes++;
                            } else if (probSlowing <= 0.35) {
                                bin_25_35_brakes++;
                            } else if (probSlowing <= 0.45) {
                                bin_35_45_brakes++;
                            } else if (probSlowing <= 0.55) {
                                bin_45_55_brakes++;
                            } else if (probSlowing <= 0.65) {
                                bin_55_65_brakes++;
                            } else if (probSlowing <= 0.75) {
                                bin_65_75_brakes++;
                            } else if (probSlowing <= 0.85) {
                                bin_75_85_brakes++;
                            } else if (probSlowing <= 0.95) {
                                bin_85_95_brakes++;
                            } else {
                                bin_95_100_brakes++;
                            }
                            // Stopping at the first hit means a prediction adds at most one to its
                            // bin's braking count.
                            break;
                        }
                    }
                }
            }
        }
        //Normalize
        bin_0_15_probs/=bin_0_15_num; bin_15_25_probs/=bin_15_25_num; bin_25_35_probs/=bin_25_35_num; bin_35_45_probs/=bin_35_45_num;
        // Example: a bin holding three predictions of 0.6 (sum 1.8) ends near 0.6, since
        // 1.8/(3+1e-6) is about 0.6.
        bin_45_55_probs/=bin_45_55_num; bin_55_65_probs/=bin_55_65_num; bin_65_75_probs/=bin_65_75_num; bin_75_85_probs/=bin_75_85_num;
        bin_85_95_probs/=bin_85_95_num; bin_95_100_probs/=bin_95_100_num;
        // The braking counts become the fraction of each bin's predictions that were followed by
        // braking of the car ahead with the predicted goal. Example: 2 hits out of 3 gives about
        // 0.667.
        bin_0_15_brakes/=bin_0_15_num; bin_15_25_brakes/=bin_15_25_num; bin_25_35_brakes/=bin_25_35_num; bin_35_45_brakes/=bin_35_45_num;
        bin_45_55_brakes/=bin_45_55_num; bin_55_65_brakes/=bin_55_65_num; bin_65_75_brakes/=bin_65_75_num; bin_75_85_brakes/=bin_75_85_num;
        bin_85_95_brakes/=bin_85_95_num; bin_95_100_brakes/=bin_95_100_num;
    }
}
