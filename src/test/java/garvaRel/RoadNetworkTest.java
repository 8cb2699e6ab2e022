/*
 * Builds small road networks and checks how entities link through their one-letter direction
 * slots, where linking places them on the map grid, how BFS finds paths, how a park place is
 * unlinked, and the traffic light cycle. Each network-building test sets Run.firstConnection
 * first, after which the first link puts its start at (0, 0).
 */
package garvaRel;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class RoadNetworkTest {

	@Test
	void connectingLinksFreeEndsAndPlacesTheEntitiesOnTheMap() {
		Run.firstConnection = true;
		Crossroad c1 = new Crossroad(false);
		Crossroad c2 = new Crossroad(true);
		Crossroad c4 = new Crossroad(false);
		Crosswalk cw = new Crosswalk();

		assertTrue(c1.connectCrossroad('n', c2, 3000));
		// The n slot is taken, so a second link there returns false; the other three slots stay
		// free.
		assertFalse(c1.connectCrossroad('n', c4, 100));
		assertEquals(c2, c1.getDirection('n').getNeighbor());
		assertEquals(c1, c2.getDirection('s').getNeighbor());
		assertEquals(3, c1.freeDirections().size());
		assertEquals(new Position(0, 0), c1.getMapPosition());
		// A link of 3000 north lands c2 at y -33, so north lowers y; each 1500 link west below
		// moves 18 cells in x.
		assertEquals(new Position(0, -33), c2.getMapPosition());

		// the crosswalk's first free end faces back east to c2, its other end west to c4
		assertTrue(c2.connectCrosswalk('w', cw, 1500));
		assertTrue(cw.connectCrossroad('w', c4, 1500));
		assertEquals(c2, cw.getDirection('e').getNeighbor());
		assertEquals(c4, cw.getDirection('w').getNeighbor());
		assertEquals(cw, c4.getDirection('e').getNeighbor());
		assertTrue(cw.freeDirections().isEmpty());
		assertEquals(new Position(-18, -33), cw.getMapPosition());
		assertEquals(new Position(-36, -33), c4.getMapPosition());

		// Both checked positions shift by (37, 34), which takes the smallest x, -36, and the
		// smallest y, -33, to 1.
		Map.reformatMap(new ArrayList<Entity>(asList(c1, c2, cw, c4)));
		assertEquals(new Position(37, 34), c1.getMapPosition());
		assertEquals(new Position(1, 1), c4.getMapPosition());
	}

	@Test
	void bfsGivesThePathWithoutTheStartOrNullWhenTheGoalIsUnreachable() {
		Run.firstConnection = true;
		Crossroad a = new Crossroad(false);
		Crossroad b = new Crossroad(false);
		Crossroad c = new Crossroad(false);
		Crossroad d = new Crossroad(false);
		Crossroad alone = new Crossroad(false);
		a.connectCrossroad('n', b, 1000);
		b.connectCrossroad('n', c, 1000);
		b.connectCrossroad('e', d, 1000);

		Algorithms alg = new Algorithms();
		assertEquals(asList(b, c), alg.BFS(a, c));
		// d was linked from b's side, yet the search from d reaches b, so links are followed both
		// ways.
		assertEquals(asList(b, a), alg.BFS(d, a));
		assertNull(alg.BFS(a, alone));
		assertTrue(alg.BFS(a, a).isEmpty());
	}

	@Test
	void aParkPlaceUnlinksOneEndWhenTheOtherIsAlreadyFree() {
		Run.firstConnection = true;
		Crossroad c1 = new Crossroad(false);
		Crossroad c2 = new Crossroad(false);
		ParkPlace pp = new ParkPlace();
		// the front end is freed first; then the place, or the crossroad, unlinks the back end
		for (boolean crossroadAsks : new boolean[] {false, true}) {
			// Both passes relink the same three objects, relying on the first pass to leave every
			// neighbour list empty.
			c1.connectParkPlace('e', pp, 1000);
			pp.connectCrossroad('e', c2, 500);
			pp.deleteNeighbor(c1);
			if (crossroadAsks) {
				c2.deleteNeighbor(pp);
			} else {
				pp.deleteNeighbor(c2);
			}
			assertTrue(pp.getNeighbors().isEmpty());
			assertTrue(c1.getNeighbors().isEmpty());
			assertTrue(c2.getNeighbors().isEmpty());
		}
	}

	@Test
	void trafficLightPhasesGiveEachAxisItsColour() {
		Crossroad c = new Crossroad(true);
		Direction ns = c.getDirection('n');
		Direction we = c.getDirection('w');
		// Phases 0 to 3 are green north to south and 7 to 10 green west to east, with no phase
		// green on both axes.
		String expectedNS = "ggggyyrrrryy";
		String expectedWE = "yrrrryyggggy";
		for (int phase = 0; phase < 12; phase++) {
			assertEquals(expectedNS.charAt(phase), c.getTLColorAtGivenPhase(ns, phase).toString().charAt(0));
			assertEquals(expectedWE.charAt(phase), c.getTLColorAtGivenPhase(we, phase).toString().charAt(0));
		}
		// the lights show the colours of the current phase, which cycles through all twelve
		for (int i = 0; i < 12; i++) {
			int phase = c.getPhase();
			assertEquals(c.getTLColorAtGivenPhase(ns, phase), c.getTLColor(c.getDirection('s')));
			assertEquals(c.getTLColorAtGivenPhase(we, phase), c.getTLColor(c.getDirection('e')));
			// Static, yet it advances c's phase by one, wrapping 11 to 0; s shows the same colour
			// as n, and e the same as w.
			Crossroad.updateTL();
			assertEquals((phase + 1) % 12, c.getPhase());
		}
	}
}
