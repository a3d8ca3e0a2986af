/*
 * Maps each item to the uppercase first letter of its text as a section name, reusing the previous
 * letter (initially empty) whenever the item yields null or empty text.
 */
package pl.bridavik.zamawiaj24.helpers;

abstract public class SectionNameHelper<T> {
    private String lastSectionName = "";

    public String getSectionName(T item){
        String sectionName = performGetSectionName(item);
        if (sectionName != null && sectionName.length() > 0){
            lastSectionName = String.valueOf(Character.toUpperCase(sectionName.charAt(0)));
        }
        return lastSectionName;
    }

    abstract public String performGetSectionName(T item);
}
