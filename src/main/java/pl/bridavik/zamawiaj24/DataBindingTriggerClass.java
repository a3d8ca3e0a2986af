/*
 * Empty public class with no members; it holds no state and runs nothing.
 */
package pl.bridavik.zamawiaj24;

public class DataBindingTriggerClass {
}
