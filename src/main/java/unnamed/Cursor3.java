package unnamed;

public interface Cursor3 {

    /**
     * Created once, when the interface is first initialized.
     */
    Marker MARKER = new Marker((byte) 21);

    long getLength();

    long getPosition();

    boolean next();
}
