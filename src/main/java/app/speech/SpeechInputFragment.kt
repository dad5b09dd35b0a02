/*
 * Runs one speech-to-text pass inside a dialog. onCreate builds SpeechUtils, and onViewCreated
 * creates a SpeechRecognizer with this fragment as listener, then starts listening in the device's
 * default language. onResults passes the first recognized string to the current navigation back
 * stack entry under "voice_text" and then dismisses the dialog. onDestroy destroys the recognizer
 * and stops and shuts down the text-to-speech held by the same SpeechUtils.
 */
package app.speech

import android.app.DialogFragment
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.looper.vic.R
import voice.SpeechUtils
import java.util.Locale

class SpeechInputFragment : DialogFragment(), RecognitionListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_speech_input, container, false)
    }

    override fun onDestroy() {
        speechUtils.run {
            recognizer?.destroy()
            textToSpeech?.stop()
            textToSpeech?.shutdown()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // container_main in the activity's framework fragment manager must hold a NavHostFragment;
        // a missing or different fragment makes this cast throw.
        navController = (activity?.fragmentManager?.findFragmentById(R.id.container_main) as NavHostFragment).navController
        val context = speechUtils.context
        if (SpeechRecognizer.isRecognitionAvailable(context)) {
            speechUtils.recognizer = SpeechRecognizer.createSpeechRecognizer(context).apply {
                setRecognitionListener(this@SpeechInputFragment)
            }
        } else Toast.makeText(context, context.getString(R.string.device_not_support_stt_feature), Toast.LENGTH_SHORT).show()
        // When recognition is unavailable, only a toast is shown; the safe call in startListening
        // then does nothing while recognizer is null.
        startListening()
    }

    override fun onReadyForSpeech(params: Bundle?) {
    }

    override fun onBeginningOfSpeech() {
    }

    override fun onRmsChanged(rmsdB: Float) {
    }

    override fun onBufferReceived(buffer: ByteArray?) {
    }

    override fun onEndOfSpeech() {
    }

    override fun onError(error: Int) {
    }

    override fun onResults(bundle: Bundle?) {
        // results may be null or empty, and in that case null is stored under voice_text.
        val results = bundle?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        // hand the first recognized text back to the current back stack entry
        navController.currentBackStackEntry?.savedStateHandle?.set("voice_text", results?.firstOrNull())
        dismiss()
    }

    override fun onPartialResults(partialResults: Bundle?) {
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
    }

    lateinit var speechUtils: SpeechUtils
    lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onViewCreated and onDestroy, so speechUtils is already set when
        // either of them reads it.
        speechUtils = SpeechUtils(context)
    }

    private fun startListening() {
        val sttIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                // toLanguageTag gives a BCP 47 tag, for example en-US.
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
            }
        speechUtils.recognizer?.startListening(sttIntent)
    }
}
