package garvaRel;

import java.awt.Color;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import models.CarModel;

public class Car extends Thread{	
	static boolean first = true;
	
	public enum DirectionEnum {
		left,
		right,
		all,
		none }	
	
	
	/**
	 * Pairs a car's braking flag with the goal it had at that step.
	 */
	protected class booleanEntity{
		boolean isBraking;
		Entity goal;
		public booleanEntity(boolean isBraking, Entity goal) {
			this.isBraking = isBraking;
			this.goal = goal;
		}
	}
	
	
	
	Random rnd = new Random();
	private CarDecisionSystem decisionSystem;

	List<Double> listOfTLobservationsDistance;
	List<Boolean> listOfTLobservationsClose;
	List<String> listOfTLobservationsColor;
	List<Boolean> listOfTLobservationsStops;
	List<Boolean> listOfTLobservationsStops_v2;
	List<Long> listOfTLobservationsSpeed;

	List<String> accelerationObservation;
	List<Boolean> brakeLightsObservation;
	List<Boolean> isCloseEntityObservation;
	List<Boolean> isBrakingObservation;
	List<Boolean> isInReachObservation;
	List<Boolean> stopAtTLBool; //red or orange TL in reach or stop at crosswalk (pedestrians in crosswalk)
	List<Boolean> shouldBrake;
	List<Boolean> willBrakeObservation;
	List<Class> entityType;
	List<Integer> indexesOfInterest;
	List<Boolean> carAheadInReach;

	
	private static HashMap<String, Car> carList = new HashMap<String, Car>();
	private static int carTurn = 1; //1->n of carList
	private CarModel carModel;
	//for behavioral parameters
	private HashMap<String, ArrayList<ProbsCarAhead>> probsCarAheadMap = new HashMap<String, ArrayList<ProbsCarAhead>>();
	private ProbsCarAhead probsCarAhead = new ProbsCarAhead();
	private HashMap<String, ArrayList<booleanEntity>> carAheadBrakes = new HashMap<String, ArrayList<booleanEntity>>(); //key: car id, value: list of booleans of whether brakes were on
	
	private final Color color;					//color of car
	private final String colorName;
	private final double reach;					//how far the car is able to look in front of itself
	private final double maxSpeed;				//maximum speed of the car
	
	public String getColorName() {
		return colorName;
	}

	private static int idCounter = 0;			//will be increased for every car		
	private int idNumber;						//will decrese when cars stop
	private String id;
	private double speed;						//current speed of car
	private double acceleration;				//acceleration car
	private double brakes;						//brake speed of car
	private double distanceLeft;				//distance to next entity (!NOT LEFT ON FULL DIRECTION)
	
	private Entity start;						//only for get stats
	private Entity finish;						//final destination of the car
	private Entity curStart;					//current start, goal after crossing an intersection is taken as new start 
	private Entity curGoal;						//next intersection/crosswalk/whatever on way from start to finish
	private Direction direction;				//current direction with all cars that could cause damage
	
	private Boolean braking;					//if car is currently braking
	private Boolean accelerating;

	private Position currentPosition;			//current position of car (changes after one timeStep)
	private Position previousPosition;			//position before currentPosition
	private String extraState;

	private ArrayList<Entity> path;	
	
	
	private Boolean carAhead;					//after the check, one car ahead?
	private Boolean overtaking;					//is car currently overtaking?
	private Boolean turning;
	private DirectionEnum directionBlinking;	//blinking direction (left, right, neither)
	private Boolean brakeLights;				//are the brake lights on?
	private Boolean egoCar; //is the car the ego car?
	private Boolean wantsPark;


	public Boolean getEgoCar() {
		return egoCar;
	}

	public void setEgoCar(Boolean egoCar) {
		this.egoCar = egoCar;
	}
	
	
	public Boolean getWantsPark() {
		return wantsPark;
	}

	public void setWantsPark(Boolean wantsPark) {
		this.wantsPark = wantsPark;
	}

	public Car(Boolean egoCar, Boolean wantsPark, int reach, double maxSpeed, double acceleration, double brakes, Entity start, Entity finish, ArrayList<Entity> path) {
		super("car" + idCounter);
		idCounter++;
		
		this.decisionSystem = new CarDecisionSystem();

		this.listOfTLobservationsClose = new ArrayList<>();
		this.listOfTLobservationsColor = new ArrayList<>();
		this.listOfTLobservationsStops = new ArrayList<>();
		this.listOfTLobservationsStops_v2 = new ArrayList<>();
		this.listOfTLobservationsSpeed = new ArrayList<>();
		this.listOfTLobservationsDistance = new ArrayList<>();

		this.accelerationObservation = new ArrayList<>();
		this.brakeLightsObservation = new ArrayList<>();
		this.isCloseEntityObservation = new ArrayList<>();
		this.isBrakingObservation = new ArrayList<>();
		this.isInReachObservation = new ArrayList<>();
		this.stopAtTLBool = new ArrayList<>();
		this.shouldBrake = new ArrayList<>();
		this.willBrakeObservation = new ArrayList<>();
		this.entityType = new ArrayList<>();
		this.indexesOfInterest = new ArrayList<>();
		
		this.carAheadInReach = new ArrayList<>();



		// idCounter has already been increased, so the first car takes colour index 1.
		// Map.carColors and carColorsNames need at least six entries.
		color = Map.carColors[(idCounter%6)];
		colorName = Map.carColorsNames[idCounter%6];
		
		braking = false;
		accelerating = false;
		carModel = new CarModel();
		carModel.getTraficLightStop();
		speed = 0;
		this.reach = reach;
		this.egoCar = egoCar;
		this.wantsPark = wantsPark;
		
		// Speed is capped at the global limit whatever maxSpeed is passed in.
		if(maxSpeed > Run.maxSpeedAllowed){
			this.maxSpeed = Run.maxSpeedAllowed;
		}else{
			this.maxSpeed = maxSpeed;
		}
		
		this.acceleration = acceleration;
		this.brakes = brakes;
		this.start = start;
		this.curStart = start;
		this.finish = finish;
		// The path is cloned because simulateStep consumes it with remove(); the caller's list
		// stays unchanged.
		this.path = (ArrayList<Entity>) path.clone();

		distanceLeft = 0;
		carAhead = false;
		overtaking = false;
		this.turning = false;
		directionBlinking = DirectionEnum.none;
		currentPosition = start.getMapPosition();
		previousPosition = start.getMapPosition();
		// id and idNumber take the counter after the increment, so numbering starts at 1 to match
		// carTurn.
		id = "car" + idCounter;
		idNumber = idCounter;	
	}

	//executes all operations for one timeStep
	public synchronized void simulateStep(ArrayList<Entity> bfs) throws InterruptedException{		
		// Steps, arrivals and registrations of all cars exclude one another: they share carList,
		// carTurn, the idNumbers, the directions' car lists and the parameter files.
		synchronized (Car.class) {
			// Every car thread calls this repeatedly, but only the car whose idNumber equals the
			// shared carTurn acts; the others return at once and retry after their sleep in run(), so
			// cars move one at a time in idNumber order.
			if(idNumber == carTurn){ //only 'if the car is no its turn, nothing happens
				//check status
			
				extraState = ""; //needed to get knowledge about turning
				// Step flags are cleared first so the decision system and observers set them fresh
				// each step.
				braking = false;	
				accelerating = false;
				carAhead = false;	
				overtaking = false;
				this.turning = false;
			
			
				// Indicators switch on within 100 distance of the current goal; farther away they are
				// always off.
				if(distanceLeft <= 100 && curGoal != null){ //if a car is close to a directional change, its indicators/bliker start to blink
					setBlinking();
				}else{																												 
					directionBlinking = DirectionEnum.none; //no blinking
				}
			
				if(distanceLeft <= 0){
					if(this.curGoal == null){
						newGoalBFS(bfs);
					}else{
						// An unoccupied park place becomes the new finish and the remaining path is
						// emptied, so the trip ends here. If it is occupied, the car drives on along
						// its path.
						if(curGoal.getClass().equals(ParkPlace.class) && wantsPark){
							if(!curGoal.getIsOCcupied()){
								bfs.removeAll(bfs);
								finish = curGoal;
							}else{
								if(!curGoal.equals(finish) && bfs.size() > 0){
									newGoalBFS(bfs);
								}
							}
						}
						else if (!curGoal.equals(this.finish) && bfs.size() > 0) { //if there are new goals, get the next
							newGoalBFS(bfs);
						}
					}
				}

					
				if(!curStart.equals(finish)){									//if goal is not reached
					observeScene();													//check if car is in contact with an extra entity and act on it

					// An overtaking car accelerates even when braking is set; the braking branch below
					// then also brakes in the same step.
					if(overtaking){													//check for overtaking and actions on that
						accelerate();												//if overtaking, it can speed up
					}else if(!braking && !carAhead){
						accelerate(); 
					}		
				
					if(braking){ 													//if it is braking(should brake)
						brakeCar();
					}else{

						//turning cars are limited to half of their maximum speed
						if(turning) {

							if (speed - brakes > maxSpeed / 2.0) {
								brakeCar();
							} else {
								speed = Math.min(speed, maxSpeed / 2.0);
							}
						}
					}
				
					// Overshoot is kept: distanceLeft can go negative, and newGoalBFS adds the next
					// leg's length to it instead of resetting it.
					distanceLeft -= speed/Run.timeStep; 							//modify next goal reference
					newPosition(direction.getDistance() - distanceLeft, direction.getDirection());	//set new positions on map

					writeState(extraState);											//write status of car
					observeSlowing3();
				}
				nextTurn();															//next index for carList
			}
		}
	}



	/**
	 * isBrakingObservation grows every step, while the other lists grow only on non-braking steps.
	 * indexesOfInterest stores the isBrakingObservation index of each such step, so run() can look
	 * one and two steps ahead of it.
	 */
	private void observeSlowing3(){
		isBrakingObservation.add(this.braking);
		int size = isBrakingObservation.size();
		if(!this.braking){

			isInReachObservation.add(distanceLeft <= this.reach);
			isCloseEntityObservation.add(distanceLeft <= Run.entityCloseDistance);

			this.carModel.traficLightStop().generate();
			this.stopAtTLBool.add((Boolean)this.carModel.traficLightStop().value());

			this.carAheadInReach.add(this.carAhead);

			this.indexesOfInterest.add(size-1);


		}
	}
	
	private void setBlinking(){
		if(path.size() > 0){
			Direction current = direction;
			// newGoalBFS removes each goal from the path when it is taken, so path.get(0) is the
			// entity after curGoal.
			Entity nextGoal = path.get(0); //next entity (not the next path of the next entity)
			Direction nextDirection = getCarDirection(nextGoal, curGoal);
			
			if(curGoal.getClass().equals(ParkPlace.class) && wantsPark){
				// A car heading for a park place signals right 80% of the time.
				if(rnd.nextDouble() < 0.8){
					directionBlinking = DirectionEnum.right;
				}else{
					directionBlinking = DirectionEnum.none;
				}
			}else{
				// Equal directions on both legs mean straight on; only a real turn sets turning,
				// which halves the speed in simulateStep.
				if(current.getDirection() == nextDirection.getDirection()){ //going straight
					directionBlinking = DirectionEnum.none;
					System.out.println(id + " is going straight on so it is not blinking");
				}else{
					directionBlinking = getTurnDirection(current.getDirection(), nextDirection.getDirection());
					this.turning = true;
				}

			}

		}else{ //no more goals
			directionBlinking = DirectionEnum.none;
		}
	}

	private DirectionEnum getTurnDirection(char fromDirection, char toDirection){
		// These four pairs are left turns; every other change of direction counts as a right turn.
		// Either way the car fails to signal 10% of the time.
		if((fromDirection == 'n' && toDirection == 'w') ||
		(fromDirection == 'w' && toDirection == 's') ||
		(fromDirection == 's' && toDirection == 'e') ||
		(fromDirection == 'e' && toDirection == 'n')
		){
			if(rnd.nextDouble() < 0.1){
				System.out.println(id + " turns left and is not blinking");
				return DirectionEnum.none;
			}else{
				System.out.println(id + " turns left and is blinking");
				return DirectionEnum.left;
			}

		}else{
			if(rnd.nextDouble() < 0.1){
				System.out.println(id + " turns right and is not blinking");
				return DirectionEnum.none;
			}else{
				System.out.println(id + " turns right and is blinking");
				return DirectionEnum.right;
			}
		}
	}
	
	/**
	 * carTurn runs 1..carList.size(). Only after the last car has moved are all cars redrawn and
	 * the traffic lights and crosswalks advanced, so the world changes once per full round, not
	 * once per car.
	 */
	private void nextTurn(){												//after a car is done executing stepSimulate, it will get the next car
		if(carTurn < carList.size()){
			carTurn++;
		}else{															//if it is the last car of the list, the maps will get an update
			carTurn = 1;
			for(Car car : carList.values()){
				car.drawCar();
			} 
			Crossroad.drawAllTL();
			Crossroad.updateTL();
			Crosswalk.update();
		}
	}
	
	//unfolding process
	private void observeScene(){
		//according to dependency graph, the Car observes the current node (i.e current goal -  this is its parent node on the path tree),
		//a car  ahead and the current node of other cars
		//if pedestrian is not in front of the Car, the Car does not observe it
		
		if(distanceLeft < reach){
	       // Traffic lights are checked before the entity type, so a crosswalk with lights gets
	       // the crossroad decision.
	       if(curGoal.getTraficLights()){
	       	decisionSystem.decideCrossroad(this);
	       }else if(curGoal.getClass().equals(Crosswalk.class)){
	       	   decisionSystem.decideCrosswalk(this);
	       }else if(curGoal.getClass().equals(ParkPlace.class)){
	    	   if(wantsPark){
	    		   // A parking car keeps braking while one brake step would not stop it; below
	    		   // that, braking stops and the car counts as parked.
	    		   if(speed > brakes){
	    			   braking = true;
	    		   }else{
	    			   //parked
	    		   }
	    	   }
	       }
		}
		decisionSystem.checkRoad(this);

		if(this.egoCar){
			observeBehavioralCarAhead();
		}
	}
	
	/**
	 * Only the ego car runs this. Every car on the same direction is logged in carAheadBrakes each
	 * step, but only cars ahead and within reach are fed to the model and scored.
	 */
	private void observeBehavioralCarAhead(){
		if(this.direction.getOtherCars(this).size() > 0){
			System.out.println(this.getCarId() + " observing car(s) ahead:");
			for(Car car : this.direction.getOtherCars(this)) {


				this.carModel.curMaxProbPedestrian().unobserve();

				if (carAheadBrakes.get(car.getCarId()) == null) {
					carAheadBrakes.put(car.getCarId(), new ArrayList<booleanEntity>());
				}
				carAheadBrakes.get(car.getCarId()).add(new booleanEntity(car.braking, car.curGoal)); //adding a flag if the carAhead is braking

				// "Ahead" means less distance left on the same direction, with the gap at most
				// this car's reach. Example: 300 and 220 with reach 100 gives a gap of 80, so that
				// car is in reach.
				if (car.distanceLeft < this.distanceLeft && this.distanceLeft - car.distanceLeft <= this.reach) { //if car in front and in reach

					this.carModel.carAheadReach().observe(true);

					if (car.distanceLeft <= car.reach) { //if other car's current goal is in reach
						//in case the car's goal is in reach, add its goal information to the model
						this.carModel.connections().observe(observeConnections(car.curStart, car.curGoal));

						if(car.curGoal.getClass().equals(Crosswalk.class)){
							Pedestrian[] pedestrians = car.curGoal.getPedestrians();
							this.carModel.curMaxProbPedestrian().observe(observePedestrians(pedestrians));

							if(car.curGoal.getTraficLights()){
								this.carModel.lightColor().observe(car.curGoal.getTLColor(getCarDirection(car.curGoal, car.curStart)));
							}
						}
							else{
									if (car.curGoal.getTraficLights()) {
										this.carModel.lightColor().observe(car.curGoal.getTLColor(getCarDirection(car.curGoal, car.curStart)));
									} else {
										this.carModel.traficLightStop().observe(false);
									}
							}


						this.carModel.isParkPlace().observe(car.curGoal.getClass().equals(ParkPlace.class));
					} else { //car's goal is not in reach, nothing to observe for goal
						this.carModel.traficLightStop().observe(false);
						this.carModel.isParkPlace().observe(false);
					}

					//add other car observations to model

					this.carModel.carSpeed().observe(car.speed);
					// Negative distance after overshooting is clamped to 0 before it is observed.
					this.carModel.carDistanceEntity().observe(Math.max(car.distanceLeft, 0));
					this.carModel.acceleration().observe(observeAcceleration(car));

					this.carModel.brakeLights().observe(car.brakeLights);
					this.carModel.indicators().observe(car.directionBlinking);
					this.carModel.reach().observe(car.reach);


					System.out.println("___" + car.getCarId());
					double isSlowing = this.carModel.getIsSlowing3();
					System.out.println("prob of slowing: " + isSlowing);

					double isStopping = 0;
					double[] turning = new double[3];
					this.probsCarAhead.turnsLeft = turning[0];
					this.probsCarAhead.turnsRight = turning[1];
					this.probsCarAhead.turnsNone = turning[2];
					double isParking = 0;

					if (!this.probsCarAheadMap.containsKey(car.getCarId())) {
						this.probsCarAheadMap.put(car.getCarId(), new ArrayList<>());
					}
					// The stored index points at the carAheadBrakes entry added this step, so
					// validation can match the prediction with the braking that was actually
					// observed.
					this.probsCarAheadMap.get(car.getCarId()).add(new ProbsCarAhead(isSlowing, isStopping, turning[0], turning[1], turning[2], isParking, this.carAheadBrakes.get(car.getCarId()).size()-1, curGoal));

					// Evidence is cleared before the next car ahead so observations from one car
					// do not leak into another's prediction.
					unobserveall();
				}
			}
		}
	}

	private double observePedestrians(Pedestrian[] pedestrians) {
		int numPedestrians = pedestrians.length;
		char[] approach = new char[numPedestrians];
		char[] currentDirection = new char[numPedestrians];
		double[] distanceToZebra = new double[numPedestrians];
		double maxProb = 0;

		for (int i = 0; i < numPedestrians; i++) {
			approach[i] = pedestrians[i].getApproachDirection();
			currentDirection[i] = pedestrians[i].getCurrentDirection();
			distanceToZebra[i] = pedestrians[i].getDistance();
		}
		for (int i = 0; i < numPedestrians; i++) {
			this.carModel.pedestrianApproachDirection().observe(approach[i]);
			this.carModel.pedestrianCurrentDirection().observe(currentDirection[i]);
			this.carModel.pedDistanceZebra().observe(distanceToZebra[i]);
			maxProb = 0;
		}
		System.out.println("Max prob of braking because of pedestrian: " + maxProb);

		return maxProb;
	}

	private double observePedestrians_v2(Pedestrian[] pedestrians) {
		int numPedestrians = pedestrians.length;
		char[] approach = new char[numPedestrians];
		char[] currentDirection = new char[numPedestrians];
		double[] distanceToZebra = new double[numPedestrians];
		double maxProb = 0;

		for (int i = 0; i < numPedestrians; i++) {
			this.carModel.pedestrianApproachDirection().observe(approach[i]);
			this.carModel.pedestrianCurrentDirection().observe(currentDirection[i]);
			this.carModel.pedDistanceZebra().observe(distanceToZebra[i]);
			maxProb = Math.max(maxProb, this.carModel.getBrakeAtZebra());
		}
		return maxProb;
	}


	private void getAllObservation(){
		System.out.println("connections: " + this.carModel.connections().observation() + ", acc: " + this.carModel.acceleration().observation()
				+ ", brakeLights: " + this.carModel.brakeLights().observation());
		System.out.println("speed: " + this.carModel.carSpeedPercent().value() + ", isCloseEntity value: " + this.carModel.carCloseEntity().value() + " distance: " + this.carModel.carDistanceEntity().observation() + ", isParkPlace: " + this.carModel.isParkPlace().observation() + "(value: " + this.carModel.isParkPlace().value() + ")" + ", indicators: " + this.carModel.indicators().observation());
	}

	private void unobserveall(){
		this.carModel.pedestrianApproachDirection().unobserve();
		this.carModel.pedestrianCurrentDirection().unobserve();
		this.carModel.carDistanceZebra().unobserve();
		this.carModel.pedDistanceZebra().unobserve();
		this.carModel.isParkPlace().unobserve();
		this.carModel.traficLightStop().unobserve();
		this.carModel.connections().unobserve();
		this.carModel.lightColor().unobserve();
		this.carModel.carSpeed().unobserve();
		this.carModel.carDistanceEntity().unobserve();
		this.carModel.acceleration().unobserve();
		this.carModel.brakeLights().unobserve();
		this.carModel.indicators().unobserve();
	}
	
	private Connections observeConnections(Entity start, Entity goal){
		//in case, the path of the other car would cross with this one, the cars direction has to be removed to count possible connections correctly
		if(goal.getClass().equals(Crossroad.class)){
			char curDrivingDirection = getCarDirection(goal, start).getDirection();
			ArrayList<Direction> directions = goal.getDirections();
			directions.remove(Crossroad.opposite(getCarDirection(goal, start), (Crossroad) goal));
			char[] charDirections = new char[directions.size()];
			Set<String> connections = new HashSet<String>();
			for(int i = 0; i < directions.size(); i++){
				charDirections[i] = directions.get(i).getDirection();
				connections.add(getConnectionDirection(Algorithms.oppositeChar(curDrivingDirection), charDirections[i]));
			}
			return getConnectionsString(connections);
		}else{ //connection from goal to endpoint - always just straigth on
			return Connections.straight_only;
		}
	}

	/**
	 * The set holds only "left", "right" and "straight", so three entries means all; with two, a
	 * missing "left" can only mean right and straight.
	 */
	private Connections getConnectionsString(Set<String> connections){
		if(connections.size() == 0){
			return Connections.none;
		}
		if(connections.size() == 3){
			return Connections.all;
		}
		if(connections.size() == 1){
			if(connections.contains("left")){
				return Connections.left_only;
			}else if(connections.contains("right")){
				return Connections.right_only;
			}else{
				return Connections.straight_only;
			}
		}
		if(connections.contains("left")){
			if(connections.contains("right")){
				return Connections.left_right;
			}else{
				return Connections.left_straight;
			}
		}else{
			return Connections.right_straight;
		}
	}
	
	private String getConnectionDirection(char approachDirection, char possibleDirection){
		// An exit opposite the approach side is straight on. The default branch treats 'e' and any
		// other char the same.
		if(approachDirection == Algorithms.oppositeChar(possibleDirection)){
			return "straight";
		}else{
			switch(approachDirection){
				case 'n':
					if(possibleDirection == 'e'){
						return "left";
					}else{
						return "right";
					}
				case 's':
					if(possibleDirection == 'w'){
						return "left";
					}else{
						return "right";
					}
				case 'w':
					if(possibleDirection == 'n'){
						return "left";
					}else{
						return "right";
					}
				default: //EAST
					if(possibleDirection == 's'){
						return "left";
					}else{
						return "right";
					}
			}
		}
	}


	
	private String observeAcceleration(Car car){
		// Brake lights win over acceleration when both hold.
		if(car.brakeLights){
			return "braking";
		}else if(car.accelerating){
			return "accelerating";
		}else{
			return "none";
		}
	}
	
	//instead of random choice, the next goal is taken from the precomputed BFS path
	private void newGoalBFS(ArrayList<Entity> bfs){
		if(this.curGoal == null){
			// Throws if bfs is empty on the first call; a car needs at least one goal in its path.
			curGoal = bfs.get(0);
			bfs.remove(curGoal);
			if(direction != null){
				direction.getCars().remove(direction);
			}
			direction = getCarDirection(curGoal, curStart);
			direction.getCars().add(this);
			distanceLeft = direction.getDistance();																		
		}else{
			curStart = curGoal;

			// With an empty path curStart still moves onto curGoal while curGoal stays, so start
			// and goal coincide.
			if(bfs.size() > 0){ //the path may already be empty, then the car just stays at its current start
				previousPosition = currentPosition; //if the curGoal was a crossroad, the next turn will be from there anyway, so the previousPosition just has to be set to where it is
				curGoal = bfs.get(0);
				bfs.remove(curGoal);
				// The car is moved from the old direction's car list to the new one so
				// getOtherCars on that direction finds it.
				direction.getCars().remove(this);
				direction = getCarDirection(curGoal, curStart);
				direction.getCars().add(this);
				// Adding carries the overshoot into the new leg. Example: distanceLeft -12 with a
				// 400 leg gives 388.
				distanceLeft += direction.getDistance();
			}
		}
		currentPosition = curStart.getMapPosition();
		System.out.println("Choose to drive from " + curStart.getId() + " to " + curGoal.getId());
		braking = false;
	}
	
	//greedy choice of the next goal towards the finish
	private void newGoal2(){
		if(this.curGoal == null){
			curGoal = greedy(curStart, finish);
			direction = getCarDirection(curGoal, curStart);
			distanceLeft = direction.getDistance();																		
		}else{
			curStart = curGoal;
			previousPosition = currentPosition; //if the curGoal was a crossroad, the next turn will be from there anyway, so the previousPosition just has to be set to where it is
			curGoal = greedy(curStart, finish);
			direction = getCarDirection(curGoal, curStart);
			distanceLeft += direction.getDistance();
		}
		currentPosition = curStart.getMapPosition();
		System.out.println("Choose to drive from " + curStart.getId() + " to " + curGoal.getId());
		braking = false;
	}
	
	private ArrayList<Entity> getStartNeighbors(Entity previous){
		ArrayList<Entity> startNeighbors = curStart.getNeighbors();
		if(startNeighbors.size() > 1){ //start has more than one neighbor
			startNeighbors.remove(previous); //determines where the car will go
		}
		return startNeighbors;
	}
	
	//pick neighbor of curStart which has shortest distance to finish (euclidian distance between centers)
	private Entity greedy(Entity curStart, Entity finish){
		ArrayList<Entity> startNeighbors = curStart.getNeighbors();
		//compute neighbor to finish with min distance
		Entity bestNeighbor = startNeighbors.get(0);
		Double cost = getCost(startNeighbors.get(0), finish);
		for(int i = 1; i < startNeighbors.size(); i++){
			if(getCost(startNeighbors.get(i), finish) < cost){
				cost = getCost(startNeighbors.get(i), finish);
				bestNeighbor = startNeighbors.get(i);
			}
		}
		return bestNeighbor;
	}
	
	private Double getCost(Entity entity, Entity finish){
		return Math.sqrt((entity.getMapPosition().getX() - finish.getMapPosition().getX()) * (entity.getMapPosition().getX() - finish.getMapPosition().getX()) 
				+ (entity.getMapPosition().getY() - finish.getMapPosition().getY()) * (entity.getMapPosition().getY() - finish.getMapPosition().getY()));
	}
	
	private void newGoal(){
		Entity previous = curStart; //if there is more than one next goal, will determine which to take
		curStart = curGoal;
		previousPosition = currentPosition; //if the curGoal was a crossroad, the next turn will be from there anyway, so the previousPosition just has to be set to where it is
		currentPosition = curStart.getMapPosition();
		ArrayList<Entity> startNeighbors = getStartNeighbors(previous);
		// Random next goal; the entity just left is excluded whenever another neighbour exists.
		curGoal = startNeighbors.get(rnd.nextInt(startNeighbors.size()));
		System.out.println("Choose to drive from " + curStart.getId() + " to " + curGoal.getId());
		braking = false;
		direction = getCarDirection(curGoal, curStart);
		distanceLeft += direction.getDistance();
	}
	
	//errechnet die neue Position des Autos auf der Karte
	private void newPosition(double drivenDistance, char direction){
		// Cells travelled from the start entity: driven distance in hundreds, rounded, plus 2.
		// Example: 250 gives round(2.5)=3, so 5 cells, or 4 once distanceLeft has reached 0.
		int round = (int) (Math.round(drivenDistance/100.0) + 2);
		int extra;
		if(overtaking){
			extra = 2;
		}else{
			extra = 0;
		}
		
		if(distanceLeft <= 0){
			round--;
		}
		Position beforeUpdate = currentPosition;
		if(round > 0){
			// The second coordinate is offset by one cell beside the road's centre line for the
			// travel direction; overtaking moves it two cells to the other side.
			switch(direction){
				case 'e':
					currentPosition = new Position(curStart.getMapPosition().getX() + round, curStart.getMapPosition().getY() + 1 - extra);
					break;
				case 'n':
					currentPosition = new Position(curStart.getMapPosition().getX() + 1 - extra, curStart.getMapPosition().getY() - round);
					break;
				case 's':
					currentPosition = new Position(curStart.getMapPosition().getX() - 1 + extra, curStart.getMapPosition().getY() + round);
					break;
				case 'w':
					currentPosition = new Position(curStart.getMapPosition().getX() - round, curStart.getMapPosition().getY() - 1 + extra);
					break;
			}
			// Once the whole leg is driven, the car snaps onto the goal's cell.
			if(drivenDistance >= this.direction.getDistance()){
				currentPosition = curGoal.getMapPosition();
			}
		}
		// previousPosition changes only when the cell actually changes, so drawCar does not black
		// out the cell the car is still on.
		if(!beforeUpdate.equals(currentPosition)){
			previousPosition = beforeUpdate;
		}
	}
	
	public void drawCar(){
		// Paint order matters: the new cell is coloured first and the old one blacked second, so
		// if both were the same cell it would end up black.
		Map.getTerrainGrid()[currentPosition.getX()][currentPosition.getY()] = color; //draws new element in thread
		Map.getTerrainGrid()[previousPosition.getX()][previousPosition.getY()] = Map.BLACK;
		Frame f = Map.getFrame();	
		f.repaint();
	}
	
	//returns for the actual goal the corresponding direction to the current start
	private Direction getCarDirection(Entity goal, Entity start){

		// Returns null when goal is not a neighbour of start; callers dereference the result
		// without checking.
		for(Direction d : start.getDirections()){
			if(d.getNeighbor().equals(goal)){
				return d;
			}
		}
		return null;
	}

	public void accelerate() {
		// Speed never exceeds maxSpeed; accelerating is false only when the car is already at the
		// cap.
		if (speed < maxSpeed) {
			speed += acceleration;
			speed = Math.min(speed, maxSpeed);
			accelerating = true;
		} else {
			accelerating = false;
		}

	}

	public void brakeCar() {
		// Speed never drops below 0.
		if (speed > 0) {
			speed -= brakes;
			speed = Math.max(speed, 0);
		}
	}

	
	public void writeState(String extraState) {
		setBrakeLights();
		if(egoCar){
			// Locking on the class keeps status output from different threads from interleaving.
			synchronized(Car.class){
				String state = this.id + " (" + colorName + "), Driving from " + curStart.getId() + " towards " + curGoal.getId() + " in direction '" + direction.getDirection() + "', remaining distance: " + distanceLeft;
				System.out.println(state + ", speed: " + speed);
				Map.getStatus().setText(state + ", speed: " + speed + "\n");
			
				//show probabilities in text area
				if(carAhead){
					for(String key : this.probsCarAheadMap.keySet()){
						// Cars that already finished are skipped, since carList.get would return
						// null for them.
						if(!carList.keySet().contains(key)){
							continue;
						}
						ArrayList<ProbsCarAhead> probs = this.probsCarAheadMap.get(key);
						ProbsCarAhead currentProb = probs.get(probs.size()-1);

					String probabilities = String.format("%s(%s) (%.2fm,%.2fm/s), probability of slowing: %.3f\n",
								key, carList.get(key).colorName, carList.get(key).distanceLeft /*distance*/, carList.get(key).speed/*speed*/,
								currentProb.isSlowing);

					Map.getStatus().append(probabilities);
					}
				}
				Map.getStatus().append(extraState);
			}
		}
	}
	
	private void setBrakeLights(){
		// Set once the step's braking has been decided, so cars moving later in the round see this
		// step's lights.
		brakeLights = braking;
	}

	public void startDrive() { //Strasse, an Kreuzung, ...
		System.out.println("Starting trip... Drives from " + curStart.getId() + " to " + curGoal.getId());
	}
	
	public double getSpeed(){
		return speed;
	}
	
	public void setSpeed(double speed){
		this.speed = speed;
	}
	
	public double getMaxSpeed() {
		return maxSpeed;
	}

	public double getReach() {
		return reach;
	}

	public Position getCurrentPosition() {
		return currentPosition;
	}

	public Entity getCurStart() {
		return curStart;
	}

	public static HashMap<String, Car> getCarList() {
		return carList;
	}

	public String getCarId() {
		return id;
	}

	public Entity getCurGoal() {
		return curGoal;
	}

	public Direction getDirection() {
		return direction;
	}
	
	public double getDistanceLeft(){
		return distanceLeft;
	}

	public double getBrakes() {
		return brakes;
	}

	public double getAcceleration() {
		return acceleration;
	}

	public void setAcceleration(double acceleration) {
		this.acceleration = acceleration;
	}

	public void setExtraState(String extraState) {
		this.extraState = extraState;
	}

	public void setBraking(Boolean braking) {
		this.braking = braking;
	}

	public void setCarAhead(Boolean carAhead) {
		this.carAhead = carAhead;
	}

	public void setOvertaking(Boolean overtaking) {
		this.overtaking = overtaking;
	}

	public Boolean getBraking() {
		return braking;
	}

	public CarModel getCarModel() {
		return carModel;
	}

	public void setDistanceLeft(double distanceLeft) {
		this.distanceLeft = distanceLeft;
	}

	@Override
	/*
	 * start a car on an entity. the car follows its path until it reaches its finish
	 *
	 */
	public void run() { 
		// Registering here is what enters the car into the carTurn rotation.
		synchronized (Car.class) {
			carList.put(getCarId(), this);
		}
		System.out.println(this + " runs");
		//thread starts here
		//when car reaches the finish entity, it will be canceled
			while(!currentPosition.equals(finish.getMapPosition())){
				try {
					simulateStep(path);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		
		synchronized (Car.class) {
			System.out.println(this.id + " reached its goal (" + finish.getId() + ")");
			direction.getCars().remove(this);

			ParameterComputation p = new ParameterComputation(); // car can compute its parameters isreach, isslowing, etc, with its deserialized structures.

			p.processNewObservationsTL(listOfTLobservationsClose, listOfTLobservationsColor, listOfTLobservationsStops, listOfTLobservationsSpeed);

			//sequence: isInReachObservation, isCloseEntityObservation, stopsAtTLBool, willBrakeObservation

			this.isInReachObservation.remove(this.isInReachObservation.size()-1);
			this.isInReachObservation.remove(this.isInReachObservation.size()-1);

			this.isCloseEntityObservation.remove(this.isCloseEntityObservation.size()-1);
			this.isCloseEntityObservation.remove(this.isCloseEntityObservation.size()-1);

			this.stopAtTLBool.remove(this.stopAtTLBool.size()-1);
			this.stopAtTLBool.remove(this.stopAtTLBool.size()-1);

			this.indexesOfInterest.remove(this.indexesOfInterest.size()-1);
			this.indexesOfInterest.remove(this.indexesOfInterest.size()-1);


			// Each non-braking step is labelled "will brake" if the car braked on either of the next
			// two steps. Example: index 5 reads isBrakingObservation entries 6 and 7.
			for(Integer i : this.indexesOfInterest){
				willBrakeObservation.add(isBrakingObservation.get(i+1) || isBrakingObservation.get(i+2)); //braking from now or from (now+1)
			}

			p.processNewObservationsBraking3(this.isInReachObservation, this.isCloseEntityObservation, this.stopAtTLBool, this.willBrakeObservation, carAheadInReach);

			if(this.egoCar){
				p.validation(this.probsCarAheadMap, carAheadBrakes);
			}

			carList.remove(this.getCarId());
			// Keeps idNumbers contiguous from 1 so the carTurn rotation reaches every remaining car.
			// Example: cars 1, 2, 3 with car 2 finishing leaves the old car 3 as car 2.
			for(Car c : carList.values()) {
				if (c.idNumber > this.idNumber) {
					c.idNumber--;
				}
			}
			// carTurn is pulled back by one when it is past this car, so the turn stays with the same
			// car, and starts again at 1 when it is past the end of the smaller list.
			if(carTurn > this.idNumber){
				carTurn--;
			}else if(carTurn > carList.size()){
				carTurn = 1;
			}

			// Only the last car to finish computes the pedestrian parameters and saves them, so this
			// happens once per run.
			if(carList.size() == 0){
				//after everyone has arrived, calculate probabilities and write to file
				//given the observations and serdeser of structures, compute probabilities.
				p.processNewObservationsPedestrians(Pedestrian.approachDirectionList, Pedestrian.currentDirectionList, Pedestrian.distanceToCWList, Pedestrian.isCrossingList);
				Run.parameters.saveParameters();
			}
		}
	}
}
