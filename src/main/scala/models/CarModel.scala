/*
 * Builds a Figaro Bayesian network of a car's situation (traffic light, pedestrians at a
 * crosswalk, a nearby entity, speed, parking) and offers query methods that run inference on it.
 * Every element is created in Figaro's default universe when the class is constructed, so the
 * query methods all see the same network and any evidence set through observeColor. Beta elements
 * from Parameters are never queried directly; they become the probabilities of Flip branches
 * inside the CPD, RichCPD and If tables. Each getter builds its own algorithm, runs it, reads one
 * probability and kills it.
 */
package models

import com.cra.figaro.algorithm.factored.VariableElimination
import com.cra.figaro.language._
import com.cra.figaro.library.compound._
import com.cra.figaro.algorithm.sampling.{Importance, Forward}
import com.cra.figaro.library.atomic.discrete
import com.cra.figaro.library.atomic.continuous._
import com.cra.figaro.language.Universe.universe
import garvaRel.{Parameters, Run, ColorEnum, Connections, Pedestrian}
import garvaRel.Car.DirectionEnum

/** The CarModel class contains the declaration of all the relevant model elements. It uses the data from Parameters to
  * initialize the atomic distributions.
  */ 
class CarModel() {
  
  /**
   * Near-certain false and true probabilities for Flip branches, used in place of exact 0 and 1.
   */
  val constZero = 0.0000000001
  val constOne = 0.9999999999
  val parameters = new Parameters()
  
  /* Variables for traffic light Stop*/
  val greenClose = Beta(parameters.getGreenCloseA(), parameters.getGreenCloseB())
  /**
   * Each Beta draws the chance of stopping for one combination of light colour and closeness;
   * traficLightStop picks one of the six.
   */
  val greenFar = Beta(parameters.getGreenFarA(), parameters.getGreenFarB())
  val redClose = Beta(parameters.getRedCloseA(), parameters.getRedCloseB())
  val redFar = Beta(parameters.getRedFarA(), parameters.getRedFarB())
  val yellowClose = Beta(parameters.getYellowCloseA(), parameters.getYellowCloseB())
  val yellowFar = Beta(parameters.getYellowFarA(), parameters.getYellowFarB())
  
  
  val towardsCrossing = Beta(parameters.getTowardsCrossingA(), parameters.getTowardsCrossingB())
  val straightCrossing = Beta(parameters.getStraightCrossingA(), parameters.getStraightCrossingB())
  
  
  /**
   * These ten Betas feed the leaves of carSlowing3, one per combination of reach, car ahead,
   * closeness and traffic-light braking.
   */
  val reachCloseBrakeTLCar = Beta(parameters.getReachCloseBrakeTLCarA(), parameters.getReachCloseBrakeTLCarB())
  val reachCloseNotBrakeTLCar = Beta(parameters.getReachCloseNotBrakeTLCarA(), parameters.getReachCloseNotBrakeTLCarB())
  val reachNotCloseBrakeTLCar = Beta(parameters.getReachNotCloseBrakeTLCarA(), parameters.getReachNotCloseBrakeTLCarB())
  val reachNotCloseNotBrakeTLCar = Beta(parameters.getReachNotCloseNotBrakeTLCarA(), parameters.getReachNotCloseNotBrakeTLCarB())
  val notReachCar = Beta(parameters.getNotReachCarA(), parameters.getNotReachCarB())
  val reachCloseBrakeTLNoCar = Beta(parameters.getReachCloseBrakeTLNoCarA(), parameters.getReachCloseBrakeTLNoCarB())
  val reachCloseNotBrakeTLNoCar = Beta(parameters.getReachCloseNotBrakeTLNoCarA(), parameters.getReachCloseNotBrakeTLNoCarB())
  val reachNotCloseBrakeTLNoCar = Beta(parameters.getReachNotCloseBrakeTLNoCarA(), parameters.getReachNotCloseBrakeTLNoCarB())
  val reachNotCloseNotBrakeTLNoCar = Beta(parameters.getReachNotCloseNotBrakeTLNoCarA(), parameters.getReachNotCloseNotBrakeTLNoCarB())
  val notReachNoCar = Beta(parameters.getNotReachNoCarA(), parameters.getNotReachNoCarB())  
  
        
                 
  /* Variables regarding the environment */
  var pedestrians = Array.fill[Double](Run.maxPedestrians)(0)
  /**
   * Prior over the light: green and red 0.45 each, yellow 0.1.
   */
  val lightColor = Select(0.45 -> ColorEnum.green, 
						  0.1 -> ColorEnum.yellow,
						  0.45 -> ColorEnum.red)
	
  
   
  /* Variables regarding the car entity */	
  val carSpeed = Uniform(0.0, Run.maxSpeedAllowed);
  
  
  /**
   * Figaro's Select normalizes its weights, and these sum to 1.4, so for example "0" gets 0.2/1.4,
   * about 0.14.
   */
  val carSpeedIntervals = Select(0.2 -> "0", 0.1 -> "1_10", 0.1-> "11_20", 0.1-> "21_30", 0.1-> "31_40", 
		                         0.1-> "41_50", 0.1-> "51_60", 0.12-> "61_70", 0.13-> "71_80", 0.15-> "81_90", 0.2-> "91_100")
		                         
  /**
   * Weights sum to 0.6 and are normalized, so braking and accelerating each get 1/6 and none gets
   * 2/3.
   */
  val acceleration = Select(0.1->"accelerating", 0.1->"braking", 0.4->"none")
  val brakeLights = Flip(0.1)

  val indicators = Select(0.75 -> DirectionEnum.none, 0.1 -> DirectionEnum.left, 
		                            0.1 -> DirectionEnum.right, 0.05-> DirectionEnum.all)
  val carDistanceZebra = Uniform(0.0, Run.maxReach)
  val pedDistanceZebra = Uniform(0.0, (Pedestrian.maxDistance_10m * 10))  
  val carDistanceEntity = Uniform(0.0, Run.maxDistance)
  
  // Soft constraint: distances under 2000 get weight 1.5 and others 0.5, so near values are
  // favoured 3 to 1 per unit of density.
  carDistanceEntity.setConstraint((d: Double) => if (d < 2000) 1.5; else .5)
  
  val connections = Select(0.1 ->Connections.none, 0.1 -> Connections.straight_only, 
    					 0.1 -> Connections.left_only, 0.1 -> Connections.right_only, 
    					 0.1 -> Connections.left_right, 0.1 -> Connections.left_straight, 
    					 0.1 -> Connections.right_straight, 0.1 -> Connections.all)
  
  val isParkPlace = Flip(0.1)
  val reach = Uniform(0.0, 500.0)
  
  val carAheadReach = Flip(0.1)
  
  
  /**
   * Prior probability of braking is 0.45·0.1 + 0.1·0.5 + 0.45·~1 ≈ 0.545.
   */
  val breakCar = CPD(lightColor,
      			ColorEnum.green -> Flip(0.1),
      			ColorEnum.yellow -> Flip(0.5),
      			ColorEnum.red -> Flip(constOne)
      					)
      					
   // Evidence stays on lightColor in the default universe, so it also shifts every later query
   // that depends on the light, such as traficLightStop and carSlowing3.
   def observeColor(c: ColorEnum) {
       lightColor.observe(c)
   }
   
   // Creates a new If element each call whose value mirrors breakCar.
   def getBreak() = {
     If (breakCar,true, false)
   }

   def getProbBrake() = {
      // Exact inference by variable elimination over breakCar and lightColor.
      VariableElimination.probability(breakCar, true)
   }
   
   
   def getRandom() = {
      // Draws one forward sample for breakCar and the elements it depends on; the result is not
      // returned.
      Forward(breakCar)
   }
      					
   // Anytime importance sampling: the count of samples depends on how many fit into the 2 second
   // sleep, so results vary between calls and machines. The probability must be read before stop
   // and kill.
   def getBrakeAtZebra: Double = {
    val alg = Importance(brakePedestrian)
    alg.start()

    Thread.sleep(2000)
    val prob = alg.probability(brakePedestrian, true)
    alg.stop()
    alg.kill()
    prob
   }
   
   /*** Pedestrian at crosswalk brake situation */
   /** Pedestrian at crosswalk brake variables*/
   val pedestrianApproachDirection = discrete.Uniform('n','e','s','w')
   // Uniform over the four compass characters; brakeAtCW and onePedestrian compare it with
   // pedestrianApproachDirection.
   val pedestrianCurrentDirection = discrete.Uniform('n','e','s','w')   
   // Rate 2/7 gives a mean of 3.5; the condition rejects non-positive samples.
   val exponentialDistribution = Exponential(2.0/7.0)
   exponentialDistribution.setCondition((d: Double) => d > 0)
   // True when the pedestrian is already within Run.pedCloseToZebra, or when the exponential draw
   // exceeds the remaining gap. Example: with a gap of 3 beyond the threshold, P(true) = e^(-6/7)
   // ≈ 0.42.
   val pedestrianCloseToZebra = Chain(exponentialDistribution, pedDistanceZebra,
		   (d:Double, pedDist: Double) => if (pedDist < Run.pedCloseToZebra) Constant(true) 
    	 else if(d > (pedDist - Run.pedCloseToZebra)) Constant(true) else Constant(false))
  
   // RichCPD uses the first matching row: opposite directions (n then s) use straightCrossing, a
   // quarter turn (n then w) uses towardsCrossing, and anything else, including a pedestrian not
   // close, gets constZero.
   val brakeAtCW = RichCPD(pedestrianApproachDirection, pedestrianCurrentDirection, pedestrianCloseToZebra,
  	   (OneOf('n'),OneOf('s'),OneOf(true)) -> Flip(straightCrossing),
  	   (OneOf('e'),OneOf('w'),OneOf(true)) -> Flip(straightCrossing),
  	   (OneOf('s'),OneOf('n'),OneOf(true)) -> Flip(straightCrossing),
  	   (OneOf('w'),OneOf('e'),OneOf(true)) -> Flip(straightCrossing),
  	   
  	   (OneOf('n'),OneOf('w'),OneOf(true)) -> Flip(towardsCrossing),
  	   (OneOf('e'),OneOf('n'),OneOf(true)) -> Flip(towardsCrossing), 
  	   (OneOf('s'),OneOf('e'),OneOf(true)) -> Flip(towardsCrossing),
  	   (OneOf('w'),OneOf('s'),OneOf(true)) -> Flip(towardsCrossing),
  	   
  	   (*,*,*) -> Flip(constZero))

   // Fixed 1000-sample importance run; start returns once sampling is done, so no sleep is needed
   // here.
   def getProbBrakeCW():Double = {
     val algorithm = Importance(1000, brakeAtCW)
  		algorithm.start()
  
  		val toReturn = algorithm.probability(brakeAtCW, true)
  		algorithm.kill()
  		toReturn
     }

  /**
   * Same table as brakeAtCW but a separate element with the same parents, so the two are fully
   * correlated; brakePedestrian reads this one.
   */
  val onePedestrian = RichCPD(pedestrianApproachDirection, pedestrianCurrentDirection, pedestrianCloseToZebra,
  	   (OneOf('n'),OneOf('s'),OneOf(true)) -> Flip(straightCrossing),
  	   (OneOf('e'),OneOf('w'),OneOf(true)) -> Flip(straightCrossing),
  	   (OneOf('s'),OneOf('n'),OneOf(true)) -> Flip(straightCrossing),
  	   (OneOf('w'),OneOf('e'),OneOf(true)) -> Flip(straightCrossing),
  	   
  	   (OneOf('n'),OneOf('w'),OneOf(true)) -> Flip(towardsCrossing),
  	   (OneOf('e'),OneOf('n'),OneOf(true)) -> Flip(towardsCrossing), 
  	   (OneOf('s'),OneOf('e'),OneOf(true)) -> Flip(towardsCrossing),
  	   (OneOf('w'),OneOf('s'),OneOf(true)) -> Flip(towardsCrossing),
  	   
  	   (*,*,*) -> Flip(constZero))  

  //Constant(0.0) as place holder for curMaxProbPedestrian
  val curMaxProbPedestrian = Constant(0.0)
  /**
   * Flip of Constant(0.0), so this element is false on every sample and the rows that need it true
   * get no weight.
   */
  val maxProbPedestrian = Flip(curMaxProbPedestrian)		   
  /**
   * Same closeness test as for pedestrians, using an Exponential with rate 0.01 (mean 100) clamped
   * at zero against carDistanceEntity.
   */
  val carCloseEntity = Chain(Apply(Exponential(.01), (d:Double) => d.max(0.0)), carDistanceEntity,
		  (d:Double, carDist: Double) => if (carDist < Run.entityCloseDistance) Constant(true) 
	  	    	 else if(d > (carDist - Run.entityCloseDistance)) Constant(true) else Constant(false))
  
  
  /**
   * Both close and pedestrian present give near-certain braking, either one alone gives 0.5, and
   * neither gives 0.
   */
  val brakePedestrian = CPD(carCloseEntity, onePedestrian, 
			(true, true) -> Flip(constOne),  //carDistance -> true, pedestrian-> true
    		(false, true) -> Flip(0.5),
    		(true, false) -> Flip(0.5), //carDIstance -> true, pedestrian-> false
    		(false, false) -> Flip(0.0)
    		)
	
  /**
   * Chance of stopping for the light, drawn from the Beta matching closeness and colour.
   */
  val traficLightStop = CPD(carCloseEntity, lightColor,    		
    		(true, ColorEnum.green) -> Flip(greenClose),
    		(false, ColorEnum.green) -> Flip(greenFar),
    		(true, ColorEnum.yellow) -> Flip(yellowClose),
    		(false, ColorEnum.yellow) -> Flip(yellowFar),
    		(true, ColorEnum.red) -> Flip(redClose),
    		(false, ColorEnum.red) -> Flip(redFar)
    		)

  /**
   * 1000-sample importance estimate of P(traficLightStop = true).
   */
  def getTraficLightStop: Double = {
    val alg = Importance(1000, traficLightStop)
    alg.start

    val res = alg.probability(traficLightStop, true)
    alg.kill

    res
  }	 
  /**
   * Buckets speed by thirds of Run.maxSpeedAllowed; with a maximum of 90, speed 20 is "low", 50 is
   * "medium" and 70 is "high", and anything up to 1 is "none".
   */
  val carSpeedPercent = Chain(carSpeed, (speed: Double) => 
    
      if (speed <=1) Constant("none") 
      else if (speed < 1 * (Run.maxSpeedAllowed /3)) Constant("low" )
      else if (speed < 2 * Run.maxSpeedAllowed /3) Constant ("medium")
      else Constant("high")
    )
    
  /**
   * Prints the estimated P(carSpeedPercent = "low") instead of returning it.
   */
  def getCarSpeedPercent = {
    print("prob of carSpeedChain equals low in fnc: ")
    val alg = Importance(2000, carSpeedPercent)
    alg.start()
    println(alg.probability(carSpeedPercent, "low"))
    alg.kill()    
  }

  /**
   * Joins the five slowing inputs into one tuple element so a single Chain can depend on all of
   * them.
   */
  val tupleCarSlowing = ^^(acceleration, brakeLights, maxProbPedestrian, traficLightStop, carCloseEntity)
    
  /**
   * carSlowingFnc is passed as a function value, so its use before its definition is fine.
   */
  val isSlowing = Chain(tupleCarSlowing, carSlowingFnc)
    
    
  
  
  /**
   * The table reads components of tupleCarSlowing via toQuintetElement rather than the tuple
   * argument, and a new RichCPD is built for each chain evaluation. Rows are tried in order, so
   * ("accelerating", false, false, false, false) hits the 0.1 row before the accelerating row.
   */
  def carSlowingFnc(tuple: (String, Boolean, Boolean, Boolean, Boolean)) = {   
    
     
     val res = RichCPD(Element.toQuintetElement(tupleCarSlowing)._1, Element.toQuintetElement(tupleCarSlowing)._2, 
      Element.toQuintetElement(tupleCarSlowing)._3, Element.toQuintetElement(tupleCarSlowing)._4
	      , Element.toQuintetElement(tupleCarSlowing)._5,
		  	   (OneOf("braking"), *,*,*,*) -> Flip(constOne),
		  	   (*, OneOf(true), *,*,*) -> Flip(constOne),
		  	   (*, *, OneOf(true), *, OneOf(true)) -> Flip(constOne), //pedestrian close to zebra
		  	   (*, *, OneOf( true), *, OneOf(false)) -> Flip(.3),
		  	  (OneOf("none"), *, *, OneOf(true) , OneOf(true)) -> Flip(constOne),
		  	  (OneOf("accelerating"), *, *, OneOf(true) , OneOf(true)) -> Flip(constOne),
		  	   (*, *, *, OneOf(false) , OneOf(true)) -> Flip(.4),
		  	   (*, *, *, OneOf(true) , OneOf(false)) -> Flip(.3),
		  	   (*, *, OneOf(false) , OneOf(false), OneOf(false)) -> Flip(.1),
		  	   (*, *, *, OneOf(false) , OneOf(false)) -> Flip(.3),
		  	   (OneOf("accelerating"), *, *, *, OneOf(false)) -> Flip(constZero),
		  	   (*, *, *, *, *) -> Flip(constZero)
      )
      res
    
    
   }
  
  /**
   * True only for "braking", so P(true) = 1/6 after normalization.
   */
  val isBraking = Chain(acceleration, (acc: String) => if (acc == "braking") Constant(true) else Constant(false))
  
  def getIsBraking() = {
    print("prob of isSlowing inside carSlowing2 function: ")
    val alg = Importance(1000, isBraking)
    alg.start()
    val res = alg.probability(isBraking, true)
    println(res)
    alg.kill()
    res
  }
  
  /**
   * True when the entity lies within a reach drawn uniformly from 0 to 500.
   */
  val entityInReach = Chain(carDistanceEntity, reach, (dist: Double, reach: Double) => if (dist <= reach) Constant(true) else Constant(false))
  
  /**
   * Nested If: braking gives near-certain slowing; otherwise reach, car ahead and closeness choose
   * a CPD over traficLightStop. In each CPD both maxProbPedestrian values share one Beta, so only
   * the light decides which Beta is used. Out of reach, only carAheadReach matters.
   */
  val carSlowing3 = If(isBraking, Flip(constOne),
      If(entityInReach, 
           If(carAheadReach,
    		   If(carCloseEntity,
    		      CPD(traficLightStop, maxProbPedestrian,
    		        (true, true) -> Flip(reachCloseBrakeTLCar),
    		        (true, false) -> Flip(reachCloseBrakeTLCar),
    		        (false, true) -> Flip(reachCloseNotBrakeTLCar),
    		        (false, false) -> Flip(reachCloseNotBrakeTLCar)
    		        ),
    		       
    		     CPD(traficLightStop, maxProbPedestrian,
    		        (true, true) -> Flip(reachNotCloseBrakeTLCar),
    		        (true, false) -> Flip(reachNotCloseBrakeTLCar),
    		        (false, true) -> Flip(reachNotCloseNotBrakeTLCar),
    		        (false, false) -> Flip(reachNotCloseNotBrakeTLCar)
    		        )  
    		       ),
    		   If(carCloseEntity,
    		      CPD(traficLightStop, maxProbPedestrian,
    		        (true, true) -> Flip(reachCloseBrakeTLNoCar),
    		        (true, false) -> Flip(reachCloseBrakeTLNoCar),
    		        (false, true) -> Flip(reachCloseNotBrakeTLNoCar),
    		        (false, false) -> Flip(reachCloseNotBrakeTLNoCar)
    		        ),
    		       
    		     CPD(traficLightStop, maxProbPedestrian,
    		        (true, true) -> Flip(reachNotCloseBrakeTLNoCar),
    		        (true, false) -> Flip(reachNotCloseBrakeTLNoCar),
    		        (false, true) -> Flip(reachNotCloseNotBrakeTLNoCar),
    		        (false, false) -> Flip(reachNotCloseNotBrakeTLNoCar)
    		        )  
    		       )
    		   
    		   ),
    		   
             If(carAheadReach, Flip(notReachCar), Flip(notReachNoCar))
        )
     )
  
 
  /**
   * Same 2 second anytime importance pattern as getBrakeAtZebra.
   */
  def getIsSlowing3 = {
	  val alg = Importance(carSlowing3)
	  alg.start()
	 
	  Thread.sleep(2000)
	  val res = alg.probability(carSlowing3, true)
	  alg.stop()
	  alg.kill()
	  res
  }
  
  /**
   * Four-part tuple of speed bucket, closeness, parking place and indicator that drives isParking.
   */
  val isParkingTuple = ^^(carSpeedPercent, carCloseEntity, isParkPlace, indicators)
  
  val isParking = Chain(isParkingTuple, isParkingFnc)
  
  
  /**
   * Without a parking place the result is near zero. Otherwise only low speed and close with the
   * right indicator gives near one, no indicator gives 0.7 and the left indicator 0.6. Every other
   * case, including the "all" indicator, falls to near zero.
   */
  def isParkingFnc(tuple: (String, Boolean, Boolean, DirectionEnum)) = {
    val res = RichCPD(Element.toQuartetElement(isParkingTuple)._1, Element.toQuartetElement(isParkingTuple)._2,
        Element.toQuartetElement(isParkingTuple)._3, Element.toQuartetElement(isParkingTuple)._4,
        
        (*, *, OneOf(false), *) -> Flip(constZero),
        (OneOf("low"), OneOf(true), OneOf(true), OneOf(DirectionEnum.right)) -> Flip(constOne),
        (OneOf("low"), OneOf(true), OneOf(true), OneOf(DirectionEnum.none)) -> Flip(.7),
        (OneOf("low"), OneOf(true), OneOf(true), OneOf(DirectionEnum.left)) -> Flip(.6),
        
        (*, *, *, *) -> Flip(constZero)
        )
    res
  }
  
  /**
   * 2000-sample importance estimate, printed and returned.
   */
  def getIsParking = {
    print("prob of isParking inside getIsParking function: ")
    val alg = Importance(2000, isParking)
    alg.start()
    val res = alg.probability(isParking, true)
    println(res)
    alg.kill()
    res
  }
  
  /**
   * 2000-sample importance estimate of P(isSlowing = true), printed and returned.
   */
  def getIsSlowing() = {
    print("probability of slowing inside getIsSlowing: ")
    val alg = Importance(2000, isSlowing)
    alg.start()
    val res = alg.probability(isSlowing, true)
    println(res)
    alg.kill()
    res
  }
}
