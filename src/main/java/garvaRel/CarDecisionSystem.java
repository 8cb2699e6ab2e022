/*
 * Decides each tick how a car reacts to what lies ahead of it: a randomly chosen brake decision at
 * traffic-light crossroads, braking for crossing pedestrians, and following or overtaking slower
 * cars on the same Direction. Each public method reads the car's current goal, direction, speed
 * and distance left. It answers through setters such as setBraking, setSpeed, setCarAhead and
 * setOvertaking rather than a return value. Overtaking uses constant-acceleration kinematics: the
 * overtake's time and distance are computed first, then each car on the upstream Direction is
 * projected forward by that time to see whether the paths would meet.
 */
package garvaRel;

import java.util.Random;

public class CarDecisionSystem {
	/**
	 * Shared by every instance, so all cars draw brake decisions from one random sequence.
	 */
	static Random rnd = new Random();

	// =========== CROSSROAD ====================
	public void decideCrossroad(Car car) {
		// The color depends on the Direction the car travels in; the current goal must answer
		// getTLColor for it.
		ColorEnum currentColor = car.getCurGoal().getTLColor(car.getDirection());

		System.out.println(car.getCarId() + " is close to the " + car.getCurGoal().getId()
				+ " with trafic lights, the color is currently: " + currentColor);
		System.out.println("observing the color...");
		String s = currentColor.toString();

		// Decide whether to brake or not
		Boolean shouldBrake = decideBrake(currentColor);

		// Observations
		if (car.getSpeed() > 0) {
			// Observations are recorded only while the car moves. "close" means less than
			// Run.entityCloseDistance left.
			car.listOfTLobservationsClose.add(car.getDistanceLeft() < Run.entityCloseDistance);
			// With the close flag above, six lists grow by one entry per call while the car moves,
			// so index i of each describes the same observation. Stops holds the phase-based
			// prediction, Stops_v2 the random decision actually applied below.
			car.listOfTLobservationsColor.add(currentColor.toString());
			car.listOfTLobservationsStops.add(needToStop(car));
			car.listOfTLobservationsStops_v2.add(shouldBrake);
			car.listOfTLobservationsSpeed.add((long) car.getSpeed());
			car.listOfTLobservationsDistance.add(car.getDistanceLeft());
		}

		// Apply the decision whether to brake or not
		if (shouldBrake) {
			// Only logs; braking is switched on below whatever the color.
			if (s.equals("green") || s.equals("yellow")) {
				// TODO: Observe braking for green and yellow
				System.out.println("green or yellow and braking");
			}

			System.out.println("TL color is: " + s + " and car starts braking");
			car.setBraking(true);
		} else {
			System.out.println("TL color is: " + s + " and car does not brake");
		}
	}

	/**
	 * Predicts whether the light will be red when the car arrives, assuming one phase step per
	 * maxSpeed of distance. The current goal must be a Crossroad, since it is cast to one.
	 */
	private Boolean needToStop(Car car) {
		int phase = car.getCurGoal().getPhase();
		double metersPerTick = car.getSpeed(); // car's speed and phase ticks
												// should be observed to
												// evaluate this
		int phasesLeft = (int) Math.ceil(car.getDistanceLeft() / car.getMaxSpeed());
		// Phases run from 0 to 11, hence modulo 12. For example, phase 9 with 300 left at max
		// speed 100 gives 3 phases and 12 % 12 = 0, which is green north-south and yellow
		// west-east.
		int phaseAtTL = (phase + phasesLeft) % 12;
		Crossroad next = (Crossroad) car.getCurGoal();
		ColorEnum futureColor = next.getTLColorAtGivenPhase(car.getDirection(), phaseAtTL);

		if (futureColor == ColorEnum.red) {
			return true;
		}
		return false;
	}

	// Decide to brake or not
	private Boolean decideBrake(ColorEnum currentColor) {
		// Always brakes on red, with a 10% chance on green and 50% on yellow; any other value
		// falls to the yellow case. For example, r = 0.3 brakes on yellow but not on green.
		double r = rnd.nextDouble();
		switch (currentColor.toString()) {
		case "green":
			return r < 0.1;
		case "red":
			return true;
		default: // yellow
			return r < 0.5;
		}
	}

	// =========== CROSSWALK ====================

	public void decideCrosswalk(Car car) {
		// Braking is switched on if any pedestrian is crossing; later matches in the loop change
		// nothing.
		Pedestrian[] pedestrians = car.getCurGoal().getPedestrians();
		for (Pedestrian p : pedestrians) {
			if (p.getCrossing()) {
				car.setBraking(true);
			}
		}
	}

	// =========== ROAD ====================
	public void checkRoad(Car car) {
		// A smaller distance left means further along, so these are the cars ahead on the same
		// Direction. Only those within reach and not faster than this car are acted on.
		for (Car c : car.getDirection().getCars()) {
			if (c.getDistanceLeft() < car.getDistanceLeft()) {
				if (car.getDistanceLeft() - c.getDistanceLeft() <= car.getReach()) {
					car.setCarAhead(true);
					if (c.getSpeed() <= car.getSpeed()) {
						// A possible overtake only changes the state text and log; speed and
						// braking stay as they are.
						if (canOvertake(c.getSpeed(), c.getDistanceLeft(), car)) {
							car.setExtraState(car.getCarId() + "(" + car.getColorName() + ") overtakes " + c.getCarId());
							System.out.println(car.getCarId() + " overtakes " + c.getCarId());
						} else {
							// If one braking step is enough to drop to the ahead car's speed,
							// speed is matched without braking. For example, speed 30 with brakes
							// 10 behind a car at 25: 20 ≤ 25, so speed becomes 25.
							if (car.getSpeed() - car.getBrakes() <= c.getSpeed()) {
								car.setSpeed(c.getSpeed());
								car.setBraking(false);
							} else {
								car.setBraking(true);
								// Once braking is needed the remaining cars are not checked.
								break;
							}
						}
					}
				}
			}
		}
	}

	private boolean canOvertake(double speedCarAhead, double distanceLeftCarAhead, Car car) {
		// Subtracting 50 puts the end of the overtake 50 beyond the ahead car along the road.
		TimeAndDistance timeAndDistanceOfOvertake = getDistanceAndTimeOfOvertake(speedCarAhead,
				distanceLeftCarAhead - 50, car);
		double timeOfOvertake = timeAndDistanceOfOvertake.getTime();
		int distanceOfOvertake = (int) timeAndDistanceOfOvertake.getDistance();
		// A negative result means the overtake would run past the end of this Direction, which is
		// refused.
		double endOfOvertake = car.getDistanceLeft() - distanceOfOvertake;
		double upstreamEndOfOvertake = car.getDirection().getDistance() - endOfOvertake;
		Direction upstream = car.getDirection().getUpstream();
		if (endOfOvertake < 0) {
			car.setOvertaking(false);
			return false;
		}
		// Any upstream car whose projected position would meet this car's end position blocks the
		// overtake; setOvertaking records the outcome either way.
		for (Car c : upstream.getCars()) {
			if ( carInUpstream(c, timeOfOvertake, distanceOfOvertake, car)) {
				car.setOvertaking(false);
				return false;
			}
		}
		
		car.setOvertaking(true);
		return true;
	}

	/**
	 * Compares the upstream car's distance left directly with the overtaking car's position from
	 * the start of its own Direction, treating both as one coordinate with the upstream car moving
	 * toward lower values.
	 */
	private boolean carInUpstream(Car carUpstream, double timeOfOvertake, 
			int distanceOfOvetake, Car thisCar) {
		// For example, a Direction 1000 long with 700 left gives position 300.
		double overtakingCarCurrentPossition = thisCar.getDirection().getDistance() 
				- thisCar.getDistanceLeft();
		double overtakingCarAfterTakeoverPossition = overtakingCarCurrentPossition + distanceOfOvetake;
		// Overtaken car is more in front
		if (carUpstream.getDistanceLeft() < overtakingCarCurrentPossition) return false;
		// Below the allowed maximum the upstream car is assumed to accelerate to
		// Run.maxSpeedAllowed and then hold it, if that happens within the overtake time.
		if (carUpstream.getSpeed() < Run.maxSpeedAllowed) {
			double timeAccelerating = getTimeAccelerating(Run.maxSpeedAllowed,
					  carUpstream.getSpeed(),	carUpstream.getAcceleration());
			if (timeAccelerating < timeOfOvertake) {
				double drivenWhenAccelerating = carUpstream.getSpeed() * timeAccelerating 
						+ 0.5 * carUpstream.getAcceleration()
						* timeAccelerating * timeAccelerating ;
				double timeInFullSpeed = timeOfOvertake - timeAccelerating;
				double drivenInFullSpeed = Run.maxSpeedAllowed * timeInFullSpeed;
				// The (int) cast drops the fraction of the predicted position.
				double positionAfterOvertake = (int) (carUpstream.getDistanceLeft()
						- drivenInFullSpeed - drivenWhenAccelerating);
				return collision(positionAfterOvertake, overtakingCarAfterTakeoverPossition);
			} else {
				double positionAfterOvertake = (int) (carUpstream.getDistanceLeft()
						- carUpstream.getSpeed() * timeOfOvertake
						- 0.5 * carUpstream.getAcceleration()
						* timeOfOvertake  * timeOfOvertake );
				return collision(positionAfterOvertake, overtakingCarAfterTakeoverPossition);
			}
		} else {
			double positionAfterOvertake = carUpstream.getDistanceLeft()
					- carUpstream.getSpeed() * timeOfOvertake;
			return collision(positionAfterOvertake, overtakingCarAfterTakeoverPossition);
		}
	}

	/**
	 * True when the overtaking car ends at or beyond the upstream car's predicted position, so
	 * their paths would cross.
	 */
	private boolean collision(double car1after, double car2after) {
		// Overtaken car is more in front
		if (car2after < car1after) return false;
		return true;
	}

	/**
	 * For example, (30 - 20) / 2 = 5 time units.
	 */
	private double getTimeAccelerating(double maxSpeed, double curSpeed, double acceleration) {
		return (maxSpeed - curSpeed) / acceleration;
	}

	private TimeAndDistance getDistanceAndTimeOfOvertake(double speedCarAhead, double distanceLeftCarAhead, Car car) {
		// Already at max speed, the gap closes at the speed difference: a gap of 100 at 30 against
		// 20 takes 10 and covers 300.
		if (car.getSpeed() == car.getMaxSpeed()) {
			double timeNeeded = (car.getDistanceLeft() - distanceLeftCarAhead) / (car.getSpeed() - speedCarAhead);
			double distanceOfOvertake = car.getMaxSpeed() * timeNeeded;
			return new TimeAndDistance(timeNeeded, distanceOfOvertake);
		}
		double timeAccelerating = getTimeAccelerating(car.getMaxSpeed(), car.getSpeed(), car.getAcceleration());
		double drivenWhenAccelerating = car.getSpeed() * timeAccelerating 
				+ 0.5 * car.getAcceleration() * timeAccelerating * timeAccelerating;
		double carDistance = car.getDistanceLeft() - distanceLeftCarAhead;
		// There is not enough time to reach max speed during overtaking
		if (speedCarAhead * timeAccelerating + carDistance < drivenWhenAccelerating) {
			double a = 0.5 * car.getAcceleration();
			double b = car.getSpeed() - speedCarAhead;
			double c = -(car.getDistanceLeft() - distanceLeftCarAhead);
			// Solves 0.5·a·t² + (v − vAhead)·t − gap = 0 for the time the gap is closed.
			double timeNeeded = computeTimeFromQuadratic(a, b, c);
			double distanceOfOvertake = car.getSpeed() * timeNeeded + 0.5 * car.getAcceleration() 
					* timeNeeded * timeNeeded;
			return new TimeAndDistance(timeNeeded, distanceOfOvertake);
		} else {
			// The gap still open after accelerating is closed at max speed; the total time adds
			// both phases.
			double timeMaxSpeed = (carDistance + speedCarAhead * timeAccelerating - drivenWhenAccelerating)
					/ (car.getMaxSpeed() - speedCarAhead);
			double distanceOfOvertake = drivenWhenAccelerating
					+ car.getMaxSpeed() * timeMaxSpeed;
			return new TimeAndDistance(timeAccelerating + timeMaxSpeed, distanceOfOvertake);
		}
		
	}

	/**
	 * Takes the +√ root unless it is NaN or negative, then the −√ root. With positive acceleration
	 * and gap, a > 0 and c < 0, so the +√ root is the positive one.
	 */
	private double computeTimeFromQuadratic(double a, double b, double c) {
		double answer1 = (-b + Math.sqrt(Math.pow(b, 2) - 4 * a * c)) / (2 * a);
		double answer2 = (-b - Math.sqrt(Math.pow(b, 2) - 4 * a * c)) / (2 * a);
		double timeNeeded;
		if (Double.isNaN(answer1) || answer1 < 0) {
			timeNeeded = answer2;
		} else {
			timeNeeded = answer1;
		}
		return timeNeeded;
	}
}
