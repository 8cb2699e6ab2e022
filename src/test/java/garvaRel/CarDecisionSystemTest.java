package garvaRel;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CarDecisionSystemTest {
	private final CarDecisionSystem decisions = new CarDecisionSystem();
	private Crossroad start;
	private Crossroad goal;

	/** A road of 3000 going north from start to goal, which has traffic lights. */
	@BeforeEach
	void road() {
		Run.firstConnection = true;
		start = new Crossroad(false);
		goal = new Crossroad(true);
		start.connectCrossroad('n', goal, 3000);
	}

	/** A car on the given lane, with its goal at the end of it, as Car.newGoalBFS puts it there. */
	private Car car(Direction lane, Entity towards, double distanceLeft, double speed, double brakes) throws Exception {
		Car car = new Car(false, false, 200, 30, 5, brakes, start, towards, new ArrayList<Entity>(asList(towards)));
		field("direction").set(car, lane);
		field("curGoal").set(car, towards);
		lane.getCars().add(car);
		car.setDistanceLeft(distanceLeft);
		car.setSpeed(speed);
		return car;
	}

	private static Field field(String name) throws NoSuchFieldException {
		Field f = Car.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	@Test
	void nearTheEndOfTheRoadACarMatchesTheSpeedAheadOrBrakes() throws Exception {
		Direction lane = start.getDirection('n');
		Car car = car(lane, goal, 100, 20, 10);
		Car ahead = car(lane, goal, 60, 15, 10);
		decisions.checkRoad(car);
		assertEquals(15, car.getSpeed());
		assertFalse(car.getBraking());

		ahead.setSpeed(4);
		decisions.checkRoad(car);
		assertTrue(car.getBraking());
		assertEquals(15, car.getSpeed());
	}

	@Test
	void aCarOvertakesUnlessAnOncomingCarIsInTheWay() throws Exception {
		Direction lane = start.getDirection('n');
		Car car = car(lane, goal, 2000, 20, 5);
		car(lane, goal, 1950, 10, 5);
		decisions.checkRoad(car);
		assertTrue((Boolean) field("overtaking").get(car));
		assertFalse(car.getBraking());
		assertEquals(20, car.getSpeed());

		// it would be at 1155 when done; oncoming cars of top speed 100, one at 90 and one standing,
		// are then still ahead of it at 1160 and 1164
		Direction oncoming = goal.getDirection('s');
		field("maxSpeed").set(car(oncoming, start, 1700, 90, 5), 100.0);
		field("maxSpeed").set(car(oncoming, start, 1240, 0, 5), 100.0);
		decisions.checkRoad(car);
		assertTrue((Boolean) field("overtaking").get(car));

		car(oncoming, start, 1100, 0, 5);
		decisions.checkRoad(car);
		assertFalse((Boolean) field("overtaking").get(car));
		assertTrue(car.getBraking());
	}

	@Test
	void aCarDoesNotOvertakeWhenTheRoadEndsBeforeItHasPassed() throws Exception {
		// 5 behind a car at 5 and still accelerating, it needs about 74 to pass, more than its 60 left
		Direction lane = start.getDirection('n');
		Car car = car(lane, goal, 60, 10, 5);
		car(lane, goal, 55, 5, 5);
		decisions.checkRoad(car);
		assertFalse((Boolean) field("overtaking").get(car));
		assertEquals(5, car.getSpeed());
	}

	@Test
	void aCarBrakesAtARedLightAndRecordsWhatItSaw() throws Exception {
		Direction lane = start.getDirection('n');
		Car car = car(lane, goal, 120, 20, 5);
		while (goal.getTLColor(lane) != ColorEnum.red) {
			Crossroad.updateTL();
		}
		decisions.decideCrossroad(car);
		assertTrue(car.getBraking());
		assertEquals(asList("red"), car.listOfTLobservationsColor);
		assertEquals(asList(true), car.listOfTLobservationsClose);
	}
}
