/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package welmerix.captivehealth.co.uk;

public class DataBindingTriggerClass {
}
