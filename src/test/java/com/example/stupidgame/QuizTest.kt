/*
 * Drives MainActivity and CheatActivity under Robolectric to check the quiz from the outside: the
 * launcher's first screen and lifecycle logging, stepping through questions, answer toasts, the
 * extra sent to CheatActivity, its result and delayed finish, and how MainActivity uses that
 * result. Small helpers build fully set-up activities, press buttons and read TextView text, so
 * every test starts from a fresh activity. Results pass through shadows: launchCheat reads the
 * intent MainActivity started for a result, and receiveResult hands a result back. Timed behaviour
 * is checked by advancing the main looper's clock by hand.
 */
package com.example.stupidgame

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** What the quiz does, through the real activities. */
@RunWith(RobolectricTestRunner::class)
class QuizTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * setup() takes the activity through create, start and resume, so its views exist and can be
     * clicked at once.
     */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun cheat(intent: Intent) = Robolectric.buildActivity(CheatActivity::class.java, intent).setup().get()

    private fun click(activity: Activity, id: Int) = activity.findViewById<Button>(id).performClick()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Presses the cheat button and returns the intent that the shadow recorded as started for a
     * result, which later tests can feed back with receiveResult.
     */
    private fun launchCheat(activity: MainActivity): Intent {
        click(activity, R.id.maincheatbutton)
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    private fun clickCheatFor(answer: Boolean, id: Int): CheatActivity {
        val activity = cheat(CheatActivity.newIntent(app, answer))
        click(activity, id)
        return activity
    }

    /**
     * Each extra default is the opposite of the expected value, so a missing extra fails instead
     * of passing by luck. Advancing 4999 ms and then 1 ms fixes the finish at exactly 5000 ms
     * after the click.
     */
    private fun assertResultThenFinishAfter5s(activity: CheatActivity, answerShown: Boolean) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(answerShown, shadowOf(activity).resultIntent.getBooleanExtra(CheatActivity.EXTRA_ANSWER_SHOWN, !answerShown))
        ShadowLooper.idleMainLooper(4999, MILLISECONDS)
        assertFalse(activity.isFinishing)
        ShadowLooper.idleMainLooper(1, MILLISECONDS)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun launcherOpensQuestion1WithButtonsAndLogsEachLifecycleStep() {
        // The launcher activity is looked up from the package rather than named, so this checks
        // what the launcher actually opens.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup()
        val activity = controller.get()
        assertEquals(app.getString(R.string.question1), text(activity, R.id.question))
        for (id in listOf(R.id.truebutton, R.id.falsebutton, R.id.nextbutton, R.id.maincheatbutton)) {
            assertTrue(text(activity, id).isNotEmpty())
        }
        // After setup's three steps, this adds a second visible cycle, giving the eleven expected
        // log entries: restart() brings onRestart followed by onStart.
        controller.pause().stop().restart().resume().pause().stop().destroy()
        val steps = listOf("Create", "Start", "Resume", "Pause", "Stop", "Restart", "Start", "Resume", "Pause", "Stop", "Destroy")
        // Every entry under the MainActivity tag must match, in order, so any extra or missing log
        // line under that tag fails.
        assertEquals(steps.map { "on$it Valentine" }, ShadowLog.getLogsForTag("MainActivity").map { it.msg })
    }

    @Test
    fun nextStepsThroughTheQuestionsAndWrapsAfterTheFifth() {
        val activity = main()
        // Five clicks reach questions 2 to 5 and then question 1 again, which pins the list at
        // exactly five questions.
        for (id in listOf(R.string.question2, R.string.question3, R.string.question4, R.string.question5, R.string.question1)) {
            click(activity, R.id.nextbutton)
            assertEquals(app.getString(id), text(activity, R.id.question))
        }
    }

    @Test
    fun trueAndFalseToastWhetherTheTapMatchesTheCurrentAnswer() {
        val activity = main()
        fun tap(button: Int, toast: Int) {
            click(activity, button)
            assertEquals(app.getString(toast), ShadowToast.getTextOfLatestToast())
        }
        tap(R.id.truebutton, R.string.correct) // question 1 is true
        tap(R.id.falsebutton, R.string.incorrect)
        click(activity, R.id.nextbutton) // question 2 is false
        tap(R.id.falsebutton, R.string.correct)
        tap(R.id.truebutton, R.string.incorrect)
    }

    @Test
    fun cheatStartsCheatActivityWithTheCurrentAnswer() {
        val activity = main()
        // The first pass checks question 1; the next click at the end of the loop moves the second
        // pass to question 2.
        for (answer in listOf(true, false)) { // questions 1 and 2
            val started = launchCheat(activity)
            assertEquals(CheatActivity::class.java.name, started.component!!.className)
            assertEquals(answer, started.getBooleanExtra(CheatActivity.EXTRA_ANSWER_IS_TRUE, !answer))
            click(activity, R.id.nextbutton)
        }
    }

    @Test
    fun showAnswerShowsTheGivenAnswerReportsItShownAndFinishesAfter5s() {
        val activity = clickCheatFor(true, R.id.cheatbutton)
        assertEquals(app.getString(R.string.truetext), text(activity, R.id.answerbox))
        assertResultThenFinishAfter5s(activity, true)
        // A fresh CheatActivity with a false answer checks the other text.
        assertEquals(app.getString(R.string.falsetext), text(clickCheatFor(false, R.id.cheatbutton), R.id.answerbox))
    }

    @Test
    fun dontCheatShowsHonestReportsNotShownAndFinishesAfter5s() {
        val activity = clickCheatFor(true, R.id.dontcheatbutton)
        assertEquals(app.getString(R.string.honest), text(activity, R.id.answerbox))
        assertResultThenFinishAfter5s(activity, false)
    }

    @Test
    fun cheatResultReplacesTheQuestionOnlyWhenOk() {
        val activity = main()
        // A canceled result with no data must leave the question text as it was.
        shadowOf(activity).receiveResult(launchCheat(activity), Activity.RESULT_CANCELED, null)
        assertEquals(app.getString(R.string.question1), text(activity, R.id.question))

        val request = launchCheat(activity)
        val cheatActivity = cheat(request)
        click(cheatActivity, R.id.cheatbutton)
        // The result CheatActivity actually set is passed back unchanged, so this covers the real
        // extra it writes.
        shadowOf(activity).receiveResult(request, shadowOf(cheatActivity).resultCode, shadowOf(cheatActivity).resultIntent)
        assertEquals(app.getString(R.string.didcheat), text(activity, R.id.question))

        click(activity, R.id.nextbutton)
        assertEquals(app.getString(R.string.question2), text(activity, R.id.question))
        // An OK result carrying no data is expected to count as not cheating.
        shadowOf(activity).receiveResult(launchCheat(activity), Activity.RESULT_OK, null)
        assertEquals(app.getString(R.string.didnotcheat), text(activity, R.id.question))
    }
}
