/*
 * Empty class with no fields or methods; nothing in it runs.
 */
package pl.bridavik.zamawiaj24.backendless.model;

public class TestStoredProcedures
{
}
