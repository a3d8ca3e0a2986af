package pl.bridavik.zamawiaj24.services.rest.model.pack;

/**
 * Tylko do komunikacji
 */
public class VersionAppData extends PackData<String> {
}
