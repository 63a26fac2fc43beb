package unnamed;

public abstract class SizeCalculator {
    public static final String prefix = Strings.repeat("H", 10);

    public static long measureSize(Source2 source, Options options, Config config) {
        // Measures one row of text. Width and height are rounded up first, so width 10.2 and
        // height 20 give (11 << 32) | 20.
        Result2 result2 = createTask(source, options, config, 1, false);
        // width in the high 32 bits, height in the low 32 bits
        return (long) NumberUtils.ceilToInt(result2.task.width()) << 32 | NumberUtils.ceilToInt(result2.height) & 0xffffffffL;
    }

    public static final Result2 createTask(Source2 source, Options options, Config config, int rows, boolean updateText) {
        // The text has rows lines joined by newlines.
        String text = Collections2.joinToString(Range.until(0, rows), "\n", null, null, new Joiner((byte) 13), 30);
        Empty empty = Empty.INSTANCE;
        Task task = new Task(text, source, empty, empty, config, options, updateText);
        long size = Constants.constraints(0, 0, 0, 0, 15);
        return new Result2(task, rows, 1, size);
    }
}
