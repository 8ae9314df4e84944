/*
 * Runs a five-question true/false quiz and lets the player open CheatActivity for the current
 * question. mCurrent indexes mQuestions: Next moves it forward cyclically, and True and False are
 * graded against the current question's answer with a toast. The cheat button passes the current
 * answer through CheatActivity.newIntent to a result launcher registered in onCreate. The
 * launcher's callback reads back whether the answer was shown, stores that in mIsCheater and
 * replaces the question text with a cheated or not-cheated message.
 */
package com.example.stupidgame

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts

import unnamed.Question

class MainActivity : ComponentActivity() {
    var mTrueButton: Button? = null
    var mFalseButton: Button? = null
    var mNextButton: Button? = null
    var mCheatButton: Button? = null
    var mQuestion: TextView? = null
    var ACTIVITY: String = "MainActivity"
    /**
     * Array order fixes the question order. mCurrent must stay between 0 and size minus 1.
     */
    val mQuestions = arrayOf(
        Question(R.string.question1, true),
        Question(R.string.question2, false),
        Question(R.string.question3, true),
        Question(R.string.question4, false),
        Question(R.string.question5, false)
    )
    var mCurrent = 0
    /**
     * Set only by the result callback, so it stays false until a RESULT_OK result comes back.
     */
    var mIsCheater: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(ACTIVITY, "onCreate Valentine")
        setContentView(R.layout.activity_main)
        mTrueButton = findViewById(R.id.truebutton)
        mFalseButton = findViewById(R.id.falsebutton)
        mNextButton = findViewById(R.id.nextbutton)
        mCheatButton = findViewById(R.id.maincheatbutton)
        mQuestion = findViewById(R.id.question)

        // Shows the question at index 0 when the activity is created.
        mQuestion!!.setText(mQuestions[mCurrent].mQuestionTextID)

        mNextButton!!.setOnClickListener {
           // The modulo wraps around. With 5 questions, from index 4, (4 + 1) % 5 = 0, which
           // returns to the first question.
           mCurrent = (mCurrent + 1) % mQuestions.size
            mQuestion!!.setText(mQuestions[mCurrent].mQuestionTextID) }

        mTrueButton!!.setOnClickListener { GradeAnswer(true) }
        mFalseButton!!.setOnClickListener { GradeAnswer(false) }
        // The launcher is registered in onCreate because activity result registration has to
        // happen before the activity is started.
        val resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Use the result data or do something with it
                    val data: Intent? = result.data
                    // A result with no data intent counts as not having cheated.
                    if (data == null) {
                        mIsCheater = false
                    } else {
                        mIsCheater = CheatActivity.wasAnswerShown(data)
                    }
                    if (mIsCheater) {
                        // This message replaces the question text until Next is pressed.
                        mQuestion!!.setText(R.string.didcheat)
                    } else {
                        mQuestion!!.setText(R.string.didnotcheat)
                    }
                }
            }

        mCheatButton!!.setOnClickListener {
            // The answer of the question currently on screen is sent, so CheatActivity reveals
            // that one.
            val answerIsTrue = mQuestions[mCurrent].mAnswer
            val i = CheatActivity.newIntent(this, answerIsTrue)
            Log.d(ACTIVITY,"About To Start")

                // Launch the new activity using the ActivityResultLauncher
                resultLauncher.launch(i)



        }




    }

    /**
     * Compares the player's choice with the current question's answer and shows a correct or
     * incorrect toast.
     */
    fun GradeAnswer(ans: Boolean) {
        if (ans == mQuestions[mCurrent].mAnswer) {
            Toast.makeText(this, R.string.correct, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, R.string.incorrect, Toast.LENGTH_SHORT).show()

        }
    }

    /**
     * The remaining lifecycle overrides only log each transition under the ACTIVITY tag.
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
