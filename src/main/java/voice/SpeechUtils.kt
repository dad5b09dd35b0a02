/*
 * Holds a context plus a speech recognizer and a text-to-speech engine, both null until set.
 */
package voice

import android.content.Context
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech

class SpeechUtils(val context: Context) {
    var recognizer: SpeechRecognizer? = null
    var textToSpeech: TextToSpeech? = null
}
