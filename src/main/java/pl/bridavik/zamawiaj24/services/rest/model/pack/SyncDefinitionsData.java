package pl.bridavik.zamawiaj24.services.rest.model.pack;

/**
 * Paczka z danymi definicji do synchronizacji
 */
public class SyncDefinitionsData extends PackData<pl.bridavik.zamawiaj24.services.rest.model.SyncDefinitionsData> {
}
