/*
 * Binds PackData's type parameter to Void, leaving no typed payload.
 */
package pl.bridavik.zamawiaj24.services.rest.model.pack;

public class ChangePasswordData extends PackData<Void> {
}
