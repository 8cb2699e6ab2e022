/*
 * Feeds ParameterComputation traffic light, slowing and pedestrian observations and checks the
 * resulting counts on Run.parameters, on the computation's own fields, or in a Parameters read
 * back from the JSON files. Counts in a new Parameters start at 1, and each counted observation
 * adds 1 to one bucket. The files and the static Pedestrian lists outlive a test, hence the
 * clearing before and after each one.
 */
package garvaRel;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ParameterComputationTest {

	@BeforeEach
	@AfterEach
	void removeFiles() {
		for (String name : new String[] {"parametersTL.json", "parametersSlowing3.json", "parametersPedestrian.json"}) {
			new File(name).delete();
		}
		clearPedestrianLog();
	}

	private static void clearPedestrianLog() {
		Pedestrian.approachDirectionList.clear();
		Pedestrian.currentDirectionList.clear();
		Pedestrian.distanceToCWList.clear();
		Pedestrian.isCrossingList.clear();
	}

	/**
	 * One run's observations, processed as Car.run processes them.
	 */
	private static void learn() {
		// The pedestrian processing is handed the static lists themselves, so entries from an
		// earlier call are removed first.
		clearPedestrianLog();
		ParameterComputation p = new ParameterComputation();
		// As traced in the traffic light test below, these two land in greenCloseA and redFarB.
		p.processNewObservationsTL(asList(true, false), asList("green", "red"), asList(true, false), asList(10L, 20L));
		p.processNewObservationsBraking3(asList(true, false), asList(true, false), asList(true, false),
				asList(true, false), asList(true, false));
		Pedestrian.approachDirectionList.add('e');
		Pedestrian.currentDirectionList.add('n');
		Pedestrian.distanceToCWList.add(3.0);
		Pedestrian.isCrossingList.add(true);
		p.processNewObservationsPedestrians(Pedestrian.approachDirectionList, Pedestrian.currentDirectionList,
				Pedestrian.distanceToCWList, Pedestrian.isCrossingList);
	}

	@Test
	void observationsAreSavedAndTheNextParametersReadThemAndAddUp() {
		Run.parameters = new Parameters();
		// a new file starts each count at the count plus one, a present one gets the counts added
		for (int batch = 1; batch <= 2; batch++) {
			learn();
			Parameters next = new Parameters();
			// Batch 1 reads 2 and batch 2 reads 3 in the buckets learn fills, while greenFarA,
			// notReachCarA and straightCrossingA, which it never fills, stay at 1.
			assertEquals(1 + batch, next.getGreenCloseA());
			assertEquals(1 + batch, next.getRedFarB());
			assertEquals(1, next.getGreenFarA());
			assertEquals(1 + batch, next.getReachCloseBrakeTLCarA());
			assertEquals(1 + batch, next.getNotReachNoCarB());
			assertEquals(1, next.getNotReachCarA());
			assertEquals(1 + batch, next.getTowardsCrossingA());
			assertEquals(1, next.getStraightCrossingA());
		}
	}

	@Test
	void loadingFromJsonFilesThatAreGoneKeepsTheValues() {
		Run.parameters = new Parameters();
		learn();
		removeFiles();
		// The files were deleted after learn wrote them, yet the counts learn added, 2 each,
		// remain.
		Run.parameters.loadFromJSON();
		assertEquals(2, Run.parameters.getGreenCloseA());
		assertEquals(2, Run.parameters.getTowardsCrossingA());
	}

	@Test
	void trafficLightObservationsCountByColourDistanceAndStop() {
		Run.parameters = new Parameters();
		new ParameterComputation().processNewObservationsTL(asList(true, false, true, false),
				asList("green", "red", "yellow", "green"), asList(true, false, false, true), asList(5L, 5L, 5L, 5L));
		// Entry by entry, true, green, true goes to greenCloseA; false, red, false to redFarB;
		// true, yellow, false to yellowCloseB; and false, green, true to greenFarA, each from 1 to
		// 2, while the rest stay at 1.
		assertEquals(2, Run.parameters.getGreenCloseA());
		assertEquals(2, Run.parameters.getGreenFarA());
		assertEquals(1, Run.parameters.getGreenCloseB());
		assertEquals(2, Run.parameters.getRedFarB());
		assertEquals(1, Run.parameters.getRedFarA());
		assertEquals(2, Run.parameters.getYellowCloseB());
		assertEquals(1, Run.parameters.getYellowCloseA());
	}

	@Test
	void slowingObservationsFallIntoOneBucketEach() {
		ParameterComputation p = new ParameterComputation();
		p.processNewObservationsBraking3(
				asList(true, true, true, false, false), // entity in reach
				asList(true, false, false, true, true), // close
				asList(true, false, true, true, false), // brakes at the traffic light
				asList(true, false, true, false, true), // will brake
				asList(true, true, false, false, true)); // car ahead in reach
		// The computation's own counts start at 0; out of reach, only car ahead and will brake
		// pick the bucket, as the last two entries show with close and TL braking ignored.
		assertEquals(1, p.reachCloseBrakeTLCarA);
		assertEquals(1, p.reachNotCloseNotBrakeTLCarB);
		assertEquals(1, p.reachNotCloseBrakeTLNoCarA);
		assertEquals(1, p.notReachNoCarB);
		assertEquals(1, p.notReachCarA);
		assertEquals(0, p.reachCloseBrakeTLCarB + p.reachNotCloseNotBrakeTLCarA + p.reachNotCloseBrakeTLNoCarB
				+ p.notReachNoCarA + p.notReachCarB + p.reachCloseBrakeTLNoCarA);
	}

	@Test
	void pedestrianObservationsCountTowardsOrStraightAndOnlyWhenClose() {
		Run.parameters = new Parameters();
		// approaching from the east, the crossing direction is north
		char[] current = {'n', 'n', 'w', 'n'};
		double[] distance = {3, 0, 6.5, 7};
		boolean[] crossing = {true, false, true, true};
		for (int i = 0; i < current.length; i++) {
			Pedestrian.approachDirectionList.add('e');
			Pedestrian.currentDirectionList.add(current[i]);
			Pedestrian.distanceToCWList.add(distance[i]);
			Pedestrian.isCrossingList.add(crossing[i]);
		}
		new ParameterComputation().processNewObservationsPedestrians(Pedestrian.approachDirectionList,
				Pedestrian.currentDirectionList, Pedestrian.distanceToCWList, Pedestrian.isCrossingList);
		// The north entries at 3 and 0 count towards the crossing, one A and one B by isCrossing;
		// the west one at 6.5 counts as straight A; the north one at 7 counts nowhere, so the
		// cut-off lies between 6.5 and 7.
		assertEquals(2, Run.parameters.getTowardsCrossingA());
		assertEquals(2, Run.parameters.getTowardsCrossingB());
		assertEquals(2, Run.parameters.getStraightCrossingA());
		assertEquals(1, Run.parameters.getStraightCrossingB());
	}
}
