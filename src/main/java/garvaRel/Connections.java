/*
 * Allowed turn combinations: all eight subsets of left, right and straight.
 */
package garvaRel;

public enum Connections {
	none, left_only, right_only, straight_only, left_right, left_straight, 
	right_straight, all
}
