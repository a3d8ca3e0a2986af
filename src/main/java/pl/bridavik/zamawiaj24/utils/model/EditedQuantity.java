package pl.bridavik.zamawiaj24.utils.model;

/**
 * Klasa:        EditedQuantity
 * Opis Klasy:   Klasa reprezentuje typ edytowanej ilości dokumentu (1sza, 2ga)
 */
public enum EditedQuantity {
    PRIMARY(0),
    SECONDARY(1);

    private final int value;

    EditedQuantity(int value) { this.value = value; }

    /**
     * Only id 1 maps to SECONDARY. Every other id, including negative or unknown ones, falls back
     * to PRIMARY.
     */
    public static EditedQuantity getFromId(int id)
    {
        switch (id)
        {
            case 1: return EditedQuantity.SECONDARY;
            default: return EditedQuantity.PRIMARY;
        }
    }
}
