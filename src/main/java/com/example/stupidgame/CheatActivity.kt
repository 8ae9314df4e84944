/*
 * Shows the answer to one true/false question on request and reports back whether it was revealed.
 * A caller builds the launching intent with newIntent, which carries the answer as a boolean
 * extra. onCreate reads that extra, and either button records a RESULT_OK result through
 * setAnswerShownResult, updates the text box and closes the screen five seconds later. The caller
 * then reads the result with wasAnswerShown.
 */
package com.example.stupidgame

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Button
import android.widget.TextView

import androidx.activity.ComponentActivity

class CheatActivity : ComponentActivity() {
    /**
     * Filled from the launching intent in onCreate. It is false when the extra is absent, so the
     * cheat button then shows the false text.
     */
    var mAnswerIsTrue : Boolean? = null
    var mNotCheat : Button? = null
    // Looked up in onCreate, once the layout has been set
    lateinit var mShowAnswer : Button
    var mAnswerTextView: TextView? = null
    val ACTIVITY: String = "CHEATACTIVITY"
    companion object{
        /**
         * Key for the answer extra, written by newIntent and read in onCreate. Both sides must use
         * this same constant.
         */
        val EXTRA_ANSWER_IS_TRUE: String = "com.example.stupidgame.extraansweristrue"

       /**
        * Key for the result extra, written by setAnswerShownResult and read by wasAnswerShown.
        */
       val EXTRA_ANSWER_SHOWN: String = "com.example.stupidgame.extraanswershown"
        // Static function to create a new intent
        fun newIntent(packageContext: Context?, answerIsTrue: Boolean): Intent {
            val i = Intent(packageContext!!, CheatActivity::class.java)
            i.putExtra(EXTRA_ANSWER_IS_TRUE, answerIsTrue)
            return i
        }

        /**
         * Returns false when the result intent lacks the extra.
         */
        fun wasAnswerShown(result: Intent?): Boolean {
            return result!!.getBooleanExtra(EXTRA_ANSWER_SHOWN, false)
        }


        }
    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        Log.d(ACTIVITY, "onCreate Valentine")
        setContentView(R.layout.activity_cheat)
        mShowAnswer = findViewById(R.id.cheatbutton)
        mNotCheat = findViewById(R.id.dontcheatbutton)
        mAnswerTextView = findViewById(R.id.answerbox)
        mAnswerIsTrue = intent.getBooleanExtra(EXTRA_ANSWER_IS_TRUE, false)

        mShowAnswer.setOnClickListener {
            // The result is stored before the delayed finish, so it is already in place when the
            // activity closes.
            setAnswerShownResult(true)

            if (mAnswerIsTrue!!) {
                mAnswerTextView!!.setText(R.string.truetext)
            } else {
                mAnswerTextView!!.setText(R.string.falsetext)
            }

            // The five-second delay leaves the revealed answer readable before the activity
            // finishes and the caller receives the result.
            Handler(Looper.getMainLooper()).postDelayed({
                finish()
            }, 5000)


        }
        mNotCheat!!.setOnClickListener {

            setAnswerShownResult(false)
            mAnswerTextView!!.setText(R.string.honest)
            Handler(Looper.getMainLooper()).postDelayed({
                finish()
            }, 5000)

        }
    }
    /**
     * Each call replaces any earlier result, so the button pressed last decides what the caller
     * sees.
     */
    fun setAnswerShownResult(isAnswerShown: Boolean) {
        val data = Intent()
        data.putExtra(EXTRA_ANSWER_SHOWN, isAnswerShown)
        setResult(Activity.RESULT_OK, data)
    }

    /**
     * The lifecycle overrides from here down only log each transition under the ACTIVITY tag.
     */
    override fun onStart() {
        super.onStart()
        Log.d(ACTIVITY, "onStart Valentine")
    }

    override fun onResume() {
        super.onResume()
        Log.d(ACTIVITY, "onResume Valentine")
    }

    override fun onPause() {
        super.onPause()
        Log.d(ACTIVITY, "onPause Valentine")
    }

    override fun onStop() {
        super.onStop()
        Log.d(ACTIVITY, "onStop Valentine")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(ACTIVITY, "onDestroy Valentine")
    }

    override fun onRestart() {
        super.onRestart()
        Log.d(ACTIVITY, "onRestart Valentine")
    }
}
