/*
 * Integer ids for two binding variables, _all as 0 and invite as 1.
 */
package welmerix.captivehealth.co.uk;

public class BR {
  public static final int _all = 0;

  public static final int invite = 1;
}
