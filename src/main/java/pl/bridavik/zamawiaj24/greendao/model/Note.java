package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Entity mapped to table "Note". The schema gives it no column besides its key.
 */
public class Note {

    private Long id;

    public Note() {
    }

    public Note(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
