package app.checktv.tv

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * The start: `mvn -q test -Dtest=RunSteps -Dsteps=FILE` starts the app and runs the steps in FILE,
 * one a line (`#` starts a comment), printing the screen after each one.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RunSteps {
    @Test
    fun run() {
        // The test fails with a usage message when -Dsteps is missing.
        val steps = File(System.getProperty("steps") ?: error("give the steps file as -Dsteps=FILE")).readLines()
        val app = AppDriver()
        print("start", app)
        // Lines are trimmed first, so blank lines and indented # lines are skipped too.
        for (line in steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            app.step(line)
            print(line, app)
        }
    }

    /**
     * Each screen dump is preceded by "== " and the step that produced it.
     */
    private fun print(step: String, app: AppDriver) = println("== $step\n" + app.screen().joinToString("\n"))
}
