package lordavan.mobi.x.model;

/**
 * Class that has all information about a note.
 */
public class Note {

    public String text;
    /**
     * Holds the title passed to the constructor; getTitle returns this field.
     */
    public String zag;
    public String time;
    /**
     * Boxed Integer, so the id may be null and getId can return null.
     */
    public Integer id;

    /**
     * returns a new note with the given title and text
     *
     * @param title title of the note
     * @param text  text of the note
     */
    public Note(String title, String text, String time, Integer id) {
        this.text = text;
        this.zag = title;
        this.time = time;
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return zag;
    }

    public String getTime() {
        return time;
    }

    public Integer getId() { return id; }
}
