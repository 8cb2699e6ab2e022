/*
 * Traffic-light colors, matched elsewhere by name in string switches.
 */
package garvaRel;

public enum ColorEnum {
	red, green, yellow
}
