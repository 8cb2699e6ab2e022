/*
 * Defines the common contract for map nodes such as Crosswalk: linking along labelled Direction
 * ends, unlinking, reporting position, traffic-light state and pedestrians, and removing itself.
 */
package garvaRel;

import java.util.ArrayList;

public interface Entity {

	public Boolean connectCrossroad(char direction, Crossroad toConnect, int distance);
	public Boolean connectCrosswalk(char direction, Entity toConnect, int distance);
	public Boolean connectParkPlace(char direction, Entity toConnect, int distance);
	/**
	 * In Crosswalk, deleteNeighbor unlinks both sides and calls deleteNeighbor2 on the other node,
	 * which clears only that node's end.
	 */
	public void deleteNeighbor(Entity neighbor);
	public void deleteNeighbor2(Entity parent);	
	public ArrayList<Direction> freeDirections();
	public String getId();
	public ArrayList<Entity> getNeighbors();
	public ArrayList<Direction> getDirections();
	public boolean getTraficLights();
	public ColorEnum getTLColor(Direction d);
	public Boolean getIsOCcupied();	
	public void setMapPosition(int x, int y);
	public Position getMapPosition();
	public Direction getDirection(char direction);
	public Pedestrian[] getPedestrians();
	public ArrayList<Direction> getEnds();
	public int getPhase();
	public void delete();
}
