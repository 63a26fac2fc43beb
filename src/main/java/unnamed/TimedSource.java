/*
 * A BaseSource that maps times and reports a count plus start and end times.
 */
package unnamed;

public interface TimedSource extends BaseSource
{
    long mapTime(final long time);
    
    int count();
    
    long startTime();
    
    long endTime();
}
