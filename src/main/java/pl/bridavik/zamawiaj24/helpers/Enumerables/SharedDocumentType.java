/*
 * Pairs each document type with two display strings, both set once in the constructor and read
 * back through the two accessor methods.
 */
package pl.bridavik.zamawiaj24.helpers.Enumerables;

public enum SharedDocumentType {
    Invoice("Faktura","faktur\u0105"),
    Order("Zam\u00f3wienie","zam\u00f3wieniem");
    private String topicDisplayName;
    private String contentDisplayName;

    /**
     * The fields are not final, but this constructor is the only code that assigns them.
     */
    SharedDocumentType(String topicDisplayName,String contentDisplayName){
        this.topicDisplayName = topicDisplayName;
        this.contentDisplayName = contentDisplayName;
    }
    public String topicDisplayName(){
        return this.topicDisplayName;
    }
    public String contentDisplayName(){
        return this.contentDisplayName;
    }
}
