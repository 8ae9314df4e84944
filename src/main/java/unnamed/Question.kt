package unnamed

/** One true/false question: the string resource of its text and its answer. */
class Question(val mQuestionTextID: Int, val mAnswer: Boolean)
