/*
 * Binds PackData's type parameter to UserData, with no added members.
 */
package pl.bridavik.zamawiaj24.services.rest.model.pack;

import pl.bridavik.zamawiaj24.services.rest.model.UserData;

public class LoginPackData extends PackData<UserData> {
}
