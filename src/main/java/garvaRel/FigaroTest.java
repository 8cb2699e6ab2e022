/*
 * Feeds fixed evidence into a CarModel, such as speed 50, distance 200 and a red light, then
 * prints the traffic-light stop and slowing query results.
 */
package garvaRel;

import models.CarModel;

public class FigaroTest {

	public static void main(String[] args) {
		
		CarModel figaro = new CarModel();
		
		figaro.carSpeed().observe(50.);
		figaro.carDistanceEntity().observe(200.);
		figaro.isBraking().observe(false);
		
		figaro.lightColor().observe(ColorEnum.red);
		
		//entities
		figaro.reach().observe(250.);
		figaro.entityInReach().observe(true);
		figaro.carAheadReach().observe(true);
		figaro.carCloseEntity().observe(true);

		System.out.println("brake at TL: " + figaro.getTraficLightStop());
		System.out.println("prob of braking: " + figaro.getIsSlowing3());
	}

}
