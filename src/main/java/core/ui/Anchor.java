/*
 * Names nine placement positions: four sides, four corners and the centre.
 */
package core.ui;

public enum Anchor {
  North, South,
  East, West,
  NorthWest, NorthEast,
  SouthWest, SouthEast,
  
  Center;
}
